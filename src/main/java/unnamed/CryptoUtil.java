package unnamed;

/**
 * The camera request's signature of the account-opening H5 (the page's "md5"): MD5 of the random text r followed
 * by the key, as lower-case hex. Not shown by the code: the exact signing rule; the field's name says MD5.
 */
public final class CryptoUtil {
    private CryptoUtil() {
    }

    public static String sign(String r, String key) {
        // A null r or key counts as empty text, so the literal text "null" is never signed.
        return MD5Util.getMD5((r == null ? "" : r) + (key == null ? "" : key), 1);
    }
}
