// Stand-in for the toast helper of the app maker's framework (not served).
package com.framework.android.util;

import android.widget.Toast;

import com.framework.android.BaseApplication;

/**
 * Makes toasts on the application context.
 */
public class Toaster {

    /**
     * Returns a toast of the text for the given duration; the caller shows it.
     */
    public Toast makeText(String text, int duration) {
        return Toast.makeText(BaseApplication.getInstance(), text, duration);
    }
}
