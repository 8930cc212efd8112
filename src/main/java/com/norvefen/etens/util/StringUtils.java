/*
 * Small string helpers for phone number checks, resource name building, two-digit padding and hex
 * dumps.
 */
package com.norvefen.etens.util;

import com.framework.android.util.LocalizedStrings;

import java.util.regex.Pattern;

public class StringUtils {

    private static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

    public static boolean isPhoneNumber(String phone) {
        // Accepts exactly 11 digits starting with 13, 14, 15, 17 or 18.
        String regex = "^((13[0-9])|(14[0-9])|(17[0-9])|(15[0-9])|(18[0-9]))\\d{8}$";
        return Pattern.compile(regex).matcher(phone).matches();
    }

    public static String normalizeName(String value) {
        // For example, "neck-back.jpg" becomes "neck_back"; the "-" pattern in replaceAll matches
        // a literal dash.
        return value.replace(".jpg", "").replaceAll("-", "_");
    }

    public static int getAcuResourceId(String picName) {
        return LocalizedStrings.getRawId("acu_" + normalizeName(picName));
    }

    public static String padTwoDigits(int value) {
        // Only values below 10 are padded, so 5 gives "05" while 123 stays "123".
        if (value < 10) {
            return "0" + value;
        } else {
            return String.valueOf(value);
        }
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        // Two hex digits per byte plus a dash between bytes needs 3n-1 chars; for example, {0x1F,
        // 0xA0} gives "(0x) 1F-A0".
        char[] hexChars = new char[bytes.length * 3 - 1];
        int position;
        for (int i = 0; i < bytes.length; i++) {
            int value = bytes[i] & 0xFF;
            position = i * 3;
            hexChars[position] = HEX_CHARS[value >>> 4];
            hexChars[position + 1] = HEX_CHARS[value & 0x0F];
            if (i != bytes.length - 1) {
                hexChars[position + 2] = '-';
            }
        }
        return "(0x) " + new String(hexChars);
    }
}
