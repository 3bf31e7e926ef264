package unnamed;

/**
 * Logins of the accounts that the app user has bound (keep-login): finding the bound record, asking
 * for the password again, logging in, and whether the binding guides were shown.
 */
public final class BindingLoginManager {
    private static final BindingLoginManager INSTANCE = new BindingLoginManager();
    /**
     * Both flags live only in memory, so they start false each time the process starts.
     */
    private boolean fingerGuideShown;
    private boolean gestureGuideShown;

    public static BindingLoginManager getInstance() {
        return INSTANCE;
    }

    /** The user's bound record of the account, or null when it is not bound. */
    public AccountInfo getBindAccount(String userId, AccountInfo account) {
        return KeepLoginAccountStore.getInstance().findAccount(userId, account);
    }

    /** The password login dialog for the account (frame 2940 after login). */
    public void showLoginDialog(AccountInfo account, boolean backOnly, int frameId, Object loginParam, boolean auto) {
        AccountManager3.getInstance().login(account, backOnly, frameId, loginParam, auto);
    }

    /**
     * Logs the bound account in again with its kept password; loginType is the request type the
     * listener sees (6: a bound login of the first page).
     */
    public void login(AccountInfo account, LoginStateListener listener, int loginType, int showDialog, int accountType,
            int source) {
        if (account == null) {
            // A null account does nothing, and the listener is never told.
            return;
        }
        // Built from the kept account and password; the other arguments are the same for every
        // bound login.
        ResponseData vo = new ResponseData(account.getAccount(), account.getPassword(), null, "0", null, null,
                ResponseData.formatYybInfo(account.getYybInfo()), null, Boolean.TRUE, "1", Boolean.FALSE);
        // Any account type other than 2 is sent as 1.
        vo.accountType = accountType == 2 ? 2 : 1;
        vo.requestType = loginType;
        // The account type comes from vo, already narrowed to 1 or 2.
        LoginRequestManager.getInstance().requestLogin(listener, vo, 0, vo.accountType, null, showDialog, source);
    }

    public void setFingerGuideShown(boolean shown) {
        fingerGuideShown = shown;
    }

    public void setGestureGuideShown(boolean shown) {
        gestureGuideShown = shown;
    }

    public boolean isGuideShown(boolean finger) {
        return finger ? fingerGuideShown : gestureGuideShown;
    }
}
