package unnamed;

/** Signs a push binding request: the MD5 of its values joined in the given order. */
public final class PushBindSigner {
    private PushBindSigner() {
    }

    public static String sign(String... values) {
        StringBuilder sb = new StringBuilder();
        for (String v : values) {
            // Joined with no separator and null as empty, so ("a", null, "b") signs the same as
            // ("a", "b").
            sb.append(v == null ? "" : v);
        }
        return MD5Util.getMD5(sb.toString(), 1);
    }
}
