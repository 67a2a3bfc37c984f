/*
 * Computes the MD5 digest of a string as 32 lowercase hex characters. The other three methods
 * derive an uppercase form or the middle 16 characters from it, and return null whenever md5 does.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import java.security.MessageDigest;

public class Md5Utils {

    public static String md5(String paramString) {
        String localStringBuilder = null;
        try {
            // The string's bytes come from the platform default charset, so the digest of
            // non-ASCII text depends on that charset.
            byte[] arrayOfByte = MessageDigest.getInstance("MD5").digest(
                    paramString.getBytes());
            StringBuilder localStringBuilder1 = new StringBuilder();
            for (int j = 0;; j++) {
                int i = arrayOfByte.length;
                localStringBuilder = null;
                if (j >= i)
                    break;
                i = 0xFF & arrayOfByte[j];
                // Bytes below 16 get a leading 0 so each byte takes exactly two characters, e.g.
                // 0x0a becomes "0a".
                if (i < 16)
                    localStringBuilder1.append(0);
                localStringBuilder1.append(Integer.toHexString(i));
            }
            localStringBuilder = localStringBuilder1.toString();
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return localStringBuilder;
    }

    public static String md5Upper(String paramString) {
        String str = md5(paramString);
        if (str != null)
            return str.toUpperCase();
        return str;
    }

    public static String md5Upper16(String paramString) {
        String str = md5(paramString);
        // Characters 8 to 23 are the middle 16 hex digits, that is, digest bytes 4 through 11.
        if (str != null)
            return str.toUpperCase().substring(8, 24);
        return str;
    }

    public static String md5Lower16(String paramString) {
        String str = md5(paramString);
        if (str != null)
            return str.substring(8, 24);
        return str;
    }
}
