package unnamed;

/**
 * Checks, before its login, an account that logs in through the broker's own (web) login
 * (LocalRequestMarker, ExcludedRequestMarker; see AccountChecker.needCheck). The broker's check is
 * not shown in the code: this is a sign-in stand-in that always refuses (onFailure).
 */
public class AccountCheckTask implements Runnable {
    private final AccountInfo account;
    private final AccountCheckCallback callback;

    public AccountCheckTask(AccountInfo account, AccountCheckCallback callback) {
        this.account = account;
        this.callback = callback;
    }

    public AccountInfo getAccount() {
        return account;
    }

    @Override
    public void run() {
        // Always fails, which by default ends in onCheckFailed(null, null, null); a null callback
        // gets nothing.
        if (callback != null) callback.onFailure();
    }
}
