package unnamed;

/** Whether the feed flow's tab row is stuck at the top of the first page. */
public final class TabStickyNotifier {
    private static final TabStickyNotifier INSTANCE = new TabStickyNotifier();
    /**
     * volatile: a value set on one thread is seen by reads on any other without locking.
     */
    private volatile boolean tabSticky;

    public static TabStickyNotifier getInstance() {
        return INSTANCE;
    }

    public void setTabSticky(boolean tabSticky) {
        this.tabSticky = tabSticky;
    }
}
