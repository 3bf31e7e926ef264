package unnamed;

/**
 * The user's Hong Kong quote rights. Which reply grants realtime HK quotes is not shown by the callers, so no
 * right is held until one is set: the quote pages then ask the server to skip the HK push limit for logged-in accounts.
 */
public class HkQuoteManager {
    private static final HkQuoteManager INSTANCE = new HkQuoteManager();
    /**
     * Volatile, so a right set on one thread is seen by quote pages on other threads. It is false
     * until setHkRealtime is called.
     */
    private volatile boolean hkRealtime;

    public static HkQuoteManager getInstance() {
        return INSTANCE;
    }

    public boolean hasHkRealtime() {
        return hkRealtime;
    }

    public void setHkRealtime(boolean hkRealtime) {
        this.hkRealtime = hkRealtime;
    }
}
