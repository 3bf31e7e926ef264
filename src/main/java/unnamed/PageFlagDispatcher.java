package unnamed;

/**
 * Publishes the landscape curve page's detail flag (whether the shown page is a detail page) when
 * the page comes to the front or its pop-ups open: setFlag keeps the value, dispatch makes it the
 * current one. Not known: who read the flag in the original; nothing in the code does yet.
 */
public final class PageFlagDispatcher {
    private static final PageFlagDispatcher INSTANCE = new PageFlagDispatcher();

    /**
     * Two steps: setFlag changes only pending, and only dispatch makes it the value getFlag
     * returns.
     */
    private boolean pending;
    /**
     * Volatile, so the unsynchronized getFlag sees the last dispatched value on any thread.
     */
    private volatile boolean current;

    private PageFlagDispatcher() {
    }

    public static PageFlagDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * Returns this so the calls chain: setFlag(true).dispatch().
     */
    public synchronized PageFlagDispatcher setFlag(boolean flag) {
        pending = flag;
        return this;
    }

    public synchronized void dispatch() {
        current = pending;
    }

    public boolean getFlag() {
        return current;
    }
}
