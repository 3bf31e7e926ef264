package unnamed;

/**
 * Opens the simulated precious-metal (gold) account after the phone was verified (MoniGoldBindPhoneView).
 * Not known: the open-account request (no URL, frame or page for it is in the code), so, like
 * MoniGoldAccountChecker, no account can be opened here and the callback is told it failed (null message:
 * the view shows its own failure text).
 */
public final class GoldAccountOpener {
    public interface OpenAccountCallback {
        void openAccountSucceed(String accountId);

        void openAccountFailed(String errMsg);
    }

    private GoldAccountOpener() {
    }

    public static void openAccount(String userId, String userName, OpenAccountCallback callback) {
        // Every call fails at once on the caller's thread with a null message; a null callback
        // makes it do nothing.
        if (callback != null) callback.openAccountFailed(null);
    }
}
