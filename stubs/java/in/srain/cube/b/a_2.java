// Stand-in for the logging helper of a utility library (not served), written on android.util.Log.
package in.srain.cube.b;

import android.util.Log;

/**
 * Logging helper.
 */
public class a_2 {

    /** Debug message. */
    public static void a(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** Debug message with the error that caused it. */
    public static void a(String tag, String msg, Throwable e) {
        Log.d(tag, msg, e);
    }

    /** Error message with the error that caused it. */
    public static void b(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
