package unnamed;

public final class StringUtils {
    /**
     * Null counts as empty, so callers need no separate null check.
     */
    public static boolean isEmpty(CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }

    /** Whether the text is a plain decimal number such as "-12.5" (callers then parse it as a double). */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("[-+]?[0-9]+(\\.[0-9]+)?");
    }
}
