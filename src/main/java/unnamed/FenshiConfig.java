package unnamed;

/** Switches of the detail page's fund tab: whether the explanation ("teach") entries are shown. */
public final class FenshiConfig {
    public static final FenshiConfig INSTANCE = new FenshiConfig();
    /**
     * Volatile, so a change made on one thread is seen on all others.
     */
    private volatile boolean enabled;

    private FenshiConfig() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
