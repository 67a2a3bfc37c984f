/*
 * Offers dateToString for both Date and millisecond inputs, plus stringToDate, each forwarding to
 * the matching DateTimeUtils method. Null and unparsable input are handled as in those methods.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import java.util.Date;

/**
 * 日期与字符串互转，同 {@link DateTimeUtils}
 */
public class DateFormat extends DateTimeUtils {

    public static String dateToString(Date date, String pattern) {
        return formatDate(date, pattern);
    }

    public static String dateToString(long millis, String pattern) {
        return formatTimestamp(millis, pattern);
    }

    public static Date stringToDate(String text, String pattern) {
        return parseDate(text, pattern);
    }
}
