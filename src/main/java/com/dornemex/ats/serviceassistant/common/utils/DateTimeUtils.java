/*
 * Turns dates into strings and back, and measures gaps between dates. Work with an explicit
 * pattern goes through formatDate and parseDate. Strings without a pattern go through parseAny,
 * which tries PATTERNS strictly in order. Day counts go through daysBetween, which compares
 * calendar dates so time of day and clock shifts drop out, while getDaysDiff and getMillisDiff
 * subtract raw milliseconds. Failures become null, 0 or the input text instead of exceptions.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具类：格式化、解析和日期差计算
 */
public class DateTimeUtils {

    /**
     * 服务端日期时间的完整格式
     */
    public static final String FULL_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 86,400,000 ms. The L suffix keeps the product in long arithmetic.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Patterns tried in turn when a string comes without its pattern.
     */
    private static final String[] PATTERNS = {FULL_PATTERN, "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy-MM", "HH:mm:ss"};

    /**
     * 按格式格式化日期，日期为null时返回null
     */
    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return null;
        }
        // Creates a new formatter per call because SimpleDateFormat keeps mutable state and is not
        // safe to share across threads. The default locale decides any month or weekday names.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 按格式格式化毫秒时间
     */
    public static String formatTimestamp(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    /**
     * 按格式解析日期字符串，只解析开头符合格式的部分，无法解析时返回null
     */
    public static Date parseDate(String text, String pattern) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            // The formatter is lenient by default, so out-of-range fields roll over (month 13
            // becomes January of the next year) and text after the matched part is ignored.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 按格式解析日期字符串为毫秒时间，无法解析时返回0
     */
    public static long parseTimeMillis(String text, String pattern) {
        Date date = parseDate(text, pattern);
        return date == null ? 0 : date.getTime();
    }

    /**
     * 将服务端日期字符串转换为指定格式，无法解析时原样返回
     */
    public static String convertDateTimeFormat(String text, String targetPattern) {
        // Unlike reformatDate, the source pattern is guessed through parseAny. Null or empty text
        // comes back as it was.
        Date date = parseAny(text);
        if (date == null) {
            return text;
        }
        return formatDate(date, targetPattern);
    }

    /**
     * 将日期字符串从一种格式转换为另一种格式，无法解析时原样返回
     */
    public static String reformatDate(String text, String fromPattern, String toPattern) {
        Date date = parseDate(text, fromPattern);
        if (date == null) {
            return text;
        }
        return formatDate(date, toPattern);
    }

    /**
     * 日期字符串是否在今年
     */
    public static boolean isCurrentYear(String text, String pattern) {
        Date date = parseDate(text, pattern);
        if (date == null) {
            return false;
        }
        // The current year is read before setTime replaces the calendar's time; swapping the two
        // lines would compare the date's year with itself.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR) == year;
    }

    /**
     * 今天零点，格式 yyyy-MM-dd HH:mm:ss
     */
    public static String getDayStartTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return formatDate(calendar.getTime(), FULL_PATTERN);
    }

    /**
     * 今天最后一秒，格式 yyyy-MM-dd HH:mm:ss
     */
    public static String getDayEndTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 0);
        return formatDate(calendar.getTime(), FULL_PATTERN);
    }

    /**
     * 一个月前的此刻，按格式输出
     */
    public static String formatOneMonthAgo(String pattern) {
        Calendar calendar = Calendar.getInstance();
        // Calendar clamps the day to the shorter month, so the 31st minus one month becomes the
        // last day of the previous month when that month has fewer days.
        calendar.add(Calendar.MONTH, -1);
        return formatDate(calendar.getTime(), pattern);
    }

    /**
     * 两小时后的此刻，按格式输出
     */
    public static String formatTwoHoursLater(String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, 2);
        return formatDate(calendar.getTime(), pattern);
    }

    /**
     * 通话时长，秒数输出为 mm:ss，满一小时输出为 H:mm:ss
     */
    public static String formatDuration(long seconds) {
        // Negative input prints as 00:00.
        if (seconds < 0) {
            seconds = 0;
        }
        // Example: 3725 seconds gives 1 hour, 2 minutes and 5 seconds, printed as "1:02:05", while
        // 125 seconds prints as "02:05". Hours are neither padded nor wrapped at 24.
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, secs);
    }

    /**
     * 日期距今天的天数：日期在今天之后为正，已过去为负，今天为0
     */
    public static long getDaysSinceFormatted(String text, String pattern) {
        Date date = parseDate(text, pattern);
        if (date == null) {
            return 0;
        }
        // Both sides are reduced to calendar dates, so any time later today counts as 0 and
        // tomorrow at any hour counts as 1.
        return daysBetween(date, today());
    }

    /**
     * 服务端日期字符串距今天的天数：日期在今天之后为正，已过去为负
     */
    public static long getDaysSinceNow(String text) {
        Date date = parseAny(text);
        if (date == null) {
            return 0;
        }
        // An unparsable string and a date of today both yield 0.
        return daysBetween(date, today());
    }

    /**
     * 第一个日期减第二个日期的天数，任一无法解析时返回0
     */
    public static long getDaysBetween(String first, String second, String pattern) {
        Date firstDate = parseDate(first, pattern);
        Date secondDate = parseDate(second, pattern);
        if (firstDate == null || secondDate == null) {
            return 0;
        }
        // Two texts on the same day with different times give 0, because daysBetween drops the
        // time.
        return daysBetween(firstDate, secondDate);
    }

    /**
     * 第一个日期减第二个日期的整天数，任一为null时返回0
     */
    public static long getDaysDiff(Date first, Date second) {
        if (first == null || second == null) {
            return 0;
        }
        // Uses raw milliseconds, so 36 hours gives 1 and -36 hours gives -1, since long division
        // truncates toward zero.
        return (first.getTime() - second.getTime()) / DAY_MILLIS;
    }

    /**
     * 第一个时间减第二个时间的毫秒数，任一无法解析时返回0
     */
    public static long getMillisDiff(String first, String second, String pattern) {
        Date firstDate = parseDate(first, pattern);
        Date secondDate = parseDate(second, pattern);
        if (firstDate == null || secondDate == null) {
            return 0;
        }
        return firstDate.getTime() - secondDate.getTime();
    }

    /**
     * 同 {@link #getMillisDiff(String, String, String)}，按 yyyy-MM-dd HH:mm:ss 解析
     */
    public static long getMillisDiffDefault(String first, String second) {
        return getMillisDiff(first, second, FULL_PATTERN);
    }

    /**
     * 从日期到现在的整年数，无法解析时返回0
     */
    public static long yearsSince(String text) {
        Date date = parseAny(text);
        if (date == null) {
            return 0;
        }
        Calendar from = Calendar.getInstance();
        from.setTime(date);
        Calendar now = Calendar.getInstance();
        // Takes the year difference first, then subtracts one if the anniversary has not come yet.
        // Example: a date three calendar years back whose month and day fall after today's gives
        // 2.
        int years = now.get(Calendar.YEAR) - from.get(Calendar.YEAR);
        from.add(Calendar.YEAR, years);
        if (from.after(now)) {
            years--;
        }
        return years;
    }

    /**
     * Midnight at the start of the current day in the default time zone. daysBetween drops the
     * time again, so only the date matters here.
     */
    private static Date today() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Whole calendar days from the second date to the first; the time of day is ignored.
     */
    private static long daysBetween(Date first, Date second) {
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        Calendar b = Calendar.getInstance();
        b.setTime(second);
        // Date.UTC takes the year minus 1900 and returns midnight UTC of that local calendar date.
        // Every difference is therefore an exact multiple of DAY_MILLIS, even across
        // daylight-saving changes in the local zone.
        long aDay = Date.UTC(a.get(Calendar.YEAR) - 1900, a.get(Calendar.MONTH), a.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        long bDay = Date.UTC(b.get(Calendar.YEAR) - 1900, b.get(Calendar.MONTH), b.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        return (aDay - bDay) / DAY_MILLIS;
    }

    private static Date parseAny(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // Order matters because parse reads only a prefix: "yyyy-MM-dd" would also accept a full
        // date-time string and lose its time. Trying FULL_PATTERN first keeps the time, and a text
        // with only hours and minutes falls through to the second pattern.
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            // Strict mode rejects out-of-range fields such as month 13 instead of rolling them
            // over.
            format.setLenient(false);
            try {
                Date date = format.parse(text);
                if (date != null) {
                    return date;
                }
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /**
     * The five methods from here on are alias names. format(Date, …) forwards to formatDate,
     * format(String, …) and reformat forward to convertDateTimeFormat, and the last two forward to
     * the day-count methods.
     */
    public static String format(Date date, String pattern) {
        return formatDate(date, pattern);
    }

    /**
     * A String argument picks this overload over format(Date, String). A bare null literal would
     * match both and not compile.
     */
    public static String format(String text, String targetPattern) {
        return convertDateTimeFormat(text, targetPattern);
    }

    public static String reformat(String text, String targetPattern) {
        return convertDateTimeFormat(text, targetPattern);
    }

    public static long daysFromNow(String text) {
        return getDaysSinceNow(text);
    }

    public static long compareWithNow(String text, String pattern) {
        return getDaysSinceFormatted(text, pattern);
    }
}
