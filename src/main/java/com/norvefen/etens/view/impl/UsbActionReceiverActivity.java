/*
 * Forwards a USB device attach as an app broadcast and closes at once without showing any content.
 */
package com.norvefen.etens.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 将USB设备接入事件转发为广播后立即关闭的页面
 */
public class UsbActionReceiverActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sendBroadcast(new Intent("com.norvefen.usbservice.ACTION_USB_DEVICE_ATTACHED"));
        finish();
    }
}
