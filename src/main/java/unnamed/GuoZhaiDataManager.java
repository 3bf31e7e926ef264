package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The account's bond repurchase records and profit (the bond "my profit" and history pages), and the
 * listeners told when they change. Where the records come from (request, frame or answer) is not in
 * the code: nothing fills them here, so the pages show their placeholders ("--", the introduction).
 */
public final class GuoZhaiDataManager {
    private static final GuoZhaiDataManager INSTANCE = new GuoZhaiDataManager();
    private final List<GuoZhaiRecord> records = new ArrayList<>();
    private final Map<String, GuoZhaiProfitInfo> profits = new HashMap<>();
    private final List<GuoZhaiDataListener> listeners = new ArrayList<>();
    private boolean loaded;

    public static GuoZhaiDataManager getInstance() { return INSTANCE; }

    public synchronized boolean isDataLoaded() { return loaded; }

    /** Registers the listener; records already had are handed to it at once as cached data. */
    public void addListener(GuoZhaiDataListener l) {
        // The listener is added under the lock but told outside it, so a slow listener holds up no
        // other caller.
        synchronized (this) {
            // Null and duplicate listeners are ignored; a duplicate gets no cached callback
            // either.
            if (l == null || listeners.contains(l)) return;
            listeners.add(l);
        }
        // Read again under the lock; a clearCache() in between makes this false.
        if (isDataLoaded()) l.notifyGuoZhaiCachedDataGet();
    }

    /** Tells every listener again about the records had. */
    public void reload() {
        List<GuoZhaiDataListener> ls;
        synchronized (this) {
            if (!loaded) return;
            // A copy, so listeners may add or remove themselves while being told.
            ls = new ArrayList<>(listeners);
        }
        for (GuoZhaiDataListener l : ls) l.notifyGuoZhaiDataGet();
    }

    /** The current (not finished) records. */
    public synchronized List<GuoZhaiRecord> getRecords() {
        List<GuoZhaiRecord> out = new ArrayList<>();
        // A record with a null type is not "1", so it counts as current.
        for (GuoZhaiRecord r : records) if (!"1".equals(r.getType())) out.add(r);
        return out;
    }

    public synchronized List<GuoZhaiRecord> getRecordsByType(String type) {
        List<GuoZhaiRecord> out = new ArrayList<>();
        // A null type matches nothing and gives an empty list.
        for (GuoZhaiRecord r : records) if (type != null && type.equals(r.getType())) out.add(r);
        return out;
    }

    /** The profit of the account with this id, null when none is had. */
    public synchronized GuoZhaiProfitInfo getProfitInfo(String accountId) { return profits.get(accountId); }

    /**
     * Drops only the listeners; the records stay. clearCache() does the reverse.
     */
    public synchronized void release() { listeners.clear(); }

    public synchronized void clearCache() {
        records.clear();
        profits.clear();
        loaded = false;
    }
}
