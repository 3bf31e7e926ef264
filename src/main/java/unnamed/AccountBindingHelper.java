package unnamed;

import java.util.List;
import unnamed.AccountCheckCallback;

/**
 * Keep-login binding of trade accounts: which accounts are bound, their keep-login status, and the
 * login with a kept password. Members whose job the callers do not show keep neutral values.
 */
public class AccountBindingHelper {
    public static boolean needsBinding(AccountInfo p0) { return false; }
    /** The bind flow (its requests aren't in the code) is not run: the caller goes on as if skipped. */
    public static void checkBind(AccountBindCallback callback, int tradeType) { if (callback != null) callback.onSkip(); }
    /** The key an account's settings are stored under: broker id and account number. */
    public static String getAccountKey(AccountInfo p0) { return p0 == null ? "" : p0.getQsId() + "_" + p0.getAccount(); }
    public static void onAccountsUnbound(List<AccountInfo> p0) {}
    public static boolean isIgnoredAccount(AccountInfo p0) { return false; }
    /**
     * Shared by saveKeepLoginStatus, requestKeepLogin and isKeepLoginActive; renaming it loses
     * every stored status.
     */
    private static final String KEEP_LOGIN_PREFS = "sp_wt_keep_login_new";

    /** The key of the account's keep-login status in the "sp_wt_keep_login_new" preferences. */
    public static String getKeepLoginKey(AccountInfo p0) {
        // Must match the key saveKeepLoginStatus writes; the two meet only when its accountType
        // equals the account's own type.
        return p0 == null ? null : AccountManager4.getAccountKey(p0.getAccount(), p0.getQsId(), p0.getAccountType());
    }

    /** Keeps the keep-login status the user chose (0 off) for the account of the login request. */
    public static void saveKeepLoginStatus(ResponseData request, int accountType, int status) {
        // Without a request there is no account to key on, so nothing is stored.
        if (request == null) return;
        SharedPrefsHelper.putInt(KEEP_LOGIN_PREFS, AccountManager4.getAccountKey(request.account, request.qsId, accountType), status);
    }

    /** Binds the account for keep-login with the password of its login request. */
    public static void bindAccount(ResponseData request, AccountInfo account) { AccountChecker.bindAccount(request, account); }

    /**
     * Logs the account in without asking for the password: with the one kept when it was bound, else
     * the one the account remembers. Nothing is sent when there is none.
     */
    public static boolean bindLogin(AccountInfo account, LoginStateListener listener) {
        if (account == null) return false;
        // Looked up under the current user id, so an account bound by another user is not found.
        AccountInfo kept = KeepLoginAccountStore.getInstance().findAccount(com.evtanix.middleware.MiddlewareProxy.getUserId(), account);
        // The bound password wins over the remembered one; an empty string still counts as a
        // password.
        String password = kept != null && kept.getPassword() != null ? kept.getPassword() : account.getSavedPassword();
        if (password == null) return false;
        // Only account, password and broker id are filled; the other fields stay null.
        ResponseData vo = new ResponseData(account.getAccount(), password, null, account.getQsId(), null, null, null, null, null, null, null);
        vo.accountType = account.getAccountType();
        LoginRequestManager.getInstance().requestLogin(listener, vo, 0, account.getAccountType(), account.getQsInfo(), 0, 0);
        // True means the login was sent, not that it succeeded; the result goes to the listener.
        return true;
    }

    /** A bound account logs in by itself (see bindLogin); others wait for the user. */
    public static void autoLogin(AccountInfo account, LoginStateListener listener) {
        // An unbound account is left alone, and its listener hears nothing.
        if (isBindAccount(account)) bindLogin(account, listener);
    }

    /** Binding login of an account from the account list: the login with its kept password. */
    public static void bindAccount(AccountInfo account, LoginStateListener listener) { bindLogin(account, listener); }

    /**
     * from and flag are ignored.
     */
    public static void bindAccount(AccountInfo account, LoginStateListener listener, int from, int flag) { bindLogin(account, listener); }

    public static void bind(AccountInfo account, LoginStateListener listener) { bindLogin(account, listener); }

    public static void loginByBinding(AccountInfo account, LoginStateListener listener) { bindLogin(account, listener); }
    public static boolean needBind(int p0) { return false; }
    /** Whether the account was bound for keep-login by the current user. */
    public static boolean isBindAccount(AccountInfo p0) {
        // This uses the same store lookup as bindLogin, so an account is bound exactly when
        // bindLogin finds a kept record for it.
        return p0 != null && KeepLoginAccountStore.getInstance().findAccount(com.evtanix.middleware.MiddlewareProxy.getUserId(), p0) != null;
    }
    public static boolean isKeepOnlineEnabled() { return false; }
    public static void onAccountsBound(List<AccountInfo> p0) {}
    public static boolean isBindingPending() { return false; }
    public static boolean shouldHighlightKeepTime() { return false; }
    public static void prepareLogin() {}
    public static void resetState() {}
    public static void onPasswordInputComplete() {}
    public static void onAccountUnbound(AccountInfo p0) {}
    /**
     * Turns keep-login on for the account (status 2, the "keep" status the six-password view migrates the old flag to) and
     * reports success 1; fail 1 without an account. Whether the broker must confirm this on a server is not shown: nothing is sent.
     */
    public static void requestKeepLogin(AccountInfo account, KeepLoginCallback callback) {
        if (account == null) {
            // Failure and success both report code 1; callers tell them apart by which method is
            // called.
            if (callback != null) callback.onFail(1);
            return;
        }
        // 2 is above 0, so isKeepLoginActive answers true for this account from now on.
        SharedPrefsHelper.putInt(KEEP_LOGIN_PREFS, getKeepLoginKey(account), 2);
        if (callback != null) callback.onSuccess(1);
    }
    /**
     * Any status above 0 counts as active; a missing entry reads as 0, off.
     */
    public static boolean isKeepLoginActive(AccountInfo p0) { return p0 != null && SharedPrefsHelper.getInt(KEEP_LOGIN_PREFS, getKeepLoginKey(p0), 0) > 0; }
    public static boolean needBind(AccountInfo p0) { return false; }
    /** An account that remembers its password can be bound with it. */
    public static boolean canBind(AccountInfo p0) { return p0 != null && p0.getSavedPassword() != null; }
    /**
     * hasBinding and canAutoLogin are both isBindAccount under other names.
     */
    public static boolean hasBinding(AccountInfo p0) { return isBindAccount(p0); }
    public static boolean canAutoLogin(AccountInfo p0) { return isBindAccount(p0); }
    public static boolean isKeptOnline(Object p0) { return false; }
    /** The account check before a flash order: the binding requests aren't in the code, so no check is needed. */
    public static Object checkAccount(AccountCheckCallback p0, int p1) {
        // The callback runs before checkAccount returns, and the return is always null.
        if (p0 != null) p0.onAccountReady();
        return null;
    }
    /** Tells the callback whether the flash order's account for the support type (FlashOrderManager.TYPE_*) is logged in. */
    public static void checkLogin(SmartTradeCallback callback, int supportType) {
        if (callback == null) return;
        // A null account counts as not logged in.
        AccountInfo account = FlashOrderManager.getInstance().getAccount(supportType);
        // onLogined gets null in every argument; callers must not rely on them.
        if (account != null && account.isLoggedIn()) callback.onLogined(null, null, null); else callback.onNotLogined();
    }
}
