/*
 * Wraps app settings stored through PreferenceHelper with the application context, each under a
 * fixed key with its default: the first-start flag, the server address, per-type notification
 * flags, per-account tokens, the most recent account id, notice display and language. Per-type and
 * per-account keys append the type or account id to a prefix, for example notify_ followed by the
 * type.
 */
package com.norvefen.etens.util;

import android.content.Context;

import com.common.android.util.PreferenceHelper;
import com.norvefen.etens.GlobalContext;

public class PreferenceUtils {

    private static Context getAppContext() {
        return GlobalContext.getInstance().getApplicationContext();
    }

    /**
     * Reading also clears the flag, so later calls return false.
     */
    public static boolean isFirstStart() {
        boolean isFirstStart = PreferenceHelper.get(getAppContext(), "firststart", true);
        if (isFirstStart) {
            PreferenceHelper.put(getAppContext(), "firststart", false);
        }
        return isFirstStart;
    }

    public static String getWebServer() {
        return PreferenceHelper.get(getAppContext(), "webserver", "http://server.example");
    }

    // Bit flags: 0x1 enabled, 0x10 vibration, 0x100 light; all on by default
    private static int getNotifyFlags(String type) {
        return PreferenceHelper.get(getAppContext(), "notify_" + type, 0x111);
    }

    /**
     * Stores the flags of getNotifyFlags for the type.
     */
    public static void setNotifyFlags(String type, int flags) {
        PreferenceHelper.put(getAppContext(), "notify_" + type, flags);
    }

    public static boolean isNotifyEnabled(String type) {
        // Each test masks one bit of the stored int, so flags 0x101, for example, report enabled
        // and light on but vibration off.
        return (getNotifyFlags(type) & 0x01) > 0;
    }

    public static boolean isNotifyVibrationEnabled(String type) {
        return (getNotifyFlags(type) & 0x10) > 0;
    }

    public static boolean isNotifyLightEnabled(String type) {
        return (getNotifyFlags(type) & 0x100) > 0;
    }

    public static void saveToken(String accountId, String token) {
        PreferenceHelper.put(getAppContext(), "token_" + accountId, token);
    }

    public static String getRecentId() {
        // The empty default makes AccountManager leave its account null when no id has been
        // stored.
        return PreferenceHelper.get(getAppContext(), "recent_id", "");
    }

    public static void setRecentId(String recentId) {
        PreferenceHelper.put(getAppContext(), "recent_id", recentId);
    }

    public static boolean isShowNotice() {
        return PreferenceHelper.get(getAppContext(), "show_notice", true);
    }

    public static void setShowNotice(boolean showNotice) {
        PreferenceHelper.put(getAppContext(), "show_notice", showNotice);
    }

    public static int getLang() {
        return PreferenceHelper.get(getAppContext(), "lang", 0);
    }

    public static void setLang(int lang) {
        PreferenceHelper.put(getAppContext(), "lang", lang);
    }
}
