// Stand-in for the analytics service's agent (not served): keeps its three settings and the
// page being shown, and logs; nothing is sent.
package com.g.a;

import android.content.Context;
import android.util.Log;

/**
 * Analytics agent: settings and page pause / resume.
 */
public class b_2 {
    private static final String TAG = "Analytics";
    private static final boolean[] settings = new boolean[3];
    private static String currentPage;

    public static synchronized void a(boolean value) {
        setting(0, value);
    }

    public static synchronized void b(boolean value) {
        setting(1, value);
    }

    public static synchronized void c(boolean value) {
        setting(2, value);
    }

    /** The page was paused. */
    public static synchronized void a(Context context) {
        Log.d(TAG, "pause " + name(context));
        currentPage = null;
    }

    /** The page was resumed. */
    public static synchronized void b(Context context) {
        currentPage = name(context);
        Log.d(TAG, "resume " + currentPage);
    }

    /** Settings a, b and c in that order. */
    public static synchronized boolean[] settings() {
        return settings.clone();
    }

    /** The page resumed and not yet paused, or null. */
    public static synchronized String currentPage() {
        return currentPage;
    }

    private static void setting(int index, boolean value) {
        settings[index] = value;
        Log.d(TAG, "setting " + (char) ('a' + index) + " = " + value);
    }

    private static String name(Context context) {
        return context == null ? null : context.getClass().getSimpleName();
    }
}
