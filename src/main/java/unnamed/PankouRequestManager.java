package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The order-book (pankou) request manager shared by the five-level, 500-level and queue views.
 * It keeps: whether full speed is enabled (the user's switch), whether a full-speed session runs,
 * whether queue data refreshes by itself, which stocks' requests went out, and the one data callback
 * (the visible view) to which delivered rows go. The callers use many names for the same state; the
 * aliases below map onto these few fields.
 * Not known: the full-speed protocol (its page id, request text and reply format) is not in the code,
 * so starting full speed only records the state and no request is sent; {@link #deliver} is the entry
 * for rows once a reply parser exists.
 */
public final class PankouRequestManager {
    private static final PankouRequestManager INSTANCE = new PankouRequestManager();

    private boolean fullSpeedEnabled;
    private boolean running;
    private boolean autoRefresh;
    private final Set<String> sent = new HashSet<>();
    private PankouDataCallback dataCallback;

    private PankouRequestManager() {
    }

    public static PankouRequestManager getInstance() {
        return INSTANCE;
    }

    // ---- the full-speed switch
    public synchronized void setFullSpeedMode(boolean enabled) {
        // Turning the switch off does not end a running session. Call stopFullSpeed for that.
        fullSpeedEnabled = enabled;
    }

    public void setFullSpeed(boolean enabled) {
        setFullSpeedMode(enabled);
    }

    public void setEnabled(boolean enabled) {
        setFullSpeedMode(enabled);
    }

    public void setRequestEnabled(boolean enabled) {
        setFullSpeedMode(enabled);
    }

    public synchronized boolean isFullSpeedEnabled() {
        return fullSpeedEnabled;
    }

    public boolean isFullSpeed() {
        return isFullSpeedEnabled();
    }

    public boolean isEnabled() {
        return isFullSpeedEnabled();
    }

    // ---- the full-speed session
    /** Starts a full-speed session when the switch is on. */
    public synchronized void startFullSpeed() {
        // With the switch off this does nothing, and running keeps its previous value.
        if (fullSpeedEnabled) {
            running = true;
        }
    }

    public void requestFullSpeed() {
        startFullSpeed();
    }

    public void startFullSpeedRequest() {
        startFullSpeed();
    }

    public void startRequest() {
        startFullSpeed();
    }

    public void request() {
        startFullSpeed();
    }

    /** Coming back to the foreground: a session is started again if the switch is on. */
    public void resume() {
        startFullSpeed();
    }

    public void restore() {
        resume();
    }

    public synchronized void stopFullSpeed() {
        // Leaves the switch alone, so resume can start a session again.
        running = false;
    }

    public void stopFullSpeedRequest() {
        stopFullSpeed();
    }

    public void cancelFullSpeed() {
        stopFullSpeed();
    }

    public void stopRequest() {
        stopFullSpeed();
    }

    public synchronized boolean isFullSpeedRunning() {
        return running;
    }

    // ---- queue refresh
    public synchronized void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public synchronized boolean isAutoRefresh() {
        return autoRefresh;
    }

    /** Trading hours, by the market clock. */
    public boolean isTradeTime() {
        // The true argument is passed through as it stands.
        return ClockManager.getInstance().isTradeTime(true);
    }

    // ---- which stocks' requests went out
    private static String key(EQBasicStockInfo stock) {
        // Code plus market, so the same code in two markets gives two keys: code "X" in market "1"
        // becomes "X|1".
        return stock == null ? null : stock.mStockCode + "|" + stock.mMarket;
    }

    public synchronized void setRequestSent(EQBasicStockInfo stock, boolean sentFlag) {
        String k = key(stock);
        // A null stock is ignored, so it is never recorded as sent.
        if (k == null) {
            return;
        }
        if (sentFlag) {
            sent.add(k);
        } else {
            sent.remove(k);
        }
    }

    public void setRequested(EQBasicStockInfo stock, boolean sentFlag) {
        setRequestSent(stock, sentFlag);
    }

    public void updateRequestState(EQBasicStockInfo stock, boolean sentFlag) {
        setRequestSent(stock, sentFlag);
    }

    /**
     * Only records the flag, like setRequestSent.
     */
    public void request(EQBasicStockInfo stock, boolean sentFlag) {
        setRequestSent(stock, sentFlag);
    }

    public synchronized boolean isRequestSent(EQBasicStockInfo stock) {
        String k = key(stock);
        // A null stock always reads as not sent.
        return k != null && sent.contains(k);
    }

    public boolean isRequested(EQBasicStockInfo stock) {
        return isRequestSent(stock);
    }

    /** Forgets every sent request. */
    public synchronized void clearRequest() {
        // The switch, the session and the callback are untouched.
        sent.clear();
    }

    public void reset() {
        clearRequest();
    }

    public void removeAllRequests() {
        clearRequest();
    }

    public void clearQueues() {
        clearRequest();
    }

    // ---- delivery
    public synchronized void setDataCallback(PankouDataCallback callback) {
        // Only one callback is held. A new one replaces the old, and null stops delivery.
        dataCallback = callback;
    }

    public synchronized PankouDataCallback getDataCallback() {
        return dataCallback;
    }

    /** Hands pushed rows to the registered view, if any. */
    public void deliver(List<PankouRow> upper, List<PankouRow> lower) {
        // Read under the lock but called outside it, so the callback can call back into this
        // manager. A callback replaced in between may still get this one delivery.
        PankouDataCallback cb = getDataCallback();
        if (cb != null) {
            cb.onPankouData(upper, lower);
        }
    }
}
