/*
 * Stand-in for the maker's common utilities (not served by any registry): the date text format
 * shared with the backend.
 */
package com.framework.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates as "yyyy/MM/dd HH:mm:ss" text.
 */
public class DateUtils {

    public static final String PATTERN = "yyyy/MM/dd HH:mm:ss";

    /**
     * The date as text; "" for null.
     */
    public static String format(Date date) {
        return date == null ? "" : new SimpleDateFormat(PATTERN).format(date);
    }

    /**
     * The date of that text; null for null or unparsable text.
     */
    public static Date parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(PATTERN).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The earliest date, before any change: the epoch.
     */
    public static Date initialDate() {
        return new Date(0);
    }
}
