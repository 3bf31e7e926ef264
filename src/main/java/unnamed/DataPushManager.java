package unnamed;

/**
 * Tells the first page's entry grid that new entry data arrived (a new entry configuration), so it
 * rebuilds its items. One listener at a time: the grid in the foreground; stop() drops it.
 */
public final class DataPushManager {
    private static final DataPushManager INSTANCE = new DataPushManager();
    private volatile OnDataArrivedListener listener;

    public interface OnDataArrivedListener {
        void onDataChange();
    }

    public static DataPushManager getInstance() {
        return INSTANCE;
    }

    public void setListener(OnDataArrivedListener l) {
        // A new listener replaces the old one, which hears nothing more.
        listener = l;
    }

    public void stop() {
        listener = null;
    }

    /** New entry data arrived: the listener, if any, rebuilds. */
    public void notifyDataArrived() {
        // Read once into a local, so a stop() on another thread between the check and the call
        // can't lead to a call on null.
        OnDataArrivedListener l = listener;
        if (l != null) {
            l.onDataChange();
        }
    }
}
