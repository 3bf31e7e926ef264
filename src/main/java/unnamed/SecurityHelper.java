package unnamed;

/**
 * Account-opening options of the sales-department list. Whether quick opening ("极速开户") is on is
 * a broker setting whose source is not known: it reads the runtime function "jskh" (a guess) and
 * is off when the runtime does not say so.
 */
public final class SecurityHelper {
    private static final SecurityHelper INSTANCE = new SecurityHelper();

    public static SecurityHelper getInstance() {
        return INSTANCE;
    }

    public boolean isQuickOpenEnabled() {
        RuntimeDataManager manager = com.evtanix.middleware.MiddlewareProxy.getmRuntimeDataManager();
        return manager != null && manager.isFunctionSupported("jskh");
    }
}
