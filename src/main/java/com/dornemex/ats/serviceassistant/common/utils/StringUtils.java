/*
 * Static helpers for number display, rounding, empty checks, string joining, masking, version
 * comparison and reflective field copying. No state is shared, and each call builds its own
 * DecimalFormat or BigDecimal. Most methods near the end are thin aliases that forward to a few
 * core routines such as formatPlainToScale, formatPlainDownToScale, roundToScale, formatNumber,
 * joinNonEmpty and extractFieldValues, so changing a core routine changes every alias. Rounding
 * comes in three kinds: DecimalFormat's default half-even rounding, RoundingMode.DOWN truncation,
 * and BigDecimal HALF_UP applied to the value's decimal string.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dornemex.ats.serviceassistant.R;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 字符串、数字格式化与判空工具
 */
public class StringUtils {

    /**
     * Builds the numeral from the lowest digit up, pairing digit j with units[j], then collapses
     * zeros with regexes. Trace for 1005: the loop yields 一千零百零十五, the first replace turns each 零
     * plus unit into 零 (一千零零五), and the 零+ replace leaves 一千零五. 10 gives 一十, because only the
     * trailing 零 is dropped. Zero and negative numbers skip the loop and return an empty string.
     */
    public static String toChineseNumeral(int number) {
        String[] digits = {
                "零", "一", "二", "三", "四", "五", "六", "七", "八", "九"
        };
        // The units cover twelve digit positions, more than any int needs, and restart the 十/百/千
        // cycle under 万 and under 亿.
        String[] units = {
                "", "十", "百", "千", "万", "十", "百", "千", "亿", "十", "百", "千"
        };
        String st = "";
        for (int j = 0; number > 0; j++) {
            st = digits[(number % 10)] + units[j] + st;
            number = number / 10;
        }
        // The order of the replaces matters: zeros lose their units first, so the 万 and 亿 rules
        // see runs of bare 零, and 亿万 becomes 亿零 when the whole ten-thousands group is zero.
        st = st.replaceAll("零[千百十]", "零");
        st = st.replaceAll("零+万", "万");
        st = st.replaceAll("零+亿", "亿");
        st = st.replaceAll("亿万", "亿零");
        st = st.replaceAll("零+", "零");
        st = st.replaceAll("零$", "");
        return st;
    }

    /**
     * 对于不合法的参数，返回0
     * @param value
     * @return
     */
    public static double truncateCents(double value) {
        // NaN and infinities return 0 because BigDecimal cannot hold them. Going through
        // Double.toString starts from the printed decimal, so 1.999 becomes 1.99, and negatives
        // truncate toward zero (-1.999 gives -1.99).
        if (Double.isNaN(value) || Double.isInfinite(value)) return 0;
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.DOWN).doubleValue();
    }

    public static double roundDownCents(double value) {
        return truncateToScale(value, 2);
    }

    public static double truncateToScale(double value, int scale) {
        // Truncates by formatting with RoundingMode.DOWN and parsing the text back with a
        // default-locale DecimalFormat; both steps use the same locale symbols. For example,
        // 3.14159 at scale 3 becomes "3.141" and then 3.141. NaN and parse failures give 0.
        if (Double.isNaN(value)) return 0;
        String valueText = formatPlainDownToScale(value, scale);
        try {
            return new DecimalFormat().parse(valueText).doubleValue();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public static double truncateToScale(Double value, int scale) {
        // A null box is treated as 0; otherwise this is the same text round trip as the primitive
        // overload.
        if (null == value) return 0;
        return truncateToScaleViaText(value.doubleValue(), scale);
    }

    public static double truncateToScaleViaText(double value, int scale) {
        if (Double.isNaN(value)) return 0;
        String valueText = formatPlainDownToScale(value, scale);
        try {
            return new DecimalFormat().parse(valueText).doubleValue();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public static String formatMoney(double value) {
        // Grouped two-decimal text with DecimalFormat's default half-even rounding, e.g.
        // 1234567.891 gives "1,234,567.89".
        return new DecimalFormat("#,##0.00").format(value);
    }

    public static String formatInteger(Integer value) {
        // Null passes through as null; digits are grouped, e.g. 1234567 gives "1,234,567".
        if (null == value) return null;
        return new DecimalFormat("#,##0").format(value);
    }

    /**
     * 保留两位小数的金额显示格式
     * @param value
     * @return
     */
    public static String formatMoney(Double value) {
        if (null == value) return null;
        return new DecimalFormat("#,##0.00").format(value);
    }

    /**
     * 保留两位小数（不四舍五入）的金额显示格式
     * @param value
     * @return
     */
    public static String formatMoneyDown(double value) {
        DecimalFormat format = new DecimalFormat("#,##0.00");
        // DOWN drops extra digits toward zero instead of rounding, e.g. 1234.5678 gives
        // "1,234.56".
        format.setRoundingMode(RoundingMode.DOWN);
        return format.format(value);
    }

    public static String formatMoneyDown(Double value) {
        if (null == value) return null;
        DecimalFormat format = new DecimalFormat("#,##0.00");
        format.setRoundingMode(RoundingMode.DOWN);
        return format.format(value);
    }

    /**
     * 保留 scale 指定位数（不四舍五入）的数字显示
     */
    public static String formatGroupedDown(Double value, int scale) {
        if (null == value) return null;
        StringBuilder stringBuilderScale = new StringBuilder(); // 精度
        // Appends a dot and then scale zeros, so scale 3 gives the pattern #,##0.000, and a scale
        // of 0 or less leaves #,##0 with no fraction.
        for (int i = 0; i < scale; i++) {
            if (i == 0) {
                stringBuilderScale.append(".");
            }
            stringBuilderScale.append("0");
        }
        DecimalFormat format;
        if (stringBuilderScale.length() > 0) {
            format = new DecimalFormat("#,##0" + stringBuilderScale);
        } else {
            format = new DecimalFormat("#,##0" + stringBuilderScale);
        }
        // Truncates toward zero, e.g. 9876.54321 at scale 2 gives "9,876.54".
        format.setRoundingMode(RoundingMode.DOWN);
        return format.format(value);
    }

    /**
     * 保留 scale 指定位数的数字显示
     */
    public static String formatGrouped(Double value, int scale) {
        if (null == value) return null;
        // Builds the pattern the same way as formatGroupedDown but keeps the default half-even
        // rounding.
        StringBuilder stringBuilderScale = new StringBuilder(); // 精度
        for (int i = 0; i < scale; i++) {
            if (i == 0) {
                stringBuilderScale.append(".");
            }
            stringBuilderScale.append("0");
        }
        DecimalFormat format;
        if (stringBuilderScale.length() > 0) {
            format = new DecimalFormat("#,##0" + stringBuilderScale);
        } else {
            format = new DecimalFormat("#,##0" + stringBuilderScale);
        }
        return format.format(value);
    }

    /**
     * 格式化金额为带“,”分隔的数字
     * @param value
     * @return
     */
    public static String formatMoney2(Double value) {
        if (null == value) return null;
        return new DecimalFormat("#,##0.00").format(value);
    }

    public static String formatTwoDecimals(double value) {
        // Ungrouped with default rounding, e.g. 1234.5 gives "1234.50".
        return formatPlainToScale(value, 2);
    }

    /**
     * 保留两位小数（不四舍五入）
     */
    public static String formatPlainDown(Double money) {
        if (null == money) return null;
        return formatPlainDownToScale(money, 2);
    }

    /**
     * 保留两位小数（不四舍五入）
     */
    public static String formatPlainDown(double money) {
        return formatPlainDownToScale(money, 2);
    }

    public static String formatPlainDownTwo(Double money) {
        // Passing the boxed value selects the Double overload of formatPlainDownToScale, which
        // returns null for null.
        return formatPlainDownToScale(money, 2);
    }

    public static String formatPlainTwoDecimals(Double value) {
        if (null == value) return null;
        StringBuilder stringBuilderScale = new StringBuilder("0."); // 精度
        int scale = 2;
        for (int i = 0; i < scale; i++) {
            stringBuilderScale.append("0");
        }
        return new DecimalFormat(stringBuilderScale.toString()).format(value);
    }

    public static String formatPlainToScale(double value, int scale) {
        StringBuilder stringBuilderScale;
        // Scale 0 uses the pattern 0, so no decimal point appears; otherwise the pattern is "0."
        // followed by scale zeros, so scale 3 formats 2.5 as "2.500".
        if (scale == 0) {
            stringBuilderScale = new StringBuilder("0"); // 精度
        } else {
            stringBuilderScale = new StringBuilder("0."); // 精度
            for (int i = 0; i < scale; i++) {
                stringBuilderScale.append("0");
            }
        }
        return new DecimalFormat(stringBuilderScale.toString()).format(value);
    }

    public static String formatPlainToScale(Double value, int scale) {
        if (null == value) return null;
        StringBuilder stringBuilderScale;
        if (scale == 0) {
            stringBuilderScale = new StringBuilder("0"); // 精度
        } else {
            stringBuilderScale = new StringBuilder("0."); // 精度
            for (int i = 0; i < scale; i++) {
                stringBuilderScale.append("0");
            }
        }
        return new DecimalFormat(stringBuilderScale.toString()).format(value);
    }

    /**
     * 保留 scale 位小数（不四舍五入）
     */
    public static String formatPlainDownToScale(double value, int scale) {
        StringBuilder stringBuilderScale;
        if (scale == 0) {
            stringBuilderScale = new StringBuilder("0"); // 精度
        } else {
            stringBuilderScale = new StringBuilder("0."); // 精度
            for (int i = 0; i < scale; i++) {
                stringBuilderScale.append("0");
            }
        }
        DecimalFormat format = new DecimalFormat(stringBuilderScale.toString());
        // Truncates rather than rounds, e.g. 7.899 at scale 1 gives "7.8". This is the text that
        // truncateToScale parses back.
        format.setRoundingMode(RoundingMode.DOWN);
        return format.format(value);
    }

    /**
     * 保留 scale 位小数（不四舍五入）
     */
    public static String formatPlainDownToScale(Double value, int scale) {
        if (null == value) return null;
        StringBuilder stringBuilderScale;
        if (scale == 0) {
            stringBuilderScale = new StringBuilder("0"); // 精度
        } else {
            stringBuilderScale = new StringBuilder("0."); // 精度
            for (int i = 0; i < scale; i++) {
                stringBuilderScale.append("0");
            }
        }
        DecimalFormat format = new DecimalFormat(stringBuilderScale.toString());
        format.setRoundingMode(RoundingMode.DOWN);
        return format.format(value);
    }

    /**
     * 小数部分超过 scale 位时，去掉小数部分的最后一位
     */
    public static String trimDecimalText(String text, int scale) {
        // A scale of 0 returns the text untouched even when it has decimals. Otherwise one
        // trailing character is removed per call: "12.345" with scale 2 gives "12.34", but
        // "12.3456" gives "12.345", which is still over the limit. Text without a dot passes
        // through. A null text with a non-zero scale throws NullPointerException at length().
        if (scale == 0) return text;
        if (text.length() == 0) return text;

        // Only the first two pieces are used, so when trimming happens anything after a second dot
        // is dropped: "1.2345.6" with scale 2 gives "1.234".
        String arrays[] = text.split("\\.");
        if (arrays.length > 1) {
            String decimal = arrays[1];
            if (decimal != null && decimal.length() > scale) {
                String trimed = decimal.substring(0, decimal.length() - 1);
                return arrays[0] + "." + trimed;
            }
        }
        return text;
    }

    public static boolean isEmptyList(List list) {
        return (null == list || list.isEmpty());
    }

    public static boolean allListsEmpty(List... lists) {
        // A null or zero-length varargs array counts as all empty; the first non-empty list makes
        // the result false.
        if (null == lists || lists.length == 0) return true;
        for (List list : lists) {
            if (!isEmptyList(list)) return false;
        }
        return true;
    }

    public static boolean isEmptyValue(Object value) {
        // Only String and List get a content check: the literal text "null" counts as empty, and
        // any other non-null object is non-empty.
        if (value == null) return true;
        if (value instanceof String) {
            String str = value.toString();
            if (str.length() == 0 || "null".equals(str)) {
                return true;
            }
        } else if (value instanceof List) {
            return isEmptyList((List)value);
        }
        return false;
    }

    /**
     * 字符串拼接，自动忽略null值和空字符串拼接
     * @param sep 连接符
     * @param items 要连接的字符串
     * @return 拼接后的字符串
     */
    public static String joinNonEmpty(String sep, String... items) {
        // Null and empty items are skipped, and the separator goes only between kept items, e.g.
        // join(",", "a", null, "", "b") gives "a,b". With nothing kept, the result is "".
        if (null == items || items.length == 0) return "";

        StringBuilder builder = new StringBuilder();
        for (String item : items) {
            appendWithSeparator(builder, item, sep);
        }
        return builder.toString();
    }

    /**
     * 如果不为空，用分隔符拼接字符串
     * @param builder
     * @param item
     * @param sep
     */
    public static void appendWithSeparator(StringBuilder builder, String item, String sep) {
        // The separator is added whenever the builder already holds text, including text the
        // caller put there before the first call.
        if (null == builder || TextUtils.isEmpty(item)) return;

        if (builder.length() == 0) {
            builder.append(item);
        } else {
            builder.append(sep);
            builder.append(item);
        }
    }

    /**
     * 给第二个字符串后追加第三个字符串，第三个字符串不为空时拼接时加上“内饰”前缀
     *
     * @param sep 连接符
     * @param str1 字符串1
     * @param str2 字符串2
     * @return
     */
    public static String appendOptionalSuffix(String sep, String str1, String str2) {
        // When str2 is empty, str1 is returned as is, even if it is null. Otherwise joinNonEmpty
        // skips an empty str1, so the result can be just the prefixed str2.
        if (!TextUtils.isEmpty(str2)) {
            return joinNonEmpty(sep, str1, "内饰" + str2);
        }
        return str1;
    }

    /**
     * 使用jdk自带的四舍五入法
     * @param number
     * @return
     */
    public static int roundToInt(double number) {
        // new BigDecimal(double) uses the exact binary value, unlike roundToScale, which starts
        // from Double.toString. HALF_UP rounds halves away from zero, so 2.5 gives 3 and -2.5
        // gives -3. intValue keeps only the low 32 bits, so results outside the int range wrap.
        BigDecimal bigDecimal = new BigDecimal(number);
        return (bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP)).intValue();
    }

    /**
     * 使用jdk自带的四舍五入法
     * @param number
     * @param scale 小数点后的位数
     * @return
     * @throws IllegalArgumentException if {@code scale} &lt; zero.
     */
    public static double roundToScale(double number, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }

        // Starting from Double.toString keeps the digits the double prints as, so 2.675 at scale 2
        // rounds to 2.68 even though its exact binary value lies just below 2.675. NaN or infinity
        // makes this constructor throw NumberFormatException.
        BigDecimal bigDecimal = new BigDecimal(Double.toString(number));
        BigDecimal one = new BigDecimal("1");
        // Dividing by one at the given scale with HALF_UP rounds the same way as setScale, e.g.
        // 1.005 at scale 2 gives 1.01.
        return bigDecimal.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static boolean hasDuplicate(String...args) {
        // Every pair is compared once. An empty or null entry never counts, so two nulls or two
        // empty strings are not a duplicate, while "a", "b", "a" is.
        for (int i = 0, length = args.length; i < length; i++) {
            for (int j = i + 1; j < length; j++) {
                if (!TextUtils.isEmpty(args[i]) && args[i].equals(args[j])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 将字符串中间的四位隐藏
     * @param value
     * @return
     */
    public static String maskMiddle(String value) {

        if (!TextUtils.isEmpty(value) && value.length() >= 5) {
            // frontPadding centres the four stars: an 11-character value keeps (11 - 4) / 2 = 3
            // characters in front and the rest after, so "abcdefghijk" gives "abc****hijk". Values
            // shorter than five characters are returned unchanged.
            int frontPadding = (value.length() - 4) / 2;
            StringBuilder builder = new StringBuilder();
            builder.append(value.substring(0, frontPadding));
            builder.append("****");
            builder.append(value.substring(frontPadding + 4));
            value = builder.toString();
        }
        return value;
    }

    /**
     *
     * @param v1
     * @param v2
     * @return >:1 ==:0 <:-1
     */
    public static int compareVersions(String v1, String v2) {
        // A null or empty version sorts below any non-empty one.
        if (TextUtils.isEmpty(v1) && TextUtils.isEmpty(v2)) return 0;
        if (!TextUtils.isEmpty(v1) && TextUtils.isEmpty(v2)) return 1;
        if (TextUtils.isEmpty(v1) && !TextUtils.isEmpty(v2)) return -1;

        try {
            String v1List[] = v1.split("\\.");
            String v2List[] = v2.split("\\.");
            // Segments are compared as integers, and a missing segment counts as 0, so "1.10" is
            // greater than "1.9" and "1.0" equals "1". A non-numeric segment reached before any
            // difference throws inside the try, and the method then reports 0, as if the versions
            // were equal.
            for (int i = 0, length = Math.max(v1List.length, v2List.length); i < length; i++) {
                int value1 = i < v1List.length ? Integer.valueOf(v1List[i]) : 0;
                int value2 = i < v2List.length ? Integer.valueOf(v2List[i]) : 0;
                if (value1 > value2) return 1;
                if (value1 < value2) return -1;
            }
            return 0;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * 从 List<T> 中获取相同字段的值, 只取String或数字类型,如果是数字可以在字段值后追加字符串
     * @param items
     * @param fieldName 字段名
     * @param appendSuffix 字段值后追加的字符串
     * @param appendEmpty 数组中是否包含空值
     * @return
     */
    public static String[] extractFieldValues(List items, String fieldName, String appendSuffix, boolean appendEmpty) {
        // getField finds only public fields, including inherited ones. Without a suffix, only
        // String-typed fields are read and other types leave their slot null. With a suffix, any
        // type is converted by string concatenation, so a null field value becomes "null" plus the
        // suffix. A missing field also leaves its slot null, and a null list element throws
        // NullPointerException at getClass.
        if (!isEmptyList(items)) {
            // When appendEmpty is set, the array gets one extra slot at the end for a fixed
            // placeholder entry.
            int emptyPadding = appendEmpty ? 1 : 0;
            String values[] = new String[items.size() + emptyPadding];
            for (int i = 0; i < items.size(); i++) {
                Object item = items.get(i);
                try {
                    Field field = item.getClass().getField(fieldName);
                    field.setAccessible(true);
                    if (null == appendSuffix) {
                        if (field.getType() == String.class) {
                            values[i] = (String)field.get(item);
                        }
                    } else {
                        values[i] = field.get(item) + appendSuffix;
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            if (appendEmpty) {
                values[items.size()] = "\uFF08空\uFF09";
            }
            return values;
        }

        // A null or empty list yields only the placeholder entry when appendEmpty is set, and null
        // otherwise.
        if (appendEmpty) {
            return new String[] { "\uFF08空\uFF09" };
        }
        return null;
    }

    public static String[] extractFieldValues(List items, String fieldName, boolean appendEmpty) {
        return extractFieldValues(items, fieldName, null, appendEmpty);
    }

    public static String[] extractFieldValues(List items, String fieldName) {
        return extractFieldValues(items, fieldName, null, false);
    }

    public static String getStringOrDefault(Context context, String string) {
        // Unlike isEmptyValue, the text "null" is returned as is; only null or "" falls back to
        // the no_info2 resource.
        return TextUtils.isEmpty(string) ? context.getString(R.string.no_info2) : string;
    }

    public static void copyMatchingFields(Object oldObj, Object newObj) {
        // Copies public fields, including inherited ones, whose name and generic type both match.
        // Only the first match for each source field is used, and object references are shared
        // rather than deep-copied. Access failures are printed and that field is skipped.
        if (null == oldObj || null == newObj) return;

        Field oldFields[] = oldObj.getClass().getFields();
        Field newFields[] = newObj.getClass().getFields();
        for (Field oldField: oldFields) {
            for (Field newField : newFields) {
                if (newField.getName().equals(oldField.getName())
                        && newField.getGenericType().equals(oldField.getGenericType())) {
                    newField.setAccessible(true);
                    try {
                        newField.set(newObj, oldField.get(oldObj));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }

    // ---------------------------------------------------------------- 判空

    /**
     * null、空串、"null"或空列表为空
     */
    public static boolean isEmpty(Object value) {
        return isEmptyValue(value);
    }

    public static boolean isNullOrEmpty(Object value) {
        return isEmptyValue(value);
    }

    public static boolean isNull(Double value) {
        return value == null;
    }

    public static boolean isListEmpty(List list) {
        return isEmptyList(list);
    }

    public static boolean isAllEmpty(List... lists) {
        return allListsEmpty(lists);
    }

    /**
     * 为空时显示“暂无”之类的默认文字
     */
    public static String getDisplayText(Context context, String string) {
        return getStringOrDefault(context, string);
    }

    public static String orNoInfo(Context context, String string) {
        return getStringOrDefault(context, string);
    }

    public static String defaultIfEmpty(Context context, String string) {
        return getStringOrDefault(context, string);
    }

    // ---------------------------------------------------------------- 拼接与比较

    /**
     * 用分隔符拼接，忽略null和空串
     */
    public static String join(String sep, String... items) {
        return joinNonEmpty(sep, items);
    }

    public static String joinStrings(String sep, String... items) {
        return joinNonEmpty(sep, items);
    }

    /**
     * 版本号比较：v1大于v2返回1，相等返回0，小于返回-1
     */
    public static int compareVersion(String v1, String v2) {
        return compareVersions(v1, v2);
    }

    /**
     * 手机号中间四位显示为*
     */
    public static String maskPhone(String phone) {
        return maskMiddle(phone);
    }

    public static String hidePhone(String phone) {
        return maskMiddle(phone);
    }

    public static String[] fieldValuesWithSuffix(List items, String fieldName, String appendSuffix, boolean appendEmpty) {
        return extractFieldValues(items, fieldName, appendSuffix, appendEmpty);
    }

    public static String[] toStringArray(List items, String fieldName) {
        return extractFieldValues(items, fieldName);
    }

    // ---------------------------------------------------------------- 四舍五入

    /**
     * 四舍五入保留两位小数
     */
    public static double round(double number) {
        return roundToScale(number, 2);
    }

    /**
     * 四舍五入保留 scale 位小数
     */
    public static double round(double number, int scale) {
        return roundToScale(number, scale);
    }

    public static double roundAmount(double number) {
        return roundToScale(number, 2);
    }

    public static double toDouble(double number) {
        return roundToScale(number, 2);
    }

    public static double normalizeDouble(double number) {
        return roundToScale(number, 2);
    }

    public static double roundToPrecision(double number, int scale) {
        return roundToScale(number, scale);
    }

    /**
     * null保持为null，其余四舍五入保留 scale 位小数
     */
    public static Double roundNullableToPrecision(Double number, int scale) {
        // Null stays null instead of failing when unboxed.
        return number == null ? null : roundToScale(number, scale);
    }

    public static int toInt(double number) {
        return roundToInt(number);
    }

    /**
     * 按 scale 位小数四舍五入后与0比较：大于0返回1，等于0返回0，小于0返回-1
     */
    public static int compare(double number, int scale) {
        // Rounding happens before the sign test, so 0.004 at scale 2 rounds to 0.0 and gives 0,
        // while 0.005 rounds to 0.01 and gives 1.
        double rounded = roundToScale(number, scale);
        return rounded > 0 ? 1 : rounded < 0 ? -1 : 0;
    }

    // ---------------------------------------------------------------- 数字显示

    /**
     * 两位小数的金额，不带分组，null显示为0.00
     */
    public static String formatAmount(Double value) {
        // Null is shown as "0.00"; otherwise this is ungrouped half-even output, e.g. 1234.5 gives
        // "1234.50".
        return formatPlainToScale(value == null ? 0d : value, 2);
    }

    public static String formatDecimal(Double value) {
        return formatAmount(value);
    }

    public static String formatPrice(Double value) {
        return formatAmount(value);
    }

    public static String formatOrZero(Double value) {
        return formatAmount(value);
    }

    public static String toMoneyString(Double value) {
        return formatAmount(value);
    }

    public static String toAmountString(Double value) {
        return formatAmount(value);
    }

    public static String toMoneyText(Double value) {
        return formatAmount(value);
    }

    public static String formatAmountDisplay(Double value) {
        return formatAmount(value);
    }

    public static String formatAmountHint(Double value) {
        return formatAmount(value);
    }

    /**
     * 两位小数的金额，null显示为空串
     */
    public static String formatAmountText(Double value) {
        // Null gives an empty string rather than "0.00".
        return value == null ? "" : formatAmount(value);
    }

    public static String formatOptionalPrice(Double value) {
        return value == null ? "" : formatAmount(value);
    }

    /**
     * scale 位小数的数字，不带分组，null显示为0
     */
    public static String formatWithScale(Double value, int scale) {
        // Null is treated as 0, so scale 2 shows "0.00" and scale 0 shows "0".
        return formatPlainToScale(value == null ? 0d : value, scale);
    }

    public static String formatAmountWithPrecision(Double value, int scale) {
        return formatWithScale(value, scale);
    }

    public static String formatPrecision(Double value, int scale) {
        return formatWithScale(value, scale);
    }

    public static String formatDouble(Double value) {
        return formatWithScale(value, 2);
    }

    public static String formatDouble(Double value, int scale) {
        return formatWithScale(value, scale);
    }

    /**
     * scale 位小数的数字，null显示为空串
     */
    public static String formatNullableDecimal(Double value, int scale) {
        return value == null ? "" : formatPlainToScale(value, scale);
    }

    /**
     * 最多两位小数的数字，去掉末尾的0，如 2.50 显示为 2.5，null显示为0
     */
    public static String formatNumber(Double value) {
        return formatNumber(value, 2);
    }

    /**
     * 最多 scale 位小数的数字，去掉末尾的0，null显示为0
     */
    public static String formatNumber(Double value, int scale) {
        // Null, NaN and infinities show as "0", and a negative scale is treated as 0.
        if (value == null || Double.isNaN(value) || Double.isInfinite(value)) {
            return "0";
        }
        // HALF_UP is applied to the decimal string, then trailing zeros are stripped: 2.50 gives
        // "2.5" and 1234.5678 gives "1234.57". toPlainString keeps 100.0 as "100" instead of
        // "1E+2".
        BigDecimal decimal = new BigDecimal(Double.toString(value)).setScale(Math.max(scale, 0), BigDecimal.ROUND_HALF_UP);
        // Any value that rounds to zero, such as 0.004 at scale 2, returns "0" directly instead of
        // going through stripTrailingZeros.
        if (decimal.signum() == 0) {
            return "0";
        }
        return decimal.stripTrailingZeros().toPlainString();
    }

    public static String format(Double value, int scale) {
        return formatNumber(value, scale);
    }

    public static String formatQuantity(Double value, int scale) {
        return formatNumber(value, scale);
    }

    public static String formatByPrecision(Double value, int scale) {
        return formatNumber(value, scale);
    }

    public static String formatTrimmed(Double value) {
        return formatNumber(value, 2);
    }

    public static String formatTrimmed(Double value, int scale) {
        return formatNumber(value, scale);
    }

    public static String formatPlainNumber(Double value) {
        return formatNumber(value);
    }

    public static String formatPlain(Double value) {
        return formatNumber(value);
    }

    public static String formatRate(Double value) {
        return formatNumber(value);
    }

    public static String formatPercent(Double value) {
        return formatNumber(value);
    }

    public static String formatPoint(Double value) {
        return formatNumber(value);
    }

    public static String toNumberString(Double value) {
        return formatNumber(value);
    }

    /**
     * null显示为空串，其余同 {@link #formatNumber(Double)}
     */
    public static String formatNumberOrEmpty(Double value) {
        // Null gives an empty string, while NaN and infinities still show "0".
        return value == null ? "" : formatNumber(value);
    }

    public static String formatNullable(Double value) {
        return value == null ? "" : formatNumber(value);
    }

    /**
     * 输入中的小数超过 scale 位时去掉多出的一位
     */
    public static String limitDecimal(String text, int scale) {
        // Forwards to trimDecimalText, which drops only one surplus digit per call.
        return trimDecimalText(text, scale);
    }

    public static String formatWithPrecision(Double value, int scale) {
        return formatWithScale(value, scale);
    }

    public static String formatDecimal(Double value, int scale) {
        return formatWithScale(value, scale);
    }

    public static String formatNullableAmount(Double value) {
        return value == null ? "" : formatAmount(value);
    }

    public static String toAmountText(Double value) {
        return formatAmount(value);
    }

    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    public static String textOrDefault(Context context, String string) {
        return getStringOrDefault(context, string);
    }

    public static String[] fieldValues(List items, String fieldName, boolean appendEmpty) {
        return extractFieldValues(items, fieldName, appendEmpty);
    }
}
