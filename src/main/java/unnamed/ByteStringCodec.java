/*
 * Turns bytes and UTF-8 text into single-line Base64, and into 32-character lower-case MD5 hex;
 * the String forms map null to an empty string, and md5 and encodeToName just call md5Hex(String).
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Encodings of ids and names: Base64 text, and MD5 digests in hex. */
public final class ByteStringCodec {
    private ByteStringCodec() {
    }

    public static String encode(byte[] bytes) {
        // NO_WRAP keeps the Base64 on one line, without the line breaks the default flags insert
        // every 76 characters.
        return bytes == null ? "" : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String encode(String text) {
        return text == null ? "" : encode(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String md5Hex(byte[] bytes) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder(d.length * 2);
            for (byte b : d) {
                // Character.forDigit gives lower-case digits, unlike ByteFormatter's upper-case
                // table: a byte 0xAB becomes "ab".
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String md5Hex(String text) {
        return text == null ? "" : md5Hex(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String md5(String text) {
        return md5Hex(text);
    }

    /** A file name for a URL: the MD5 of it. */
    public static String encodeToName(String url) {
        return md5Hex(url);
    }
}
