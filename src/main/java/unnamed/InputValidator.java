/*
 * Stateless static checks for form fields, each returning false for null rather than throwing. ID
 * numbers are checked by length and by a birth-date test shared by both formats; 18-character
 * numbers also need a weighted check character. The other methods are whole-string regex tests,
 * plus a mapping of sex spellings to a code.
 */
package unnamed;

import java.util.regex.Pattern;

/** Checks of form input in account opening: e-mail, mobile number, mainland ID numbers (15 and 18 digits), character classes. */
public final class InputValidator {
    /**
     * The whole trimmed string must match: a local part of word characters, dots, plus and minus
     * signs, then an @, then dot-separated letter/digit/hyphen labels, ending in a label of at
     * least two letters.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private InputValidator() {
    }

    public static boolean isValidEmail(String s) {
        return s != null && EMAIL.matcher(s.trim()).matches();
    }

    public static boolean isEmailValid(String s) {
        return isValidEmail(s);
    }

    /** A mainland mobile number: 11 digits beginning with 1. */
    public static boolean isPhoneNumber(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    /** 15 digits with a real birth date (19yyMMdd). */
    public static boolean isValidIdNumber15(String id) {
        // Characters 7 to 12 hold yyMMdd. The digit regex runs first, so isDate only ever parses
        // digits.
        return id != null && id.matches("\\d{15}") && isDate("19" + id.substring(6, 12));
    }

    /** 17 digits, a real birth date and the ISO 7064 check character. */
    public static boolean isValidIdNumber18(String id) {
        if (id == null || !id.matches("\\d{17}[0-9Xx]") || !isDate(id.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // Each of the first 17 digits is multiplied by its weight. For example, a sum of 167 gives
        // 167 % 11 = 2, so the last character must be X; toUpperCase lets a lower-case x pass too.
        return Character.toUpperCase(id.charAt(17)) == CHECK[sum % 11];
    }

    public static boolean isIdNumber15Valid(String id) {
        return isValidIdNumber15(id);
    }

    public static boolean isIdNumber18Valid(String id) {
        return isValidIdNumber18(id);
    }

    public static boolean isValidIdNumber(String id) {
        if (id == null) {
            return false;
        }
        // Any length other than 15 takes the 18-character path, whose regex then rejects it.
        return id.length() == 15 ? isValidIdNumber15(id) : isValidIdNumber18(id);
    }

    public static boolean isValidIdCard(String id) {
        return isValidIdNumber(id);
    }

    private static boolean isDate(String yyyyMMdd) {
        int y = Integer.parseInt(yyyyMMdd.substring(0, 4));
        int m = Integer.parseInt(yyyyMMdd.substring(4, 6));
        int d = Integer.parseInt(yyyyMMdd.substring(6, 8));
        if (y < 1900 || m < 1 || m > 12 || d < 1) {
            return false;
        }
        // February gets 29 days in Gregorian leap years. 2000 (divisible by 400) is one, but 1900
        // (divisible by 100 only) is not, so 19000229 is rejected.
        int[] days = {31, (y % 4 == 0 && y % 100 != 0) || y % 400 == 0 ? 29 : 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        return d <= days[m - 1];
    }

    public static boolean isDigitsOnly(String s) {
        return s != null && s.matches("\\d+");
    }

    public static boolean isNumeric(String s) {
        return s != null && s.matches("-?\\d+");
    }

    public static boolean isLettersOnly(String s) {
        return s != null && s.matches("[A-Za-z]+");
    }

    public static boolean isLettersOrDigits(String s) {
        return s != null && s.matches("[A-Za-z0-9]+");
    }

    public static boolean isAllChinese(String s) {
        return s != null && s.matches("[\\u4e00-\\u9fa5]+");
    }

    /** "M" or "F" for the ways a sex is written (男/女, M/F, male/female), else "". */
    public static String toSexCode(String sex) {
        if (sex == null) {
            return "";
        }
        // The input is trimmed and lower-cased first, so " MALE " maps to M; the Chinese
        // characters are unaffected.
        String s = sex.trim().toLowerCase();
        if (s.equals("男") || s.equals("m") || s.equals("male")) {
            return "M";
        }
        if (s.equals("女") || s.equals("f") || s.equals("female")) {
            return "F";
        }
        return "";
    }
}
