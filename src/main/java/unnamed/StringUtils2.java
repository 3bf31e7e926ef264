/*
 * Static string helpers in three groups: checks built on three precompiled patterns and the "--"
 * placeholder, key/value and text helpers, and formatting of quote values through BigDecimal and
 * DecimalFormat. The validity checks build on each other: blank, then "null", then "--". Most
 * number formatters return "--" or the input unchanged when isNumber rejects a value, so callers
 * can pass raw table cells.
 */
package unnamed;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/** String checks and the number formatting of quote values. */
public final class StringUtils2 {
    /**
     * Accepts a sign and forms like "5." or ".5", but no exponent or grouping commas, so "1e3" and
     * "1,000" fail.
     */
    private static final Pattern NUMBER = Pattern.compile("[+-]?(\\d+(\\.\\d*)?|\\.\\d+)");
    private static final Pattern INTEGER = Pattern.compile("[+-]?\\d+");
    private static final Pattern DIGITS = Pattern.compile("\\d+");
    private static final String INVALID = "--";

    private StringUtils2() {
    }

    // ---- checks ----

    public static boolean isEmpty(String s) { return s == null || s.length() == 0; }
    public static boolean isNotEmpty(String s) { return !isEmpty(s); }
    public static boolean isBlank(String s) { return s == null || s.trim().length() == 0; }
    public static boolean isNotBlank(String s) { return !isBlank(s); }
    /**
     * "null" is matched ignoring case and surrounding spaces, so " NULL " is invalid.
     */
    public static boolean isValidString(String s) { return isNotBlank(s) && !"null".equalsIgnoreCase(s.trim()); }
    /**
     * " -- " counts as invalid too, because the check runs on the trimmed text.
     */
    public static boolean isValid(String s) { return isValidString(s) && !INVALID.equals(s.trim()); }

    /** A decimal number such as "12", "-3.5" or "+0.25". */
    public static boolean isNumber(String s) { return s != null && NUMBER.matcher(s.trim()).matches(); }
    public static boolean isNumeric(String s) { return isNumber(s); }
    public static boolean isNumerical(String s) { return isNumber(s); }
    public static boolean isDecimal(String s) { return isNumber(s); }
    /** A price: a number above zero. */
    public static boolean isValidPrice(String s) { return isNumber(s) && Double.parseDouble(s.trim()) > 0; }
    public static boolean isValidNumber(String s) { return isNumber(s); }

    public static boolean isInteger(String s) { return s != null && INTEGER.matcher(s.trim()).matches(); }
    /** An int value (an account type read as a number) is always an integer. */
    public static boolean isInteger(int i) { return true; }

    /** Only the digits 0-9. */
    public static boolean isDigits(String s) { return s != null && DIGITS.matcher(s).matches(); }
    public static boolean isDigital(String s) { return isDigits(s); }

    /**
     * BigDecimal compares exactly, so "0.000" is not positive.
     */
    public static boolean isPositive(String s) { return isNumber(s) && new BigDecimal(s.trim()).signum() > 0; }

    /**
     * A null array gives false, and an empty array gives true.
     */
    public static boolean areNumbers(String[] values) {
        if (values == null) {
            return false;
        }
        for (String v : values) {
            if (!isNumber(v)) {
                return false;
            }
        }
        return true;
    }

    /** A market id is a number. */
    public static boolean isValidMarket(String market) { return isInteger(market); }

    /** An empty value, the protocol's "--", or "null". */
    public static boolean isInvalidValue(String s) { return !isValid(s); }

    /** A character that counts as one full-width (double-byte) character. */
    public static boolean isFullWidthChar(String s) { return s != null && s.length() > 0 && s.charAt(0) > 0xFF; }

    public static boolean containsDoubleByte(String s) {
        if (s != null) {
            for (int i = 0; i < s.length(); i++) {
                // Any character above 0xFF, i.e. outside Latin-1, counts as double-byte.
                if (s.charAt(i) > 0xFF) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Spaces are allowed, but an empty text gives false because the pattern needs at least one
     * character.
     */
    public static boolean isEnglish(String s) { return s != null && s.matches("[A-Za-z ]+"); }

    /** Letters, digits and the underscore. */
    public static boolean isValidChar(char c) { return Character.isLetterOrDigit(c) || c == '_'; }

    /** A text of single-byte characters only, which can be cut without splitting a character. */
    public static boolean isShortenable(String s) { return s != null && !containsDoubleByte(s); }

    /** Addresses that are not web pages (local files, scripts, blank pages, inline data). */
    public static boolean isExcludedUrl(String url) {
        if (url == null) {
            return true;
        }
        // Lower-casing makes "FILE:" or "JavaScript:" excluded as well. A null address also counts
        // as excluded.
        String u = url.trim().toLowerCase();
        return u.startsWith("file:") || u.startsWith("javascript:") || u.startsWith("about:") || u.startsWith("data:");
    }

    public static boolean isBase64Image(String url) { return url != null && url.startsWith("data:image/") && url.contains(";base64,"); }
    public static boolean isInlineImage(String url) { return url != null && url.startsWith("data:image/"); }

    // ---- texts ----

    /** The value after {@code key=} in {@code source}, up to the next '&', or null. */
    public static String getValue(String key, String source) {
        if (key == null || source == null) {
            return null;
        }
        // Example: getValue("b", "a=1&b=2&c=3") finds "b=" and returns "2". For the last pair, the
        // rest of the text is returned.
        int i = source.indexOf(key + "=");
        if (i < 0) {
            return null;
        }
        int start = i + key.length() + 1;
        int end = source.indexOf('&', start);
        return end < 0 ? source.substring(start) : source.substring(start, end);
    }

    public static String getString(Map<String, String> map, String key, String def) {
        String v = map == null ? null : map.get(key);
        return v == null ? def : v;
    }

    public static String getOrDefault(String[] values, String def) {
        // Only the first element is read.
        return values == null || values.length == 0 || values[0] == null ? def : values[0];
    }

    /** Splits at each occurrence of {@code separator} (not a regular expression); null for null. */
    public static String[] split(String s, String separator) {
        if (s == null) {
            return null;
        }
        // An empty separator returns the whole text as a single part.
        if (separator == null || separator.isEmpty()) {
            return new String[]{s};
        }
        List<String> parts = new ArrayList<>();
        int from = 0;
        int i;
        while ((i = s.indexOf(separator, from)) >= 0) {
            parts.add(s.substring(from, i));
            from = i + separator.length();
        }
        // The piece after the last separator is always added, so "a,b," split at "," gives "a",
        // "b" and "".
        parts.add(s.substring(from));
        return parts.toArray(new String[0]);
    }

    public static String replace(String s, String target, String replacement) {
        // A null replacement removes the target.
        return s == null || target == null ? s : s.replace(target, replacement == null ? "" : replacement);
    }

    public static int countOf(String s, String part) {
        if (s == null || part == null || part.isEmpty()) {
            return 0;
        }
        int n = 0;
        // Matches do not overlap: "aaaa" contains "aa" twice.
        for (int i = s.indexOf(part); i >= 0; i = s.indexOf(part, i + part.length())) {
            n++;
        }
        return n;
    }

    public static String appendUrlParam(String url, String param) {
        if (url == null || TextUtils.isEmpty(param)) {
            return url;
        }
        // Example: "p?a=1" with "b=2" gives "p?a=1&b=2", and "p" gives "p?b=2".
        return url + (url.contains("?") ? "&" : "?") + param;
    }

    /** Fills "%s" in the text with {@code value}. */
    public static String format(String text, String value) {
        return text == null ? null : text.replace("%s", value == null ? "" : value);
    }

    /** Fills the owner id into the text's "%s" (or "{ownerId}"). */
    public static String formatWithOwner(String text, String ownerId) {
        // "%s" is filled first, then "{ownerId}".
        return text == null ? null : format(text, ownerId).replace("{ownerId}", ownerId == null ? "" : ownerId);
    }

    /** Removes the line breaks and the spaces at both ends. */
    public static String normalizeText(String s) {
        // A "\r\n" run becomes a single space before trimming.
        return s == null ? "" : s.replaceAll("[\\r\\n]+", " ").trim();
    }

    /** "2024年3" becomes "2024-03"; a text without year and month is returned as it is. */
    public static String extractYearMonth(String s) {
        if (s == null) {
            return null;
        }
        // Splitting at non-digit runs keeps the first two numbers. For example, "2024/11/5" gives
        // 2024 and 11, so the result is "2024-11".
        String[] p = s.split("\\D+");
        List<String> nums = new ArrayList<>();
        for (String x : p) {
            if (!x.isEmpty()) {
                nums.add(x);
            }
        }
        if (nums.size() < 2) {
            return s;
        }
        String m = nums.get(1);
        return nums.get(0) + "-" + (m.length() == 1 ? "0" + m : m);
    }

    // ---- numbers ----

    /**
     * A quote value for display: "--" when it holds no number; else the value, with its sign
     * ("+", "-" or "") also written to {@code sign}.
     */
    public static String formatValue(String value, StringBuffer sign) {
        // "%" is dropped only for the check, so "+1.2%" comes back as "+1.2%" with sign "+". A
        // non-empty non-number is returned as it is, and sign is left untouched.
        if (value == null || !isNumber(value.replace("%", "").trim())) {
            return value == null || value.trim().isEmpty() ? INVALID : value;
        }
        String v = value.trim();
        if (sign != null) {
            sign.setLength(0);
            sign.append(v.startsWith("-") ? "-" : v.startsWith("+") ? "+" : "");
        }
        return v;
    }

    public static String formatValue(String value) { return formatValue(value, null); }
    public static String formatNumber(String value, StringBuffer sign) { return formatValue(value, sign); }
    public static String formatNumber(String value) { return formatValue(value, null); }
    public static String format(String value, StringBuffer sign) { return formatValue(value, sign); }
    public static String toDisplay(String value) { return formatValue(value, null); }

    /** As {@link #formatValue(String, StringBuffer)}, cut to at most 7 characters. */
    public static String ellipsize(String value, StringBuffer sign) {
        String v = formatValue(value, sign);
        // Example: "12345.678" has 9 characters, so it becomes "12345." followed by "…".
        return v.length() > 7 ? v.substring(0, 6) + "…" : v;
    }

    /** Returns the sign ("+", "-" or "") and writes the value without it to {@code rest}. */
    public static String splitSign(String value, StringBuffer rest) {
        String v = value == null ? "" : value.trim();
        String sign = v.startsWith("-") ? "-" : v.startsWith("+") ? "+" : "";
        if (rest != null) {
            rest.setLength(0);
            // Example: "-3.2" returns "-" and writes "3.2" to rest.
            rest.append(v.substring(sign.length()));
        }
        return sign;
    }

    public static String formatNumber(Float value) {
        // Two fixed decimals, e.g. 1.5f gives "1.50".
        return value == null ? INVALID : new DecimalFormat("0.00").format(value);
    }

    public static String formatFloat(float value) {
        return new DecimalFormat("0.00").format(value);
    }

    public static String format2Decimal(String value) {
        // A non-number gives "--" rather than the input.
        return isNumber(value) ? new DecimalFormat("0.00").format(new BigDecimal(value.trim())) : INVALID;
    }

    /** A DecimalFormat with as many decimals as {@code sample} has. */
    public static DecimalFormat getDecimalFormat(String sample) {
        int dot = sample == null ? -1 : sample.indexOf('.');
        // The decimals are counted after the first dot. For example, "1.250" gives the pattern
        // "0.000", and a sample without a dot gives "0".
        int decimals = dot < 0 ? 0 : sample.length() - dot - 1;
        StringBuilder p = new StringBuilder("0");
        if (decimals > 0) {
            p.append('.');
            for (int i = 0; i < decimals; i++) {
                p.append('0');
            }
        }
        return new DecimalFormat(p.toString());
    }

    /** "1234567" becomes "1,234,567"; a value that is not a number is returned as it is. */
    public static String formatThousands(String value) {
        if (!isNumber(value)) {
            return value;
        }
        String v = value.trim();
        int dot = v.indexOf('.');
        String dec = dot < 0 ? "" : v.substring(dot);
        // Only the integer part is grouped, and the decimal part is appended as text. An empty
        // integer part, as in ".5", becomes "0".
        BigDecimal intPart = new BigDecimal(dot < 0 ? v : v.substring(0, dot).isEmpty() ? "0" : v.substring(0, dot));
        // "-0.5" has integer part 0, which loses its sign, so "-" is put back: "-0.5".
        return (dot >= 0 && v.startsWith("-") && intPart.signum() == 0 ? "-" : "")
                + new DecimalFormat("#,##0").format(intPart) + dec;
    }

    public static String formatThousands(String value, StringBuffer sign) {
        // A "--" from formatValue is not a number, so it passes through unchanged.
        return formatThousands(formatValue(value, sign));
    }

    /** Large amounts in 万 (1e4) and 亿 (1e8), with two decimals. */
    public static String formatLargeNumber(String value) {
        if (!isNumber(value)) {
            // null or empty gives "--". Other non-numbers are returned as they are.
            return value == null || value.isEmpty() ? INVALID : value;
        }
        BigDecimal v = new BigDecimal(value.trim());
        BigDecimal abs = v.abs();
        DecimalFormat f = new DecimalFormat("0.00");
        // Example: "123456789" gives "1.23亿" and "-25000" gives "-2.50万". Values under 10000 are
        // returned trimmed and unformatted.
        if (abs.compareTo(BigDecimal.valueOf(100000000L)) >= 0) {
            return f.format(v.divide(BigDecimal.valueOf(100000000L))) + "亿";
        }
        if (abs.compareTo(BigDecimal.valueOf(10000L)) >= 0) {
            return f.format(v.divide(BigDecimal.valueOf(10000L))) + "万";
        }
        return value.trim();
    }

    public static String formatVolume(String value) { return formatLargeNumber(value); }
}
