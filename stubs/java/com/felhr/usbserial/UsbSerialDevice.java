// Stand-in for the USB serial driver library's serial port (not served) and, as there is no real
// device, for the massage device behind it: the port answers the packets written to it as the
// device does (see UsbSerialManager).
package com.felhr.usbserial;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * A serial port over a USB device, with the device's replies. Packets are 7 bytes,
 * {@code 0x8a, command, 4 payload bytes, 0x9b}. The device answers a handshake ('a') with a 'b'
 * packet and a control packet ('d') with an 'e' packet, both carrying the payload they answer;
 * the ack ('c') gets no answer. Answers come through the read callback from a background thread
 * {@link #ANSWER_DELAY_MS} after the write, in order, and only while the port is open with a
 * callback set.
 */
public class UsbSerialDevice implements UsbSerialInterface {
    /** How long the device takes to answer a packet. */
    public static final long ANSWER_DELAY_MS = 50;
    private static final String TAG = "UsbSerialDevice";
    private static final byte START = (byte) 0x8a;
    private static final byte END = (byte) 0x9b;
    private static final int PACKET_LENGTH = 7;

    /** Every packet the device received, over all ports. */
    private static final List<byte[]> received = new ArrayList<>();
    private static UsbSerialDevice last;

    private final UsbDevice device;
    private final UsbDeviceConnection connection;
    private volatile boolean open;
    private volatile UsbReadCallback callback;
    private int baudRate;
    private int dataBits;
    private int stopBits;
    private int parity;
    private int flowControl;
    private ScheduledExecutorService answers;
    /** A packet being assembled from the written bytes. */
    private final byte[] packet = new byte[PACKET_LENGTH];
    private int packetLength = -1;

    private UsbSerialDevice(UsbDevice device, UsbDeviceConnection connection) {
        this.device = device;
        this.connection = connection;
    }

    /**
     * A port for the device, or null when there is no device. The connection may be null where
     * no real USB stack is present.
     */
    public static UsbSerialDevice createUsbSerialDevice(UsbDevice device, UsbDeviceConnection connection) {
        if (device == null) {
            return null;
        }
        UsbSerialDevice port = new UsbSerialDevice(device, connection);
        synchronized (UsbSerialDevice.class) {
            last = port;
        }
        return port;
    }

    /** The port made last, or null. */
    public static synchronized UsbSerialDevice last() {
        return last;
    }

    /** Copies of the packets the device received, oldest first. */
    public static List<byte[]> received() {
        synchronized (received) {
            List<byte[]> copy = new ArrayList<>();
            for (byte[] p : received) {
                copy.add(p.clone());
            }
            return copy;
        }
    }

    public static void clearReceived() {
        synchronized (received) {
            received.clear();
        }
    }

    /** Opens the port; true when it is open. */
    public synchronized boolean open() {
        if (!open) {
            answers = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "usb-serial-device");
                    thread.setDaemon(true);
                    return thread;
                }
            });
            open = true;
            Log.d(TAG, "open " + device.getDeviceName());
        }
        // This stub always returns true, without checking the connection; the library's open
        // returns false when it cannot set up the port.
        return true;
    }

    /** Closes the port; answers not yet given are dropped. */
    public synchronized void close() {
        if (open) {
            open = false;
            answers.shutdownNow();
            answers = null;
            packetLength = -1;
            Log.d(TAG, "close " + device.getDeviceName());
        }
    }

    /**
     * The setters only store the value here, while the library's ports send it to the device.
     */
    public void setBaudRate(int baudRate) {
        this.baudRate = baudRate;
    }

    public void setDataBits(int dataBits) {
        this.dataBits = dataBits;
    }

    public void setStopBits(int stopBits) {
        this.stopBits = stopBits;
    }

    public void setParity(int parity) {
        this.parity = parity;
    }

    public void setFlowControl(int flowControl) {
        this.flowControl = flowControl;
    }

    /** Sets the callback that receives the bytes read from the device. */
    public void read(UsbReadCallback callback) {
        this.callback = callback;
    }

    /**
     * Writes to the device; dropped while the port is closed. The device takes whole packets
     * even when they come split across writes.
     */
    public synchronized void write(byte[] data) {
        if (!open || data == null) {
            return;
        }
        for (byte b : data) {
            if (b == START) {
                packetLength = 0;
            }
            if (packetLength < 0) {
                continue;
            }
            packet[packetLength++] = b;
            if (packetLength == PACKET_LENGTH) {
                if (b == END) {
                    take(packet.clone());
                }
                packetLength = -1;
            }
        }
    }

    /** The device acts on one packet it received. */
    private void take(byte[] p) {
        synchronized (received) {
            received.add(p);
        }
        byte reply;
        if (p[1] == 'a') {
            reply = 'b';
        } else if (p[1] == 'd') {
            reply = 'e';
        } else {
            return;
        }
        final byte[] answer = p.clone();
        answer[1] = reply;
        answers.schedule(new Runnable() {
            @Override
            public void run() {
                UsbReadCallback target = callback;
                if (open && target != null) {
                    target.onReceivedData(answer);
                }
            }
        }, ANSWER_DELAY_MS, TimeUnit.MILLISECONDS);
    }

    public boolean isOpen() {
        return open;
    }

    public int getBaudRate() {
        return baudRate;
    }

    public int getDataBits() {
        return dataBits;
    }

    public int getStopBits() {
        return stopBits;
    }

    public int getParity() {
        return parity;
    }

    public int getFlowControl() {
        return flowControl;
    }
}
