/*
 * Encrypts text, or bytes first converted to Base64 text, with AesHelper, and decrypts text with
 * it.
 */
package unnamed;

public class StringCodec {
    public String encodeText(String source) {
        return AesHelper.encrypt(source);
    }

    public String encodeBytes(byte[] source) {
        String binaryText = Base64Encoder.encode(source, 2);
        return AesHelper.encrypt(binaryText);
    }

    public String decodeText(String source) {
        return AesHelper.decrypt(source);
    }
}
