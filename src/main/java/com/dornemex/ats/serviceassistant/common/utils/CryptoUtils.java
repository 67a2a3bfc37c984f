/*
 * Encrypts and decrypts strings with Triple-DES in CBC mode with PKCS5 padding, using a fixed key
 * and IV, and carries the ciphertext as Android Base64 text. Both methods rebuild the same key, IV
 * and cipher on every call, so output from encrypt round-trips through decrypt. On failure they
 * differ: encrypt returns its input unchanged, while decrypt returns null.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class CryptoUtils {
    /**
     * DESedeKeySpec takes the first 24 bytes of this value's default-charset encoding, so the
     * value must encode to at least 24 bytes.
     */
    private final static String desKey = "123456789012345678901234";

    /**
     * A CBC IV for DESede must be exactly 8 bytes, the cipher's block size.
     */
    private final static String desIv = "01234567";

    private final static String charsetName = "utf-8";

    public static String encrypt(String text) {
        String result = text;
        try {
            DESedeKeySpec keySpec = new DESedeKeySpec(desKey.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
            SecretKey key = keyFactory.generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(desIv.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            byte[] bs = cipher.doFinal(text.getBytes(charsetName));
            // The DEFAULT flag wraps the output with line breaks; decrypt decodes with the same
            // flag, which accepts them.
            result = Base64.encodeToString(bs, Base64.DEFAULT);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public static String decrypt(String text){
        String result = text;
        try{
            DESedeKeySpec keySpec = new DESedeKeySpec(desKey.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
            SecretKey key = keyFactory.generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(desIv.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            byte[] bs = cipher.doFinal(Base64.decode(text, Base64.DEFAULT));
            result = new String(bs,charsetName);
        }catch (Exception e){
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
