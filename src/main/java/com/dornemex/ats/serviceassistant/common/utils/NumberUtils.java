/*
 * Exposes the inherited formatWithScale under the name formatScale, passing value and scale
 * through.
 */
package com.dornemex.ats.serviceassistant.common.utils;

/**
 * 数字显示，同 {@link StringUtils}
 */
public class NumberUtils extends StringUtils {

    public static String formatScale(Double value, int scale) {
        return formatWithScale(value, scale);
    }
}
