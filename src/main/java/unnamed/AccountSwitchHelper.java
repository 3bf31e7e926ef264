/*
 * Keeps one shared instance whose switchAccount writes the chosen account into two holders: the
 * CURRENT slot of AccountInfoRegistry and AccountManager's current account. Code that reads either
 * holder afterwards sees the same account.
 */
package unnamed;

/**
 * Switches the trade pages to another account that is already logged in (it has a live
 * session): it becomes the current logged-in account and the account list's pick.
 */
public final class AccountSwitchHelper {
    private static final AccountSwitchHelper INSTANCE = new AccountSwitchHelper();

    public static AccountSwitchHelper getInstance() {
        return INSTANCE;
    }

    public void switchAccount(AccountInfo account) {
        // A null account returns early, so both holders keep the previous account.
        if (account == null) return;
        // The registry slot is written first and the manager second, so both holders name the new
        // account once the call returns.
        AccountInfoRegistry.getInstance().setAccount(AccountManager4.CURRENT, account);
        AccountManager.getInstance().setCurrentAccount(account);
    }
}
