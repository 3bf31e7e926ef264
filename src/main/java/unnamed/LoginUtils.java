package unnamed;

/**
 * Helpers of the check-code login. Which error codes of the sign-in service mean "too many code
 * requests" is not shown (the service is a stand-in, see LoginService), so none counts as such.
 */
public final class LoginUtils {
    /**
     * No instances; static helpers only.
     */
    private LoginUtils() {
    }

    /** The countdown label of the "get code" timer, in seconds. */
    public static String formatCountDown(int seconds) {
        // No clamping: 0 gives "0s", and a negative count shows as given.
        return seconds + "s";
    }

    public static boolean isOverLimitError(int errorCode) {
        return false;
    }
}
