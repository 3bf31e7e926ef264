package unnamed;

/** Constants of the account-opening SDK: the prefix of its log lines. */
public final class AppConstants {
    /**
     * Changing it changes what a log filter for the SDK's lines has to match.
     */
    public static final String LOG_PREFIX = "[account_pa]";

    private AppConstants() {
    }
}
