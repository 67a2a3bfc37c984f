/*
 * Date pattern strings written in java.text.SimpleDateFormat letters, from a full date-time with
 * seconds down to a year alone or a month and day.
 */
package com.dornemex.ats.serviceassistant.common.constants;

/**
 * HH gives hours 0 to 23 and hh gives 1 to 12, so 14:05 on the same day formats as 14:05 under the
 * normal pattern and as 02:05 under the 12-hour one.
 */
public class DateFormat {

    /**
     * 完整年月日，24小时
     */
    public static final String DEFAULT_TIME_FORMAT_NORMAL = "yyyy-MM-dd HH:mm";
    /**
     * 完整年月日，12小时制
     */
    public static final String DEFAULT_TIME_FORMAT_NORMAL_12 = "yyyy-MM-dd hh:mm";
    /**
     * 完整年月日
     */
    public static final String DEFAULT_TIME_FORMAT = "yyyy-MM-dd";
    /**
     * 完整年月
     */
    public static final String DEFAULT_TIME_YEAR_MONTH = "yyyy-MM";
    /**
     * 完整年月日时分秒
     */
    public static final String DEFAULT_TIME_FORMAT_FILL = "yyyy-MM-dd HH:mm:ss";
    /**
     * 年
     */
    public static final String DEFAULT_TIME_YEAR = "yyyy";

    /**
     * 月日
     */
    public static final String DEFAULT_TIME_MONTH_DAY = "MM-dd";
}
