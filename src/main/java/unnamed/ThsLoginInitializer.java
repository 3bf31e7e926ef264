package unnamed;

/** Starts the account (UMC) login, when such a service is registered with {@link ServiceRouter}. */
public interface ThsLoginInitializer {
    /**
     * Called on the implementation registered with ServiceRouter, when there is one.
     */
    void initUMCLogin();
}
