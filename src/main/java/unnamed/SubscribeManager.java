/*
 * Holds one subscription per page id in a single shared instance. Every method is synchronized on
 * it, so pages may subscribe, unsubscribe and look up from different threads.
 */
package unnamed;

import android.util.SparseArray;

import java.util.List;

/** The real-time subscriptions by page id; a page's new subscription replaces its old one. */
public final class SubscribeManager {
    private static final SubscribeManager INSTANCE = new SubscribeManager();
    private final SparseArray<SubscribeInfo> subscriptions = new SparseArray<>();

    public static SubscribeManager getInstance() { return INSTANCE; }

    public synchronized void subscribe(int pageId, List<TransferStockInfo> stocks, int[] fields, int tick) {
        // put overwrites the page's earlier entry, so a page has at most one subscription.
        subscriptions.put(pageId, new SubscribeInfo(pageId, stocks, fields, tick));
    }

    public synchronized void unsubscribe(int pageId) {
        subscriptions.remove(pageId);
    }

    public synchronized SubscribeInfo get(int pageId) {
        return subscriptions.get(pageId);
    }
}
