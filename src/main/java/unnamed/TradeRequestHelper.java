package unnamed;

/**
 * Holds the one pending trade login of the current account (type 1 stock and margin, 2 HK/US) for the pages
 * that ask for it. The login engine answers through EventCenter (notifyLoginSuccess / notifyLoginFail); the
 * pending caller's LoginStateListener then hears onLoginSuccess / onLoginFail. A new request replaces the
 * pending one; cancelling drops it, so a late answer reaches no page.
 */
public final class TradeRequestHelper {
    /**
     * At most one login waits at a time. The field is static, so all pages share it, and a second
     * request replaces the first.
     */
    private static Pending pending;

    private static final class Pending implements EventCenter.LoginListener {
        final Object listener;
        final int accountType;

        Pending(Object listener, int accountType) {
            this.listener = listener;
            this.accountType = accountType;
        }

        @Override
        public void handleLoginSuccssEvent(String userId, String userInfo) {
            // finish runs before the listener hears the answer, so during the callback
            // isTradeLoginEnabled is already false and the listener is off EventCenter.
            finish(this);
            if (listener instanceof LoginStateListener) {
                ((LoginStateListener) listener).onLoginSuccess(userId, userInfo, null);
            }
        }

        @Override
        public void handleLoginFailEvent() {
            finish(this);
            if (listener instanceof LoginStateListener) {
                ((LoginStateListener) listener).onLoginFail(null, null, null);
            }
        }
    }

    private TradeRequestHelper() {
    }

    private static void finish(Pending p) {
        EventCenter.getInstance().removeListener(p);
        // pending is cleared only when it is still this request. A late answer to a replaced
        // request leaves the newer request waiting.
        if (pending == p) pending = null;
    }

    /** Asks for a login of the current account of accountType; listener (may be null) hears the answer. */
    public static void requestLogin(boolean showDialog, boolean force, Object listener, int accountType, boolean notify) {
        // Any earlier request is dropped first, so its listener hears nothing more.
        cancelRequest();
        pending = new Pending(listener, accountType);
        EventCenter.getInstance().addListener(pending);
        if (listener instanceof LoginStateListener) ((LoginStateListener) listener).onLoginStart();
        Logger2.info("TradeRequestHelper", "login requested, account type " + accountType);
        // Only type 1 sends anything from here. Any other type just waits for an answer through
        // EventCenter.
        if (accountType == 1) {
            sendStockLogin(pending, showDialog);
        }
    }

    /**
     * Sends the stock account's login with its kept password through LoginRequestManager; without an
     * account or a kept password the login fails at once. (HK/US logins, type 2, wait for their own
     * login engine.)
     */
    private static void sendStockLogin(Pending p, boolean showDialog) {
        AccountInfo account = AccountManager4.getAccount(AccountManager4.CURRENT);
        if (account == null) {
            account = AccountManager4.getAccount(AccountManager4.COMMON);
        }
        String password = account == null ? null : account.getSavedPassword();
        if (password == null) {
            // This is called directly rather than through EventCenter, so the caller hears the
            // failure before requestLogin returns, right after onLoginStart.
            p.handleLoginFailEvent();
            return;
        }
        ResponseData vo = new ResponseData(account.getAccount(), password, null, account.getQsId(), null, null,
                ResponseData.formatYybInfo(account.getLoginInfo()), null, Boolean.TRUE, "1", null);
        // An account type of 0 is sent as 1 (stock).
        vo.accountType = account.getAccountType() == 0 ? 1 : account.getAccountType();
        LoginRequestManager.getInstance().requestLogin(null, vo, 0, vo.accountType, account.getLoginInfo(),
                showDialog ? 1 : 0, 0);
    }

    public static void login(boolean showDialog, boolean force, Object listener, int accountType, boolean notify) {
        requestLogin(showDialog, force, listener, accountType, notify);
    }

    public static void request(boolean showDialog, boolean force, Object listener, int accountType, boolean notify) {
        requestLogin(showDialog, force, listener, accountType, notify);
    }

    /** Logs the stock (and margin) account in again, with no page listening. */
    public static void reconnect(boolean showDialog, boolean force) {
        requestLogin(showDialog, force, null, 1, false);
    }

    public static void relogin(boolean showDialog, boolean force) { reconnect(showDialog, force); }
    public static void refreshSession(boolean showDialog, boolean force) { reconnect(showDialog, force); }
    /** Refreshes the stock account's session, which brings its stock status again. */
    public static void requestStockStatus() { reconnect(false, false); }

    public static void refreshHkUsInfo(boolean showDialog, boolean force) {
        requestLogin(showDialog, force, null, 2, false);
    }

    public static void cancelRequest() {
        if (pending != null) finish(pending);
    }

    public static void cancelLogin() { cancelRequest(); }

    /** Whether a login is waiting for its answer. */
    public static boolean isTradeLoginEnabled() {
        return pending != null;
    }
}
