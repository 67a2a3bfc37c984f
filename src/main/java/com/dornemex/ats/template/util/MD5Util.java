/*
 * Hashes a string's UTF-8 bytes with MD5 and renders the 16-byte digest as 32 upper-case hex
 * digits, two per byte.
 */
package com.dornemex.ats.template.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要工具。
 */
public class MD5Util {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Description: 计算字符串(UTF-8)的MD5，返回32位大写十六进制字符串。
     * @param str 原字符串，null按"null"计算。
     */
    public static String parseStrToMd5U32(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // String.valueOf turns a null argument into the text "null", so null is hashed as that
            // word rather than failing.
            byte[] bytes = digest.digest(String.valueOf(str).getBytes("UTF-8"));
            char[] chars = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                // Each byte gives the high nibble first, masked after the sign-extending shift,
                // then the low nibble. For example, byte 0xA7 (-89) shifts to -6, and -6 & 0x0F is
                // 10, which gives 'A'; its low nibble gives '7'.
                chars[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0F];
                chars[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0F];
            }
            return new String(chars);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // 每个Java平台都必须支持MD5与UTF-8
            throw new IllegalStateException(e);
        }
    }
}
