/*
 * Turns an amount into Chinese uppercase financial numerals. The double overload rounds HALF_UP to
 * two decimals and writes plain text, and both overloads pass through toUpper. toUpper splits off
 * the fraction, writes the integer part in groups of four digits with the units 元, 万, 亿 and 万亿,
 * then adds 角 and 分, or 整 when there is no fraction.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;

/**
 * 金额格式化  转中文大写
 */

public class MoneyFormat {

    /**
     * Allows digits, an optional dot and up to two decimals. An empty string also matches and
     * becomes 零元.
     */
    private static String reg = "[0-9]*\\.?[0-9]{0,2}" ;
    private static String[] digit = { "零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖" };
    private static String[] iunit = { "元", "万", "亿", "万亿" };
    private static String[] dunit = { "角", "分" };
    private static String[] funit = { "", "拾", "佰", "仟" };

    /**
     * 传入double数值
     * @param num
     * @return
     */
    public static String formatValue(double num) {

        // Plain text rounded to two decimals, so large values such as 1.0E7 still match the pattern.
        return  toUpper(BigDecimal.valueOf(num).setScale(2, RoundingMode.HALF_UP).toPlainString());
    }

    /**
     * 传入String数值
     * @param num
     * @return
     */
    public static String formatValue(String num) {

        return  toUpper(num);
    }


    /**转中文数值大写
     * @param num
     * @return
     */
    private static String toUpper(String num) {
        // Text that does not match reg is rejected with a NullPointerException, so the later steps
        // see only digits and at most one dot.
        if ( !num.matches(reg)   )
            throw null;
        // The "0" prefix gives ".5" an integer part. Leading zeros are stripped again below, which
        // leaves "" for a zero integer part.
        String[] ary = ("0" + num).split("\\.");
        System.out.println(Arrays.toString(ary));
        String left = "";
        String right = "";
        if (ary.length == 1)
            left = ary[0];
        else{
            left = ary[0];
            right = ary[1];
        }
        String Lupper = "";
        String Rupper = "";
        left = left.replaceAll("^0*", "");
        // Four groups of four digits means at most 16 digits.
        if (left.length() > 16)
            throw new RuntimeException("最高支持万亿级别");
        if (!left.equals("")) {
            int llen = left.length();
            int j = 0;
            int k = 0;
            boolean flag = true;
            // Digits are read from the right; j is the place inside a group of four and k the
            // group, each group starting with its unit unless it is an all-zero group above yuan.
            for (int i = llen - 1; i >= 0; i--) {
                // Each group of four starts with its unit, and an all-zero higher group is
                // skipped. For example, 100000001 gives 壹亿零壹元 with no 万.
                if (j == 0 && (k == 0 || !left.substring(Math.max(0, i - 3), i + 1).matches("0+")))
                    Lupper = iunit[k] + Lupper;
                // A zero is written as 零 only when a nonzero digit to its right in the same group
                // was just written, and flag blocks repeats. So 10001 gives 壹万零壹元.
                if (left.charAt(i) == '0') {
                    if (!flag) {
                        Lupper = digit[left.charAt(i) -  '0'] + Lupper;
                        flag = true;
                    }
                } else {
                    Lupper = digit[left.charAt(i) -  '0'] + funit[j] + Lupper;
                    flag = false;
                }
                if (j == 3) {
                    j = 0;
                    k++;
                    flag = true;
                } else
                    j++;

            }

        }
        if (!right.equals("")) {
            boolean rflag = false;
            if (right.length() == 2) {
                if (right.charAt(1) > '0') {
                    Rupper = digit[right.charAt(1) - '0'] + dunit[1] + Rupper;
                    rflag = true;
                }

            }
            // 零 is placed before 分 only when 角 is zero. For example, "05" gives 零伍分.
            if (right.charAt(0) == '0') {
                if (rflag)
                    Rupper = digit[right.charAt(0) - '0'] + Rupper;
            } else
                Rupper = digit[right.charAt(0) - '0'] + dunit[0] + Rupper;
        }
        if (Lupper.equals("") && Rupper.equals("")) {
            Lupper = "零元";
        } else {
            if (Rupper.equals(""))
                Rupper = "整";
            Lupper = Lupper + Rupper;
        }
        return Lupper;
    }
}
