// Stand-in for the platform version check of a utility library (not served).
package in.srain.cube.b;

import android.os.Build;

/**
 * Platform version checks.
 */
public class e {

    /** Whether this runs on KitKat (API 19) or later. */
    public static boolean a() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
