package unnamed;

/**
 * Whether the landscape curve page is in the foreground: set when it comes to the front, cleared
 * when it is removed. Not known: what else the original did on these two calls.
 */
public final class PageLifecycleTracker {
    /**
     * Created when the class loads, so every caller shares the one flag.
     */
    private static final PageLifecycleTracker INSTANCE = new PageLifecycleTracker();

    /**
     * Volatile, so a read on another thread sees the latest set or clear without locking.
     */
    private volatile boolean foreground;

    private PageLifecycleTracker() {
    }

    public static PageLifecycleTracker getInstance() {
        return INSTANCE;
    }

    public void onPageForeground() {
        foreground = true;
    }

    public void onPageRemove() {
        foreground = false;
    }

    public boolean isForeground() {
        return foreground;
    }
}
