// Stand-in for the USB serial driver library's port interface (not served): holds the read
// callback type.
package com.felhr.usbserial;

/**
 * Serial port interface.
 */
public interface UsbSerialInterface {

    /**
     * Receives the bytes read from the port.
     */
    interface UsbReadCallback {
        /**
         * Only this callback is declared here; the library's interface also declares the port
         * methods.
         */
        void onReceivedData(byte[] data);
    }
}
