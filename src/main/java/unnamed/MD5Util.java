package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests as lower-case hex text. */
public final class MD5Util {
    private MD5Util() {
    }

    /** The MD5 of text, applied times times (each round digests the previous round's hex), so each count gives another value. */
    public static String getMD5(String text, int times) {
        String s = text == null ? "" : text;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            for (int i = 0; i < Math.max(times, 1); i++) {
                StringBuilder sb = new StringBuilder();
                for (byte b : md.digest(s.getBytes(StandardCharsets.UTF_8))) {
                    sb.append(String.format("%02x", b));
                }
                s = sb.toString();
            }
            return s;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
