/*
 * Encrypts a string with triple DES in CBC mode with PKCS5 padding, using the class's fixed key
 * and IV, and returns it as Base64. Each call builds a fresh key and cipher, so no state is kept
 * between calls.
 */
package com.welvefen.wunews.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES 加密：请求参数打包成 JSON 后加密放进字段 p（DESede/CBC/PKCS5Padding，Base64），服务端用同样的密钥解密
 */
public class Des3 {
    // 密钥
    private final static String secretKey = "wunews2018com.welvefen.w";
    // 向量
    private final static String iv = "01234567";
    // 加解密统一使用的编码方式
    private final static String encoding = "utf-8";

    public static String encode(String plainText) throws Exception {
        // DESedeKeySpec needs at least 24 key bytes and throws InvalidKeyException for fewer.
        DESedeKeySpec spec = new DESedeKeySpec(secretKey.getBytes(encoding));
        SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("desede");
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        // CBC with DES blocks needs an 8-byte IV; any other length makes cipher.init throw.
        IvParameterSpec ips = new IvParameterSpec(iv.getBytes(encoding));
        cipher.init(Cipher.ENCRYPT_MODE, keyfactory.generateSecret(spec), ips);
        byte[] encryptData = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the output on one line so it goes into a form field unbroken. A null
        // plainText throws NullPointerException at getBytes.
        return Base64.encodeToString(encryptData, Base64.NO_WRAP);
    }
}
