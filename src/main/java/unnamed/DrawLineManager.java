package unnamed;

/**
 * The user's drawn K-line lines on the landscape page: started while the page is in the front with
 * one listener, released when it is removed, and whether the lines are synced with the account.
 * Not known: the sync protocol and where the lines are stored, so nothing is fetched and the lines
 * count as not synced until {@link #setSynced} says so.
 */
public final class DrawLineManager {
    /** Told around a change of the ex-rights state, which moves the drawn lines. */
    public interface CfqChangeListener extends CfqManager.OnCfqChangeListener {
    }

    /**
     * One instance per process, so there is one listener at a time; setListener replaces the
     * previous one.
     */
    private static final DrawLineManager INSTANCE = new DrawLineManager();

    private CfqChangeListener listener;
    private boolean started;
    private boolean synced;

    private DrawLineManager() {
    }

    public static DrawLineManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setListener(CfqChangeListener listener) {
        this.listener = listener;
    }

    public synchronized CfqChangeListener getListener() {
        return listener;
    }

    public synchronized void start() {
        started = true;
    }

    public synchronized boolean isStarted() {
        return started;
    }

    /**
     * Also drops the listener, so setSynced tells nobody until setListener is called again. The
     * synced state is kept.
     */
    public synchronized void release() {
        started = false;
        listener = null;
    }

    public synchronized boolean isSynced() {
        return synced;
    }

    public synchronized void setSynced(boolean synced) {
        this.synced = synced;
        // Only a listener that also implements KlineUnit.LineStateListener hears the change; a
        // plain CfqChangeListener isn't told. The call runs under this object's lock.
        if (listener instanceof KlineUnit.LineStateListener) {
            ((KlineUnit.LineStateListener) listener).syncStateChange(synced);
        }
    }
}
