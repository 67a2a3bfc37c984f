/*
 * Checks a resident ID number. The input is first trimmed and upper-cased. A 15-character number
 * must be all digits with a valid birth date. An 18-character number must have 17 digits and then
 * a digit or X, a valid birth date, and a final character that matches its weighted mod-11 check.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import android.text.TextUtils;

/**
 * 居民身份证号码校验
 */
public class IdCardUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 18位号码校验出生日期和校验码，15位号码校验数字和出生日期
     */
    public static boolean isValidIdCard(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            return false;
        }
        String id = idCard.trim().toUpperCase();
        if (id.length() == 15) {
            // A 15-digit number holds a six-digit yyMMdd birth date from index 6. It gets the
            // prefix "19" to make it yyyyMMdd, and it has no check character.
            return id.matches("\\d{15}") && isValidDate("19" + id.substring(6, 12));
        }
        if (id.length() != 18 || !id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        if (!isValidDate(id.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum mod 11 indexes CHECK_CODES. For example, a sum of 200 gives 200 % 11 =
        // 2, so the 18th character must be 'X'.
        return CHECK_CODES[sum % 11] == id.charAt(17);
    }

    public static boolean isValid(String idCard) {
        return isValidIdCard(idCard);
    }

    private static boolean isValidDate(String yyyyMMdd) {
        return DateTimeUtils.parseDate(yyyyMMdd, "yyyyMMdd") != null
                && yyyyMMdd.equals(DateTimeUtils.formatDate(DateTimeUtils.parseDate(yyyyMMdd, "yyyyMMdd"), "yyyyMMdd"));
    }
}
