package com.norvefen.etens;

import com.framework.android.BaseApplication;

/**
 * The app's Application: the framework base keeps the instance and, as getDeviceUuid(), this
 * device's id (Context has its own int getDeviceId() since API 34).
 */
public class GlobalContext extends BaseApplication {

    /**
     * The cast fails if the framework's stored instance is not a GlobalContext.
     */
    public static GlobalContext getInstance() {
        return (GlobalContext) BaseApplication.getInstance();
    }
}
