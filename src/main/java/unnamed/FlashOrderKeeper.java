package unnamed;

/**
 * Whether the flash-order panel stays open over the stock page's next background pass (set by the
 * code that opens another page on top of it); the page clears it after that pass. A listener is
 * told of each change.
 */
public final class FlashOrderKeeper {
    private static final FlashOrderKeeper INSTANCE = new FlashOrderKeeper();

    private boolean keep;
    private FlashOrderKeepListener listener;

    private FlashOrderKeeper() {
    }

    public static FlashOrderKeeper getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isKeep() {
        return keep;
    }

    /**
     * The listener is called outside the lock, so it may use the keeper again; setting the same
     * value still notifies it.
     */
    public void setKeep(boolean keep) {
        FlashOrderKeepListener l;
        synchronized (this) {
            this.keep = keep;
            l = listener;
        }
        if (l != null) {
            l.onKeepChanged(keep);
        }
    }

    public synchronized void setListener(FlashOrderKeepListener listener) {
        this.listener = listener;
    }
}
