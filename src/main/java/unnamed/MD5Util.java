package unnamed;

/** MD5 digests as lower-case hex text. */
public final class MD5Util {
    private MD5Util() {
    }

    /** The MD5 of text, applied times times (each round digests the previous round's hex), so each count gives another value. */
    public static String getMD5(String text, int times) {
        // Null text is digested as empty text.
        String s = text == null ? "" : text;
        // A count below 1 still digests once, so times 0 or -3 give the same as times 1.
        for (int i = 0; i < Math.max(times, 1); i++) {
            s = ByteStringCodec.md5Hex(s);
        }
        return s;
    }
}
