/*
 * Encrypts and decrypts bytes or strings with DES under a key taken from the constructor string,
 * and converts ciphertext to and from Base64 text. The string methods chain through the byte
 * methods: encryptString encrypts the string's bytes, then Base64-encodes; decryptString decodes,
 * then decrypts. Each call builds a fresh key and Cipher, so no cipher state is shared between
 * calls.
 */
package com.evtanix.util;

import java.io.IOException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import android.util.Base64;

/**
 * 使用DES加密与解密,可对byte[],String类型进行加密与解密 密文可使用String,byte[]存储.
 */

public class DESCrypt {

    /**
     * Raw key bytes in the platform default charset; DESKeySpec uses the first 8 and throws
     * InvalidKeyException if there are fewer.
     */
    private byte[] key;

    public DESCrypt(String key) {
        this.key = key.getBytes();
    }

    public byte[] encrypt(byte[] src) throws Exception {
        // 生成一个可信任的随机数源
        SecureRandom sr = new SecureRandom();

        // 从原始密钥数据创建DESKeySpec对象
        DESKeySpec dks = new DESKeySpec(key);

        // 创建一个密钥工厂,然后用它把DESKeySpec转换成 一个 SecretKey对象
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey securekey = keyFactory.generateSecret(dks);

        // Cipher对象实际完成加密操作
        Cipher cipher = Cipher.getInstance("DES");

        // 用密钥初始化Cipher对象
        cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);

        // Encrypts the whole input in one call; the result can be read back only by decrypt with
        // the same key string.
        return cipher.doFinal(src);
    }

    public byte[] encryptCbc(byte[] src) throws Exception {
        // 从原始密钥数据创建DESKeySpec对象
        DESKeySpec dks = new DESKeySpec(key);

        // 创建一个密钥工厂,然后用它把DESKeySpec转换成 一个 SecretKey对象
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey securekey = keyFactory.generateSecret(dks);

        // Cipher对象实际完成加密操作
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

        // 用密钥初始化Cipher对象
        cipher.init(Cipher.ENCRYPT_MODE, securekey, new IvParameterSpec("".getBytes()));

        return cipher.doFinal(src);
    }

    public byte[] decrypt(byte[] src) throws Exception {
        // 生成一个可信任的随机数源
        SecureRandom sr = new SecureRandom();

        // 从原始密钥数据创建DESKeySpec对象
        DESKeySpec dks = new DESKeySpec(key);

        // 创建一个密钥工厂,然后用它把DESKeySpec对象转换成
        // 一个SecretKey对象
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey securekey = keyFactory.generateSecret(dks);

        // Cipher对象实际完成解密操作
        Cipher cipher = Cipher.getInstance("DES");

        // 用密钥初始化Cipher对象
        cipher.init(Cipher.DECRYPT_MODE, securekey, sr);

        return cipher.doFinal(src);
    }

    public String encryptString(String src) throws Exception {
        byte[] buf = encrypt(src.getBytes());
        return encodeBytes(buf);
    }

    public String decryptString(String src) throws Exception {
        byte[] buf = decodeString(src);
        // The plaintext bytes become a String in the platform default charset, matching
        // src.getBytes() in encryptString.
        return new String(decrypt(buf));
    }

    public static String encodeBytes(byte[] source) {
        // Null passes through as null rather than throwing; flag 0 is Base64.DEFAULT.
        return source == null ? null : Base64.encodeToString(source, 0);
    }

    public static byte[] decodeString(String s) throws IOException {
        return s == null ? null : Base64.decode(s, 0);
    }

    /**
     * Same null handling as encodeBytes, but passes a different flags value to Base64.
     */
    public static String encodeBytesAlt(byte[] source) {
        return source == null ? null : Base64.encodeToString(source, -1);
    }

    public static byte[] decodeStringAlt(String s) throws IOException {
        return s == null ? null : Base64.decode(s, -1);
    }
}
