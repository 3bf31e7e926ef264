package unnamed;

/** Whether the first page runs in feed mode (an information feed under the nodes), which picks the entry grid's spacing and item layout. */
public final class FeedModeManager {
    private static final FeedModeManager INSTANCE = new FeedModeManager();
    /**
     * The flag is volatile so a switch made on one thread is seen by the next read on another.
     */
    private volatile boolean feedMode;

    public static FeedModeManager getInstance() {
        return INSTANCE;
    }

    public boolean isFeedMode() {
        return feedMode;
    }

    public void setFeedMode(boolean feedMode) {
        this.feedMode = feedMode;
    }
}
