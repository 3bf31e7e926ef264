package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Keep-login of a bound account: the chosen level goes where KeepLoginView reads it (prefs
 * "sp_wt_keep_login_new", keyed by the account), and the account joins or leaves the user's
 * keep-login accounts (KeepLoginAccountStore).
 */
public final class KeepLoginManager {
    private static final KeepLoginManager INSTANCE = new KeepLoginManager();
    private static final String SP_NAME = "sp_wt_keep_login_new";

    public static KeepLoginManager getInstance() { return INSTANCE; }

    public void setKeepLogin(AccountInfo account, int level) {
        if (account == null) return;
        // The level is stored under the account's key. clearKeepLogin writes 0 there, so 0 means
        // off.
        SharedPrefsHelper.writeInt(SP_NAME, AccountBindingHelper.getAccountKey(account), level);
        // Filed under the user logged in at the time of the call.
        KeepLoginAccountStore.getInstance().add(MiddlewareProxy.getUserId(), account);
    }

    public void clearKeepLogin(AccountInfo account) {
        if (account == null) return;
        SharedPrefsHelper.writeInt(SP_NAME, AccountBindingHelper.getAccountKey(account), 0);
        KeepLoginAccountStore.getInstance().remove(MiddlewareProxy.getUserId(), account);
    }
}
