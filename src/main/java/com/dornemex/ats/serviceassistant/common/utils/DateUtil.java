/*
 * Aliases over DateTimeUtils. The formatDate taking a long overloads the inherited
 * formatDate(Date, String), so the argument's type decides which one runs.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import java.util.Date;

/**
 * 日期格式化与解析，同 {@link DateTimeUtils}
 */
public class DateUtil extends DateTimeUtils {

    public static String format(long millis, String pattern) {
        return formatTimestamp(millis, pattern);
    }

    public static String formatDate(long millis, String pattern) {
        return formatTimestamp(millis, pattern);
    }

    public static Date parse(String text, String pattern) {
        return parseDate(text, pattern);
    }
}
