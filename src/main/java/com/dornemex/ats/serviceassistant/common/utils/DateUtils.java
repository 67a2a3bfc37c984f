/*
 * Aliases over DateTimeUtils for parsing, formatting milliseconds and reformatting a string
 * between two patterns.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import java.util.Date;

/**
 * 日期格式化与解析，同 {@link DateTimeUtils}
 */
public class DateUtils extends DateTimeUtils {

    public static Date parse(String text, String pattern) {
        return parseDate(text, pattern);
    }

    public static String formatMillis(long millis, String pattern) {
        return formatTimestamp(millis, pattern);
    }

    public static String formatNow(String pattern) {
        // Formats the clock time read at call time through the same millisecond path as
        // formatMillis.
        return formatTimestamp(System.currentTimeMillis(), pattern);
    }

    public static String getNewDateFormat(String text, String fromPattern, String toPattern) {
        return reformatDate(text, fromPattern, toPattern);
    }
}
