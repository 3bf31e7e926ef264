package unnamed;

public final class StringUtils {
    /**
     * Null counts as empty, so callers need no separate null check.
     */
    public static boolean isEmpty(CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }
}
