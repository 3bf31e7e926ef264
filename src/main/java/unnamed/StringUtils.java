package unnamed;

public final class StringUtils {
    /**
     * Null counts as empty, so callers need no separate null check.
     */
    public static boolean isEmpty(CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }

    /** Whether the text is a whole number of digits only, such as an id ("123"). */
    public static boolean isNumber(String text) {
        return text != null && text.matches("[0-9]+");
    }
    /** Whether the text is a plain decimal number such as "-12.5" (callers then parse it as a double). */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("[-+]?[0-9]+(\\.[0-9]+)?");
    }
    /** The text with each letter replaced by a digit (its character code modulo 10), so a hex digest becomes all digits. */
    public static String replaceLetters(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            sb.append(Character.isLetter(c) ? (char) ('0' + c % 10) : c);
        }
        return sb.toString();
    }

    /**
     * A page's custom URL for a function id, which replaces its built-in URL (CloudWebview). Where such
     * overrides are configured is not shown in the tree, so none is known: null (the built-in URL stays).
     */
    public static String getCustomUrl(int funcId) {
        return null;
    }

    /** The app's string resource {@code resId}. */
    public static String getString(int resId) {
        return AppContextHolder.getContext().getString(resId);
    }

    /** Kotlin's isBlank: empty or only whitespace. */
    public static boolean isBlank(CharSequence text) {
        return kotlin.text.StringsKt.isBlank(text);
    }

    /**
     * Kotlin's indexOf in its defaults form: bit 2 of mask defaults startIndex to 0, bit 4
     * defaults ignoreCase to false (the last argument is unused, as in Kotlin's).
     */
    public static int indexOf(String text, String search, int startIndex, boolean ignoreCase, int mask, Object unused) {
        return kotlin.text.StringsKt.indexOf(text, search, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }

    /** Whether text contains search (Kotlin's contains). */
    public static boolean containsText(String text, String search, boolean ignoreCase) {
        return kotlin.text.StringsKt.contains(text, search, ignoreCase);
    }
}
