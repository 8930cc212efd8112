// Stand-in for the toast helper of the app maker's framework (not served).
package com.f.a.d;

import android.widget.Toast;

/**
 * Makes toasts on the application context.
 */
public class e {

    /**
     * Returns a toast of the text for the given duration; the caller shows it.
     */
    public Toast a(String text, int duration) {
        return Toast.makeText(com.f.a.a_2.a(), text, duration);
    }
}
