package unnamed;

import android.content.Context;

/**
 * Whether an account's capital figures are shown or masked (the eye toggle of the trading first
 * page). Kept per account in the "sp_weituo" preferences, so the choice survives a restart.
 */
public class CapitalVisibilityStore {
    private static final CapitalVisibilityStore INSTANCE = new CapitalVisibilityStore();
    private static final String SP_NAME = "sp_weituo";

    public static CapitalVisibilityStore getInstance() {
        return INSTANCE;
    }

    private static String key(AccountInfo account) {
        String id = account == null ? null : account.getAccount();
        // An account that is null or has no id gets the same bare key, so all such accounts share
        // one setting.
        return "capital_visible_" + (id == null ? "" : id);
    }

    public boolean isCapitalVisible(AccountInfo account) {
        Context c = AppContextHolder.getContext();
        // Without a context the figures count as visible, and an account that never set the toggle
        // is visible too.
        return c == null || SharedPrefsHelper.getBoolean(c, SP_NAME, key(account), true);
    }

    public boolean isVisible(AccountInfo account) {
        return isCapitalVisible(account);
    }

    public void setCapitalVisible(AccountInfo account, boolean visible) {
        Context c = AppContextHolder.getContext();
        // Without a context the choice is dropped, not stored.
        if (c != null) {
            SharedPrefsHelper.putBoolean(c, SP_NAME, key(account), visible);
        }
    }
}
