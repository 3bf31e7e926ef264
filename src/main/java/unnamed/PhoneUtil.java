package unnamed;

/** Checks of the phone check-code login: a code is six digits; see LoginUtils for the countdown and the limit errors. */
public final class PhoneUtil {
    private PhoneUtil() {
    }

    public static boolean isCheckCodeValid(String code) {
        // matches needs the whole string to be six ASCII digits; null, surrounding spaces or a
        // seventh digit fail.
        return code != null && code.matches("\\d{6}");
    }

    public static String formatCountdown(int seconds) {
        return LoginUtils.formatCountDown(seconds);
    }

    public static boolean isObtainLimitError(int errorCode) {
        return LoginUtils.isOverLimitError(errorCode);
    }
}
