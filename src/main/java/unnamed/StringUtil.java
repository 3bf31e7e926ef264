package unnamed;

/** Text checks (see {@link StringUtils2}) and the form of a trade account number. */
public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isNumber(String s) { return StringUtils2.isNumber(s); }
    /**
     * Same check as isNumber: "1.5" counts as numeric.
     */
    public static boolean isNumeric(String s) { return StringUtils2.isNumber(s); }
    public static boolean isEnglish(String s) { return StringUtils2.isEnglish(s); }
    public static String replace(String s, String target, String replacement) { return StringUtils2.replace(s, target, replacement); }
    public static String formatValue(String value, StringBuffer sign) { return StringUtils2.formatValue(value, sign); }

    /** The account as typed, without spaces; "" for none. */
    public static String normalizeAccount(String account) {
        // All whitespace goes, inside as well as around: " 1234 5678\n" becomes "12345678".
        return account == null ? "" : account.replaceAll("\\s+", "");
    }
}
