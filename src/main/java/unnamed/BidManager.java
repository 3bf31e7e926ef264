package unnamed;

/**
 * The call-auction (集合竞价) panel state of the stock page: whether the panel is shown and whether the user
 * closed it. GGBasePage resets it whenever the panel is hidden.
 * Not known: what else the original kept; these two flags are what the page's show/close calls imply.
 */
public final class BidManager {
    private static final BidManager INSTANCE = new BidManager();

    private boolean shown;
    private boolean closedByUser;

    private BidManager() {
    }

    public static BidManager get() {
        return INSTANCE;
    }

    /**
     * Returns the same object as get().
     */
    public static BidManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized on the single instance, so the page's threads see one consistent pair of flags.
     */
    public synchronized void setShown(boolean shown) {
        this.shown = shown;
    }

    public synchronized boolean isShown() {
        return shown;
    }

    /**
     * Stays set until reset or until it is set false.
     */
    public synchronized void setClosedByUser(boolean closed) {
        closedByUser = closed;
    }

    public synchronized boolean isClosedByUser() {
        return closedByUser;
    }

    /** Back to the start state: not shown, not closed. */
    public synchronized void reset() {
        shown = false;
        closedByUser = false;
    }
}
