package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Keep-login after a password login: binding the account to the app user with the password of the
 * login (so the next login needs none), or keeping only the account.
 */
public final class AccountChecker {
    private AccountChecker() {
    }

    /** Binds the account for keep-login with the password of the login request. */
    public static void bindAccount(ResponseData request, AccountInfo account) {
        if (account == null) {
            return;
        }
        // Without a password in the request, the account keeps the one it had.
        if (request != null && request.password != null) {
            account.setPassword(request.password);
        }
        // Marked remembered even when no password came with the request.
        account.setRemembered(true);
        // Stored under the current user before the sync request goes out.
        markBound(account);
        new AccountSyncRequest().request();
    }

    public static void saveKeepLoginAccount(ResponseData request, AccountInfo account) {
        bindAccount(request, account);
    }

    /** The login went through with a password other than the bound one: the new one is kept. */
    public static void saveLoginInfo(ResponseData request, AccountInfo account) {
        bindAccount(request, account);
    }

    public static void markBound(AccountInfo account) {
        KeepLoginAccountStore.getInstance().add(MiddlewareProxy.getUserId(), account);
    }

    /** An account that logs in through the broker's own (web) login is checked before its login. */
    public static boolean needCheck(AccountInfo account) {
        return account instanceof LocalRequestMarker || account instanceof ExcludedRequestMarker;
    }

    /** Runs the account's check; the task tells its callback the result. */
    public static void check(AccountInfo account, AccountCheckTask task) {
        // The account argument is not used; the task checks the account it was built with, on the
        // caller's thread.
        if (task != null) task.run();
    }

    /** Before a new login from the login dialog: an earlier unanswered one is dropped. */
    public static void reset() {
        // The earlier request is cancelled, not awaited.
        LoginRequestManager.getInstance().cancelRequest();
    }
}
