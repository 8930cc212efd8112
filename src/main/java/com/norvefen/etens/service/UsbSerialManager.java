package com.norvefen.etens.service;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.felhr.usbserial.UsbSerialDevice;
import com.felhr.usbserial.UsbSerialInterface;
import com.norvefen.etens.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the first non-hub USB device, opens it as a 9600-baud serial port, and reports link states
 * through broadcasts.
 */
public class UsbSerialManager {
  public static final int STATE_IDLE = 0;
  public static final int STATE_DEVICE_FOUND = 1;
  public static final int STATE_READY = 2;
  public static final int STATE_ACK = 3;
  public static final String ACTION_USB_STATE_CHANGE = "com.norvefen.usbservice.STATE_CHANGE";
  public static final String ACTION_USB_PERMISSION_NOT_GRANTED =
      "com.norvefen.usbservice.USB_PERMISSION_NOT_GRANTED";
  private static final String ACTION_USB_PERMISSION = "com.norvefen.usbservice.USB_PERMISSION";
  private static final String TAG = "SerialUsbManager";

  /**
   * Every packet is 7 bytes, framed by 0x8a at the start and 0x9b at the end.
   */
  private static final byte[] handshakePacket = {(byte) 0x8a, 0x61, 0x00, 0x00, 0x00, 0x00, (byte) 0x9b};
  private static final byte[] ackPacket = {(byte) 0x8a, 0x63, 0x00, 0x00, 0x00, 0x00, (byte) 0x9b};

  private Context context;
  private UsbManager usbManager;
  private UsbDevice device;
  private UsbDeviceConnection connection;
  private UsbSerialDevice serialPort;
  private boolean connected;
  private int state = STATE_IDLE;

  /**
   * Registers the receiver before scanning, so a permission reply from findDevice is not missed.
   */
  public UsbSerialManager(Context context) {
    this.context = context;
    connected = false;
    registerUsbReceiver();
    usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    findDevice();
  }

  /**
   * The mode and strength bytes are cast, so values above 255 wrap around. For example, 256 is
   * sent as 0.
   */
  public void sendControlCommand(byte control, int mode, int strength) {
    byte[] packet = {(byte) 0x8a, 'd', control, (byte) mode, (byte) strength, 0, (byte) 0x9b};
    write(packet);
  }

  public int getState() {
    return state;
  }

  private void registerUsbReceiver() {
    IntentFilter filter = new IntentFilter();
    filter.addAction(ACTION_USB_PERMISSION);
    filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
    filter.addAction("com.norvefen.usbservice.ACTION_USB_DEVICE_ATTACHED");
    context.registerReceiver(usbReceiver, filter);
  }

  public void close() {
    context.unregisterReceiver(usbReceiver);
    sendControlCommand((byte) 0, 0, 0);
    try {
      // Gives the stop command time to go out before the port is closed.
      Thread.sleep(250);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    disconnect();
  }

  private void findDevice() {
    HashMap<String, UsbDevice> usbDevices = usbManager.getDeviceList();

    if (!usbDevices.isEmpty()) {
      boolean keep = true;
      for (Map.Entry<String, UsbDevice> entry : usbDevices.entrySet()) {
        device = entry.getValue();
        int deviceVID = device.getVendorId();
        int devicePID = device.getProductId();

        // Devices with vendor 0x1d6b or product ids 1 to 3 are skipped. The first device that
        // passes is used.
        if (deviceVID != 0x1d6b
            && devicePID != 0x0001
            && devicePID != 0x0002
            && devicePID != 0x0003) {
          // There is a device connected to our Android device. Try to open it as a Serial Port.
          setState(STATE_DEVICE_FOUND);
          keep = false;
        } else {
          connection = null;
          device = null;
        }
        if (!keep) {
          break;
        }
      }
      if (!keep) {
        // Check for permission
        if (!usbManager.hasPermission(device)) {
          requestUsbPermission();
        } else {
          // Permission is already held, so the device is opened and the port is configured on a
          // background thread.
          connection = usbManager.openDevice(device);
          new ConnectThread().start();
        }
      }
    }
  }

  private void requestUsbPermission() {
    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
        new Intent(ACTION_USB_PERMISSION), 0);
    usbManager.requestPermission(device, pendingIntent);
  }

  private void write(byte[] data) {
    // Writes are silently dropped until ConnectThread has created the port.
    if (serialPort != null) {
      serialPort.write(data);
      logData("Sending", data);
    }
  }

  /**
   * Safe to call again; the port is closed only while connected.
   */
  private void disconnect() {
    if (connected) {
      serialPort.close();
      serialPort = null;
    }
    connected = false;
  }

  // Logging sent or received data
  private void logData(String message, byte[] data) {
    Log.d(TAG, message + " data:" + StringUtils.bytesToHex(data));
  }

  /**
   * Every state change is broadcast with the new value in the state extra, which MassageService
   * listens for.
   */
  private void setState(int state) {
    Log.d(TAG, "Set new state:" + state);
    this.state = state;
    Intent intent = new Intent(ACTION_USB_STATE_CHANGE);
    intent.putExtra("state", this.state);
    context.sendBroadcast(intent);
  }

  /*
  * Different notifications will be received here (USB attached, detached,
  * permission responses...)
  */
  private final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Broadcast Receiver to handle different actions related to USB devices attach/detach
      if (intent.getAction().equals(ACTION_USB_PERMISSION)) {
        // User accepted our USB connection. Try to open the device as a serial port
        if (intent.getExtras().getBoolean(UsbManager.EXTRA_PERMISSION_GRANTED)) {
          // Uses the device chosen by the last findDevice call.
          connection = usbManager.openDevice(device);
          new ConnectThread().start();
        } else {
          // User not accepted our USB connection.
          context.sendBroadcast(new Intent(ACTION_USB_PERMISSION_NOT_GRANTED));
        }
      } else if (intent.getAction().equals("com.norvefen.usbservice.ACTION_USB_DEVICE_ATTACHED")) {
        if (!connected) {
          findDevice();
        }
      } else if (intent.getAction().equals(UsbManager.ACTION_USB_DEVICE_DETACHED)
          && device != null && device.equals(intent.getParcelableExtra(UsbManager.EXTRA_DEVICE))) {
        // Usb device was disconnected. Broadcast the new state
        setState(STATE_IDLE);
        // State goes to idle before the port is closed, so listeners stop the session first.
        disconnect();
      }

    }
  };

  // Reassembles 7-byte packets framed by 0x8a ... 0x9b that may arrive split across reads
  private UsbSerialInterface.UsbReadCallback readCallback = new UsbSerialInterface.UsbReadCallback() {
    // Holds a partial packet between reads until both frame bytes are present.
    byte[] pendingPacket;

    @Override
    public void onReceivedData(byte[] data) {
      logData("Received", data);
      for (int i = 0; i < data.length; i++) {
        if (data[i] != (byte) 0x8a) {
          if (data[i] == (byte) 0x9b) {
            if (pendingPacket != null && i < pendingPacket.length) {
              // A tail that ends in 0x9b at index i fills the end of the pending packet. For
              // example, if i is 2, bytes 0 to 2 go to slots 4 to 6.
              System.arraycopy(data, 0, pendingPacket, pendingPacket.length - 1 - i, i + 1);
            }
            break;
          }
        } else {
          // A new start byte drops any earlier partial packet. Only bytes up to the end of this
          // read are copied.
          pendingPacket = new byte[7];
          System.arraycopy(data, i, pendingPacket, 0, data.length - i > 7 ? 7
              : data.length - i);
          break;
        }
      }
      if (pendingPacket != null) {
        // A packet is acted on only when both frame bytes are present, then it is cleared.
        if (pendingPacket.length > 6 && pendingPacket[0] == (byte) 0x8a
            && pendingPacket[6] == (byte) 0x9b) {
          // The device's 'b' packet completes the handshake: it is answered with the ack packet
          // and the link becomes ACK.
          if (pendingPacket[1] == 'b') {
            write(ackPacket);
            setState(STATE_ACK);
          } else if (pendingPacket[1] == 'e') {
            Log.d(TAG, "Control command sent");
          }
          pendingPacket = null;
        }
      }
    }
  };

  private class ConnectThread extends Thread {
    @Override
    public void run() {
      /*
      Here we are with the connection to the device
      Try to open it as a Serial Port.
      Create a new serial port interface thought USB and make some arrangements.
      Pass the connection created in the onPermission callback.
       */
      serialPort = UsbSerialDevice.createUsbSerialDevice(device, connection);

      /*
      Create a serial port interface thought USB. (Open it with the connection generated at onPermission).
       */
      if (serialPort != null) {
        if (serialPort.open()) {
          connected = true;
          /*
          Set serial connection parameters.
           */
          serialPort.setBaudRate(9600);
          serialPort.setDataBits(8);
          serialPort.setStopBits(1);
          serialPort.setParity(0);
          serialPort.setFlowControl(0);

          // The read callback must be attached before the handshake, so the reply is not lost.
          serialPort.read(readCallback);

          Log.d(TAG, "Now ready to send hand shake");
          write(handshakePacket);
          setState(STATE_READY);
        } else {
          if (connection != null) connection.close();
          context.sendBroadcast(new Intent("com.norvefen.connectivityservices.ACTION_USB_DEVICE_NOT_WORKING"));
        }
      } else {
        // The device cannot be opened as a serial port.
        if (connection != null) connection.close();
        context.sendBroadcast(new Intent("com.norvefen.usbservice.USB_NOT_SUPPORTED"));
      }
    }
  }
}
