package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The unit (this month's) reference profit per trade account: the last figures kept per account, and
 * the listeners told how a request ended. A cached figure answers a request that is not forced.
 * Rule 7: the request of these figures (its frame, page and answer) is not in the code, so a request
 * without cached figures reports failure; setData keeps the figures once an answer is had.
 */
public final class DyykDataManager {
    private static final DyykDataManager INSTANCE = new DyykDataManager();
    private final Map<String, DyykData> cache = new HashMap<>();
    private final List<DyykDataListener> listeners = new ArrayList<>();

    public static DyykDataManager getInstance() { return INSTANCE; }

    private static String key(AccountInfo account) {
        // The broker id and account are joined by '#', e.g. 12 and "A1" give "12#A1".
        return account == null ? null : account.getQsId() + "#" + account.getAccount();
    }

    public synchronized void addListener(DyykDataListener l) {
        if (l != null && !listeners.contains(l)) listeners.add(l);
    }

    public synchronized void removeListener(DyykDataListener l) { listeners.remove(l); }

    public synchronized DyykData getData(AccountInfo account) {
        return account == null ? null : cache.get(key(account));
    }

    public void setData(AccountInfo account, DyykData data) {
        // With a null account or null data, nothing is stored and no one is told.
        if (account == null || data == null) return;
        List<DyykDataListener> ls;
        synchronized (this) {
            cache.put(key(account), data);
            ls = new ArrayList<>(listeners);
        }
        // Listeners run outside the lock on a copy, so they may call getData or change the
        // listeners.
        for (DyykDataListener l : ls) l.notifyDyykReceiveSucc(data.rate, data.basePrice, data.ykAmount);
    }

    public void requestData(AccountInfo account, boolean force) {
        if (account == null) return;
        DyykData data = getData(account);
        if (data != null && !force) {
            // Cached figures are announced again to every listener, not just the caller.
            setData(account, data);
            return;
        }
        List<DyykDataListener> ls;
        synchronized (this) {
            ls = new ArrayList<>(listeners);
        }
        // Without cached figures, or when forced, every listener hears a failure with a null
        // message.
        for (DyykDataListener l : ls) l.notifyDyykRequestFail(null);
    }
}
