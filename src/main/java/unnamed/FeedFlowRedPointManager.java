package unnamed;

/** Holds the feed flow that shows the tabs' red points while it is on screen. */
public final class FeedFlowRedPointManager {
    private static final FeedFlowRedPointManager INSTANCE = new FeedFlowRedPointManager();
    private FeedFlowRedPointListener listener;

    public static FeedFlowRedPointManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only one listener is held, and a new register replaces the previous one.
     */
    public void register(FeedFlowRedPointListener listener) {
        this.listener = listener;
    }

    /**
     * This clears whichever listener is held, not only the caller's.
     */
    public void unregister() {
        listener = null;
    }
}
