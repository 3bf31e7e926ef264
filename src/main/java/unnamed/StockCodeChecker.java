package unnamed;

import java.util.regex.Pattern;

/** Character and code checks: a code or market id that callers then read with Integer.valueOf, and the kinds of a single character. */
public final class StockCodeChecker {
    private static final Pattern CODE = Pattern.compile("\\d{1,9}");
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]+");
    private static final Pattern LETTERS = Pattern.compile("[a-zA-Z]+");

    private StockCodeChecker() {
    }

    /** Digits only, short enough to be read as an int. */
    public static boolean isValidCode(String s) { return s != null && CODE.matcher(s).matches(); }

    public static boolean isNumber(String s) { return isValidCode(s); }

    public static boolean isDigit(String s) { return StringUtils2.isDigits(s); }

    public static boolean isChinese(String s) { return s != null && CHINESE.matcher(s).matches(); }

    public static boolean isLetter(String s) { return s != null && LETTERS.matcher(s).matches(); }
}
