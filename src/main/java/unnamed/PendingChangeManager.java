package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The positions list's row animations: the stocks waiting to show a change (pending items) and the queued changes
 * built from them once new data arrives. A change is consumed when its row starts to animate. Who marks a stock
 * as pending is not in the callers (addPendingItem is the entry for it).
 */
public class PendingChangeManager {
    private static final PendingChangeManager INSTANCE = new PendingChangeManager();
    private final List<PendingItem> pendingItems = new ArrayList<>();
    private final List<PendingChange> pendingChanges = new ArrayList<>();

    public static PendingChangeManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addPendingItem(String code, String name) {
        pendingItems.add(new PendingItem(code, name));
    }

    /** The waiting stocks; the caller drops those no longer held from this list. */
    public synchronized List<PendingItem> getPendingItems() {
        // Returns the live list, not a copy: the caller's removals change this manager's state
        // directly.
        return pendingItems;
    }

    public synchronized List<PendingChange> getPendingChanges() {
        // Also returns the live list.
        return pendingChanges;
    }

    /** Queues a change; its stock stops waiting. */
    public synchronized void add(PendingChange change) {
        pendingChanges.add(change);
        // Walks backwards so removing at i does not skip the next item. Every item with the same
        // code and name is removed, duplicates included.
        for (int i = pendingItems.size() - 1; i >= 0; i--) {
            PendingItem item = pendingItems.get(i);
            if (equal(item.getCode(), change.getCode()) && equal(item.getName(), change.getName())) {
                pendingItems.remove(i);
            }
        }
    }

    /** The change's row has started to animate. */
    public synchronized void consume(PendingChange change) {
        // List.remove(Object) drops the first entry that equals this one, by equals.
        pendingChanges.remove(change);
    }

    /** More changes wait to be animated. */
    public synchronized boolean isAnimating() {
        return !pendingChanges.isEmpty();
    }

    /**
     * The positions list may take new rows: no queued change still waits to animate (its one caller,
     * WeiTuoChicangStockList.updateStockListView, shows new rows only then; the stocks still waiting
     * for a change are matched against the new rows there).
     */
    public synchronized boolean hasPending() {
        // True when the queue is empty: the opposite of isAnimating, whatever the name suggests.
        return pendingChanges.isEmpty();
    }

    public synchronized void clear() {
        pendingItems.clear();
        pendingChanges.clear();
    }

    private static boolean equal(String a, String b) {
        // Two nulls count as equal.
        return a == null ? b == null : a.equals(b);
    }
}
