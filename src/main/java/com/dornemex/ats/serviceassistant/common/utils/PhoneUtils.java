/*
 * Checks contact fields against precompiled regular expressions after trimming; null input always
 * returns false. Phone values are also formatted for display. isPhoneNumber tries the mobile
 * pattern before the landline one, and isVin upper-cases before matching. Masking and dialing
 * forward to StringUtils and NavigationUtils.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 手机号、固话、邮箱和车架号的格式校验与显示
 */
public class PhoneUtils {

    /**
     * 11位手机号，1开头，第二位为3到9
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 固定电话，可带区号和分机号，如 010-12345678、0755-1234567-123
     */
    private static final Pattern TELEPHONE = Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?$");

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * 17位车架号，不含I、O、Q
     */
    private static final Pattern VIN = Pattern.compile("^[A-HJ-NPR-Z0-9]{17}$");

    public static boolean isMobileNumber(String phone) {
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }

    /**
     * 手机号或固定电话
     */
    public static boolean isPhoneNumber(String phone) {
        if (phone == null) {
            return false;
        }
        String value = phone.trim();
        // Example: 13812345678 matches MOBILE. 0755-1234567-123 fails MOBILE but matches
        // TELEPHONE, with its area code and extension.
        return MOBILE.matcher(value).matches() || TELEPHONE.matcher(value).matches();
    }

    public static boolean isValidPhone(String phone) {
        return isPhoneNumber(phone);
    }

    public static boolean isValid(String phone) {
        return isPhoneNumber(phone);
    }

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    public static boolean isVin(String vin) {
        // Upper-casing lets lowercase input pass. Because I, O and Q are outside the character
        // class, a 17-character string containing any of them fails.
        return vin != null && VIN.matcher(vin.trim().toUpperCase()).matches();
    }

    /**
     * 手机号中间四位显示为*
     */
    public static String maskPhone(String phone) {
        return StringUtils.maskMiddle(phone);
    }

    public static String maskPhoneNumber(String phone) {
        return maskPhone(phone);
    }

    /**
     * 列表中显示的电话，为空时显示为空串
     */
    public static String formatPhone(String phone) {
        return TextUtils.isEmpty(phone) ? "" : phone;
    }

    /**
     * 列表中显示的微信号，为空时显示为空串
     */
    public static String formatWeChat(String weChat) {
        return TextUtils.isEmpty(weChat) ? "" : weChat;
    }

    /**
     * 直接拨打电话，同 {@link NavigationUtils#callNumber(Context, String)}
     */
    public static boolean callNumber(Context context, String number) {
        return NavigationUtils.callNumber(context, number);
    }
}
