package unnamed;

import android.util.Base64;

/** Base64 of bytes (android.util.Base64 flags). The instance form gives one line without breaks. */
public class Base64Encoder {
    public static String encode(byte[] data, int flags) {
        return Base64.encodeToString(data, flags);
    }

    public static byte[] decode(String text, int flags) {
        return Base64.decode(text, flags);
    }

    /**
     * NO_WRAP leaves out the line breaks that Base64.DEFAULT adds every 76 characters, so the
     * result is one line.
     */
    public String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
