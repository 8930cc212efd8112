// Stand-in for the USB serial driver library's port interface (not served): holds the read
// callback type.
package com.b.b;

/**
 * Serial port interface.
 */
public interface i {

    /**
     * Receives the bytes read from the port.
     */
    interface g {
        void a(byte[] data);
    }
}
