package unnamed;

/** Whether the smart-advisor (zntg) page of the first page is switched on; the voice assistant sets it. */
public final class ZntgManager {
    private static final ZntgManager INSTANCE = new ZntgManager();
    /**
     * Volatile, so a value set on one thread is seen by readers on any other without locking.
     */
    private volatile boolean zntgEnabled;

    public static ZntgManager getInstance() {
        return INSTANCE;
    }

    public boolean isZntgEnabled() {
        return zntgEnabled;
    }

    public void setZntgEnabled(boolean enabled) {
        zntgEnabled = enabled;
    }
}
