/*
 * Alternative number, list and join helper names that forward to inherited StringUtils methods
 * with their arguments unchanged.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import java.util.List;

/**
 * 数字显示与判空，同 {@link StringUtils}
 */
public class Util extends StringUtils {

    public static boolean isListNull(List list) {
        return isEmptyList(list);
    }

    public static String doubleScaleString(Double value) {
        return formatNumber(value);
    }

    public static String doubleScaleString(Double value, int scale) {
        return formatNumber(value, scale);
    }

    /**
     * 带分组的两位小数金额
     */
    public static String doubleSymbol(Double value) {
        // A null value is replaced by 0 before formatting, so formatMoney never receives null from
        // here.
        return formatMoney(value == null ? 0d : value);
    }

    public static double doubleScale(double value) {
        return round(value);
    }

    public static String stringJoinSplit(String sep, String... items) {
        return joinNonEmpty(sep, items);
    }
}
