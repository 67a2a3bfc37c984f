/*
 * Turns an address into a fixed-length key that is safe to use as a file name, by hashing it.
 */
package com.dornemex.ats.fileloader.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加载器工具
 */
public class Util {

    /**
     * 地址转换为缓存键：地址(UTF-8)的MD5，32位小写十六进制，可直接用作文件名
     * @param url 地址
     */
    public static String convertUrlToKey(String url) {
        try {
            // MD5 always yields 16 bytes, so the key is always 32 characters. A null url throws
            // NullPointerException here.
            byte[] bytes = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Writes the high nibble and then the low nibble; the mask removes sign extension,
                // so byte -1 becomes f and f. forDigit gives lowercase letters.
                builder.append(Character.forDigit((b >> 4) & 0x0F, 16))
                        .append(Character.forDigit(b & 0x0F, 16));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // 每个Java平台都必须支持MD5与UTF-8
            throw new IllegalStateException(e);
        }
    }
}
