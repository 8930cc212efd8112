/*
 * Builds short tokens from an MD5 hex digest.
 */
package com.norvefen.etens.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    public static final String PREFIX = "d";

    /**
     * Returns null when mobile or deviceId is empty. substring(7) and the last-four-character cuts
     * throw if the strings are too short.
     */
    public static String generateToken(String mobile, long timestamp, String deviceId) {
        if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(deviceId)) {
            String stamp = String.valueOf(timestamp);
            // The input joins the mobile number from its eighth character on, the last four digits
            // of the timestamp, the last four characters of the device id and a fixed suffix; an
            // 11-digit number contributes its last four digits.
            String result = mobile.substring(7) + stamp.substring(stamp.length() - 4)
                    + deviceId.substring(deviceId.length() - 4) + "salt";
            // The digest is 32 hex characters, so substring(24) keeps the last 8.
            return md5(result).substring(24);
        }
        return null;
    }

    public static String md5(String string) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
        md5.update(string.getBytes());
        byte[] digest = md5.digest();
        StringBuilder buffer = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xFF turns the signed byte into 0 to 255, and values below 0x10 get a
            // leading zero, so every byte becomes two lowercase hex digits, for example 10 becomes
            // "0a".
            int i = b & 0xFF;
            if (i < 0x10) {
                buffer.append("0" + Integer.toHexString(i));
            } else {
                buffer.append(Integer.toHexString(i));
            }
        }
        return buffer.toString();
    }
}
