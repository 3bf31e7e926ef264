package unnamed;

/**
 * The saved trade accounts as the add-account login edits them: an account whose number or sales
 * department was changed on the form stays in AccountInfoRegistry's list, and the list is saved.
 * Nothing in the tree listens for list changes, so telling of a change refreshes the registry.
 */
public final class AccountSessionManager {
    private static final AccountSessionManager INSTANCE = new AccountSessionManager();

    public static AccountSessionManager getInstance() { return INSTANCE; }

    /** A login of the account ended (either way): the registry is refreshed. */
    public void onAccountLoginFinished(AccountInfo account) { notifyAccountsChanged(); }

    /** Keeps the (changed) account in the list and saves the list. */
    public void updateAccount(AccountInfo account) {
        // A null account is ignored: nothing is added and nothing is saved.
        if (account == null) return;
        // The account is added before the save, so the saved list already holds the edited
        // account.
        AccountInfoRegistry.getInstance().addAccount(account);
        saveAccounts();
    }

    public void saveAccounts() { AccountInfoRegistry.getInstance().saveAccounts(); }

    /**
     * Every notice of a change, whatever the account, refreshes the whole registry.
     */
    public void notifyAccountsChanged() { AccountInfoRegistry.getInstance().refresh(); }
}
