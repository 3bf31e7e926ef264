package unnamed;

/**
 * The user's simulated gold account after it was opened: the new account becomes the current gold account
 * (GoldLoginManager), for the user who opened it.
 */
public final class GoldAccountManager {
    private static final GoldAccountManager INSTANCE = new GoldAccountManager();

    public static GoldAccountManager getInstance() { return INSTANCE; }

    public void onAccountOpened(String accountId) {
        // A null account id leaves the current gold account unchanged.
        if (accountId == null) return;
        // The accountId is not kept; the login holds the middleware user id.
        GoldLoginManager.getInstance().setCurrentGoldAccount(
                new GoldAccountLogin(com.evtanix.middleware.MiddlewareProxy.getUserId()));
    }
}
