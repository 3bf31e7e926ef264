/*
 * Decrypts input with AesHelper, then Base64-decodes it into a String using the platform default
 * charset. It returns null for empty decrypted text or malformed Base64.
 */
package unnamed;

public class StringDecoder {

    public String cleanInput(String str) {
        return AesHelper.decrypt(str);
    }

    public String decodeBase64(String str) {
        String decryptedStr = cleanInput(str);
        if (StringUtils.isEmpty(decryptedStr)) {
            return null;
        } else {
            String result = null;
            try {
                byte[] dst = Base64Encoder.decode(decryptedStr, 0);
                result = new String(dst);
            } catch (IllegalArgumentException e) {
                // malformed input yields null
            }
            return result;
        }
    }
}
