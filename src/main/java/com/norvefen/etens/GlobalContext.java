package com.norvefen.etens;

/**
 * The app's Application: the framework base keeps the instance and, as c(), this device's id
 * (Context has its own int getDeviceId() since API 34, so the id keeps the base's name).
 */
public class GlobalContext extends com.f.a.a_2 {

    public static GlobalContext getInstance() {
        return (GlobalContext) a();
    }
}
