/*
 * Holds three process-wide switches that only the setters write, each read through several alias
 * getters. The fields are volatile, so a write on one thread is seen by reads on others without
 * locking. The checks that take an account add only a null test to the switch, apart from
 * needLogin, which asks LoginManager2.
 */
package unnamed;

/**
 * The holdings "local mode" switches read by the trade and self-stock holding pages: in local mode the
 * holdings are kept on the phone (the sync button reads "ifund" and no broker login is needed to show
 * them); the update mode picks the "update" wording over "sync"; the protocol mode means a signed
 * agreement must be opened before syncing.
 * Not known: where the switches come from (a server or broker config is not in the code). They start
 * off and are kept as set; callers of the many old names read the same three switches.
 */
public final class LocalModeChecker {
    /**
     * Every switch starts false, so all checks give false until a setter turns one on.
     */
    private static volatile boolean localMode;
    private static volatile boolean updateMode;
    private static volatile boolean protocolMode;

    private LocalModeChecker() {
    }

    public static void setLocalMode(boolean on) {
        localMode = on;
    }

    public static void setUpdateMode(boolean on) {
        updateMode = on;
    }

    public static void setProtocolMode(boolean on) {
        protocolMode = on;
    }

    // ---- local mode
    public static boolean isLocalMode() {
        return localMode;
    }

    public static boolean isLocalModeEnabled() {
        return localMode;
    }

    public static boolean isEnabled() {
        return localMode;
    }

    public static boolean isIntervalLocalMode() {
        return localMode;
    }

    public static boolean isClearStockLocalMode() {
        return localMode;
    }

    /** Whether this account's holdings are shown in local mode. */
    public static boolean isLocalMode(AccountInfo account) {
        // A null account gives false even while local mode is on.
        return localMode && account != null;
    }

    public static boolean isLocalAccount(AccountInfo account) {
        return isLocalMode(account);
    }

    /** An account that is not logged in must log in first (local mode does not lift that). */
    public static boolean needLogin(AccountInfo account) {
        // A null account gives false here, the same as a logged-in one, so callers cannot tell the
        // two apart.
        return account != null && !LoginManager2.isLoggedIn(account, false);
    }

    // ---- update mode
    public static boolean isUpdateMode() {
        return updateMode;
    }

    // ---- protocol mode
    public static boolean isProtocolMode() {
        return protocolMode;
    }

    /** In protocol mode an account must open the agreement before its holdings sync. */
    public static boolean needOpenAgreement(AccountInfo account) {
        // Gives false whenever protocol mode is off, whatever the account.
        return protocolMode && account != null;
    }
}
