/*
 * Builds paths for temporary image files under the app cache: the external cache when external
 * storage looks usable, the internal cache otherwise, then temp and image subfolders created on
 * demand. The directory helpers return an empty string when a directory cannot be found or
 * created, and createImageUri names each file after the current time in milliseconds.
 */
package com.norvefen.etens.util;

import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.norvefen.etens.GlobalContext;

import java.io.File;

public class ImageFileUtils {

    public static Uri createImageUri() {
        return Uri.parse("file://"
                + getImageDir() + File.separator + System.currentTimeMillis() + ".jpg");
    }

    public static String getImageDir() {
        String dir = getTempDir();
        if (!TextUtils.isEmpty(dir)) {
            return ensureDir(dir + File.separator + "image");
        }
        return "";
    }

    private static String getTempDir() {
        return ensureDir(getCacheBaseDir() + File.separator + "temp");
    }

    private static String getCacheBaseDir() {
        if (isExternalStorageUsable()) {
            File dir = GlobalContext.getInstance().getExternalCacheDir();
            if (dir != null) {
                return dir.getAbsolutePath();
            }
        } else {
            File dir = GlobalContext.getInstance().getCacheDir();
            if (dir != null) {
                return dir.getAbsolutePath();
            }
        }
        return "";
    }

    /**
     * Checks whether or not the external storage is readable and writable, primarily to ensure
     * the appropriate directory can be opened.
     *
     * @return True if available and false if it is not
     */
    private static boolean isExternalStorageUsable() {
        boolean readable = Environment.getExternalStorageDirectory().canRead();
        boolean writable = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED_READ_ONLY);
        boolean unmounted = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_UNMOUNTED);
        // A read-only or unmounted state makes the storage count as unusable even when its root is
        // readable.
        return readable && !writable && !unmounted;
    }

    /**
     * Returns the path when the directory already exists or mkdirs succeeds, and an empty string
     * otherwise.
     */
    private static String ensureDir(String dir) {
        File target = new File(dir);
        if (!target.exists()) {
            if (target.mkdirs()) {
                return dir;
            }
        } else {
            return dir;
        }
        return "";
    }
}
