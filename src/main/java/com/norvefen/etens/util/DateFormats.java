/*
 * Extends DateUtils and adds a private formatter for year/month/day dates with 24-hour time.
 */
package com.norvefen.etens.util;

import com.framework.common.util.DateUtils;

import java.text.SimpleDateFormat;

public class DateFormats extends DateUtils {

    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
}
