/*
 * Compares fixed channel names with "playstore", so isPlayStore yields true and isMainland false.
 */
package com.norvefen.etens.util;

public class ChannelUtils {

    public static boolean isPlayStore() {
        return "playstore".equals("playstore");
    }

    public static boolean isMainland() {
        return "mainland".equals("playstore");
    }
}
