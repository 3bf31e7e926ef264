package unnamed;

/**
 * The first page's feed tab settings: a tab's statistics id by its page type (CbasTjidManager) and the
 * headline feed's top-block switch (FeedSwitchManager), told to the one listener when it registers.
 */
public final class TabConfigManager {
    private static final TabConfigManager INSTANCE = new TabConfigManager();
    private Listener listener;

    private TabConfigManager() {
    }

    public static TabConfigManager getInstance() {
        return INSTANCE;
    }

    public String getTabId(int type) {
        return CbasTjidManager.getInstance().getTjid(type);
    }

    /** Sets the listener (null clears it) and tells it the switch as it stands. */
    public void addListener(Listener listener) {
        // There is only one listener: a new one replaces the old, which is told nothing more.
        this.listener = listener;
        if (listener != null) {
            // Told at once, so the listener has the current value without waiting for a change.
            listener.notifySwitchChanged(FeedSwitchManager.getInstance().isTopTouTiaoOn());
        }
    }

    public interface Listener {
        void notifySwitchChanged(boolean switchOn);
    }
}
