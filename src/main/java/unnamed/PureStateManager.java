package unnamed;

/**
 * The "pure" state (a reduced first page). A change is told to the one listener in the foreground;
 * while none listens the change is remembered, and the listener reloads when it comes back.
 */
public final class PureStateManager {
    private static final PureStateManager INSTANCE = new PureStateManager();
    /**
     * Only one listener is kept; adding another replaces it.
     */
    private PureStateListener listener;
    private boolean pure;
    private boolean stateChanged;

    public interface PureStateListener {
        void notifyPureStateChanged();
    }

    public static PureStateManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(PureStateListener l) {
        listener = l;
    }

    public synchronized void removeListener() {
        // Removes whatever listener is set, whoever calls.
        listener = null;
    }

    public synchronized boolean isStateChanged() {
        return stateChanged;
    }

    public synchronized void setStateChanged(boolean changed) {
        stateChanged = changed;
    }

    public synchronized boolean isPure() {
        return pure;
    }

    /** Switches the state; the listener is told at once, or the change waits for the next foreground. */
    public void setPure(boolean value) {
        PureStateListener l;
        synchronized (this) {
            // Setting the same value does nothing: no call to the listener, no pending mark.
            if (pure == value) {
                return;
            }
            pure = value;
            l = listener;
            // Marks a pending change only when nobody listens; a change that is heard clears an
            // earlier mark.
            stateChanged = l == null;
        }
        // Called outside the lock, so a slow listener does not block other threads.
        if (l != null) {
            l.notifyPureStateChanged();
        }
    }
}
