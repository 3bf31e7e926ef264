package unnamed;

/** Holds the simulated gold account logged in during this run (MoniAccountManager.login sets it). */
public final class GoldLoginManager {
    private static final GoldLoginManager INSTANCE = new GoldLoginManager();
    /**
     * No locking; null until an account logs in, and each set replaces the last.
     */
    private GoldAccountLogin current;

    public static GoldLoginManager getInstance() {
        return INSTANCE;
    }

    public GoldAccountLogin getCurrentGoldAccount() {
        return current;
    }

    public void setCurrentGoldAccount(GoldAccountLogin account) {
        current = account;
    }
}
