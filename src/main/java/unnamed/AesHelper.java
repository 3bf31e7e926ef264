/*
 * Encrypts strings with AES in CBC mode with PKCS5 padding and writes the ciphertext as uppercase
 * hex, and decrypt reverses this. Both directions get the key through getKey and build the same
 * one-block IV, so the output of encrypt can be passed straight to decrypt. Any failure in either
 * direction returns null.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesHelper {
    public static String encrypt(String content){
        byte[] result = null;
        try {
            // The text is turned into bytes with the platform default charset, the same one
            // decrypt uses to decode. Any exception, including the one from a null content, is
            // swallowed and leaves result null.
            result = aesEncrypt(getKey(), content.getBytes());
        } catch (Exception e) {
        }
        if(result!=null){
            return toHex(result);
        }
        return null;
    }

    public static String toHex(byte[] buf) {
        if (buf == null)
            return "";
        // Each byte becomes two hex characters, so this capacity is exact.
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }

    public static void appendHex(StringBuffer sb, byte b) {
        String HEX = "0123456789ABCDEF";
        // Masking with 0x0f discards sign extension. For (byte)0xA5, (b >> 4) & 0x0f is 10, giving
        // 'A', and b & 0x0f is 5, so "A5" is appended.
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }

    public static byte[] getKey() throws Exception {
        byte[] key = {(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00};
        return KeyProvider.load(key);
    }

    public static byte[] hexToBytes(String hexString) {
        // With an odd-length string the last character is dropped, and a non-hex pair makes
        // Integer.valueOf throw. Each pair is parsed as 0 to 255 and then narrowed, so "FF"
        // becomes -1.
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2),
                    16).byteValue();
        return result;
    }


    public static byte[] aesEncrypt(byte[] key, byte[] clear) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV is a newly allocated, zero-filled array one block long. aesDecrypt builds the
        // same IV, so the two methods must stay in step.
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec,new IvParameterSpec(new byte[cipher.getBlockSize()]));
        byte[] encrypted = cipher.doFinal((clear));
        return encrypted;
    }

    public static String decrypt(String content) {
        try {
            byte[] enc = getKey();
            byte[] encrypted1 = hexToBytes(content);

            byte[] result = aesDecrypt(enc, encrypted1);
            // The bytes are decoded with the platform default charset, matching encrypt. A wrong
            // key, bad padding or malformed hex all end in the catch and return null.
            String originalString = new String(result);
            return originalString;
        } catch (Exception e) {
        }
        return null;
    }

    public static byte[] aesDecrypt(byte[] key, byte[] encrypted)
            throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec,new IvParameterSpec(new byte[cipher.getBlockSize()]));
        byte[] decrypted = cipher.doFinal(encrypted);
        return decrypted;
    }

}
