package unnamed;

/**
 * Feeds one view the market-wide movement (dapan yidong) records: a StockListTagBinder of its own,
 * whose records (deliverRecords) go to the view's StockDataListener while started.
 */
public class DpydPresenter {
    private final StockListTagBinder binder = new StockListTagBinder();
    private StockDataListener listener;
    private boolean destroyed;

    /** The binder the records are delivered to. */
    public StockListTagBinder getBinder() { return binder; }

    public void setListener(StockDataListener l) {
        // The previous listener is dropped first, so the binder never feeds two listeners.
        clear();
        listener = l;
        binder.addStockDataListener(l);
    }

    /**
     * Does nothing after destroy, so a released binder is not restarted.
     */
    public void start() { if (!destroyed) binder.setStopped(false); }

    /**
     * Stops requests and marks the binder as in the background; the listener stays attached.
     */
    public void stop() {
        binder.stopRequest();
        binder.onBackground();
    }

    /** Lets the listener go. */
    public void clear() {
        if (listener != null) binder.removeStockDataListener(listener);
        listener = null;
    }

    public void destroy() {
        destroyed = true;
        binder.release();
    }

    public boolean isDestroyed() { return destroyed; }
}
