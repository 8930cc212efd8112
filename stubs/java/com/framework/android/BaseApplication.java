/*
 * Stand-in for the maker's app framework (not served by any registry): the Application base that
 * keeps the instance and this device's id.
 */
package com.framework.android;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Application base: {@link #getInstance()} is the running instance, {@link #getDeviceUuid()}
 * this device's id.
 */
public class BaseApplication extends Application {

    private static final String PREFS = "framework";
    private static final String KEY_DEVICE_ID = "device_id";

    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * The running application, set in onCreate.
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * This device's id: a random UUID made on first use and kept in SharedPreferences.
     */
    public synchronized String getDeviceUuid() {
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE_ID, id).commit();
        }
        return id;
    }
}
