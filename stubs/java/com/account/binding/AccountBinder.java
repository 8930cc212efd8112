// Stand-in for the push-message service's account binding (not served): keeps the bound
// account id and logs; no network.
package com.account.binding;

import android.util.Log;

/**
 * Binds the signed-in account to push messages.
 */
public class AccountBinder {
    private static final String TAG = "AccountBinder";
    private static String boundId;

    public static synchronized void bind(String id) {
        boundId = id;
        Log.d(TAG, "bind " + id);
    }

    public static synchronized void unbind() {
        Log.d(TAG, "unbind " + boundId);
        boundId = null;
    }

    /** The bound account id, or null when none is bound. */
    public static synchronized String getBoundId() {
        return boundId;
    }
}
