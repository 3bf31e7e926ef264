package unnamed;

/** Whether the first page's web entry (web id 2603) is switched on; entries that jump to it are dropped while it is off. */
public final class WebEntryConfig {
    private static final WebEntryConfig INSTANCE = new WebEntryConfig();
    /**
     * Starts on; volatile so a switch on one thread is read by others without locking.
     */
    private volatile boolean enabled = true;

    public static WebEntryConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
