package unnamed;

/**
 * The headline feed's block switches. Where the server sets them is not in the tree: the top headlines
 * block is on, and hides itself while it has no headlines.
 */
public final class FeedSwitchManager {
    private static final FeedSwitchManager INSTANCE = new FeedSwitchManager();

    private FeedSwitchManager() {
    }

    public static FeedSwitchManager getInstance() {
        return INSTANCE;
    }

    /**
     * This is always true and no server value is read. The block only disappears by hiding itself
     * when empty.
     */
    public boolean isTopTouTiaoOn() {
        return true;
    }
}
