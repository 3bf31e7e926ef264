package unnamed;

/** Keeps the personal center page that is attached to the window now (null when none is). */
public final class WindowAttachManager {
    private static final WindowAttachManager INSTANCE = new WindowAttachManager();
    /**
     * A strong reference, with no locking. Set and read it on one thread, and clear it with
     * setPage(null) when the page detaches, or the page stays reachable.
     */
    private Object page;

    private WindowAttachManager() {
    }

    public static WindowAttachManager getInstance() {
        return INSTANCE;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    public Object getPage() {
        return page;
    }
}
