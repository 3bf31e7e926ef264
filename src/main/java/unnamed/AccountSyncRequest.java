package unnamed;

/** Brings the user's saved and bound trade accounts up to date after a keep-login change. */
public class AccountSyncRequest {
    public void request() {
        AccountInfoRegistry registry = AccountInfoRegistry.getInstance();
        // The save comes before the refresh, so the stored list is current when the registry
        // refreshes.
        registry.saveAccounts();
        registry.refresh();
    }
}
