package unnamed;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts with AES in CBC mode. The key string is cut to 16 characters, and the IV
 * comes from setIv or is derived from the key.
 */
public class AesCipher {

    public String key;

    public AesCipher(String key) {
        // Only the first 16 characters are kept. A key shorter than 16 characters throws
        // StringIndexOutOfBoundsException.
        this.key = key.substring(0, 16);
    }

    /**
     * 加密
     *
     * @param message message
     * @return encrypted byte
     * @throws Exception 加密异常
     */
    /** The IV set by setIv or withIv, used instead of the one derived from the key. */
    public String iv;

    /**
     * Passing null makes encrypt and decrypt fall back to deriveIv(key).
     */
    public AesCipher setIv(String iv) {
        this.iv = iv;
        return this;
    }

    public AesCipher withIv(String iv) {
        return setIv(iv);
    }

    /** Encrypts the UTF-8 bytes and returns the result Base64-encoded. */
    public String encrypt(byte[] data) throws Exception {
        // Base64.DEFAULT wraps long output and appends a newline, so whatever decodes it must
        // accept line breaks.
        return Base64.encodeToString(encrypt(new String(data, "utf-8")), Base64.DEFAULT);
    }

    public byte[] encrypt(String message) throws Exception {
        String ivString = iv != null ? iv : deriveIv(key);
        return encryptWith(message, key, ivString);
    }

    /**
     * 加密
     *
     * @param message message
     * @return encrypted byte
     * @param key 自定义key
     * @param ivString 自定义ivString
     * @throws Exception 加密异常
     */
    public byte[] encryptWith(String message, String key, String ivString) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        // Sixteen single-byte characters give a 128-bit AES key.
        byte[] raw = key.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(ivString.getBytes()));

        return cipher.doFinal(message.getBytes("utf-8"));
    }

    /**
     * 解密
     *
     * @param encrypted encrypted byte
     * @return message String
     * @throws Exception 解密异常
     */
    public String decrypt(byte[] encrypted) throws Exception {
        String ivString = iv != null ? iv : deriveIv(key);
        return decryptWith(encrypted, key, ivString);
    }

    /**
     * 解密
     *
     * @param encrypted encrypted byte
     * @return message String
     * @param key 自定义密钥
     * @param ivString 自定义ivString
     * @throws Exception 解密异常
     */
    public String decryptWith(byte[] encrypted, String key, String ivString) throws Exception {
        // Any failure, including a wrong key, IV or padding, returns null instead of throwing.
        try {
            byte[] raw = key.getBytes("UTF-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(ivString.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);

            byte[] originalBytes = cipher.doFinal(encrypted);
            return new String(originalBytes, "utf-8");
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * 根据 key 生成 ivString
     */
    public String deriveIv(String key) {
        // Characters 8 to 23 of the md5Hex string, 16 in all, which match the 16-byte AES block as
        // IV bytes.
        return com.evtanix.util.HexinUtils.md5Hex(key.getBytes()).substring(8, 24);
    }
}
