package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The roll animation of the order list after deal pushes: the pushed deals (getPushRecords, which
 * the list trims), the rows rolling now, and the refresh gate (a new table waits until one second
 * after the last roll started). The deal-push receiver that fills the records is not in the tree,
 * so the list holds none until one is added.
 */
public final class HoldingAnimManager {
    /** Rolls shown together keep the gate closed for this long. */
    private static final long GATE_MILLIS = 1000L;
    /**
     * Written on each addRollItem and read by canRefresh.
     */
    public static volatile long lastAnimTime;
    private static final HoldingAnimManager INSTANCE = new HoldingAnimManager();

    public interface AnimListener {
        /** One row finished rolling. */
        void onAnimFinished();

        /** No row is rolling any more. */
        void onAnimAllFinished();
    }

    private final List<TradePushRecord> pushRecords = new ArrayList<>();
    private final List<RollItemModel> rollItems = new ArrayList<>();
    private AnimListener listener;

    public static HoldingAnimManager getInstance() {
        return INSTANCE;
    }

    public void setAnimListener(AnimListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list, not a copy, and takes no lock; the order list trims it in place.
     */
    public List<TradePushRecord> getPushRecords() {
        return pushRecords;
    }

    public synchronized List<RollItemModel> getRollItems() {
        // A copy, so callers can iterate while rows are added or removed.
        return new ArrayList<>(rollItems);
    }

    public synchronized void addRollItem(RollItemModel item) {
        rollItems.add(item);
        lastAnimTime = System.currentTimeMillis();
    }

    /** Drops the row's roll (its code column and type column) once its animation ended. */
    public void removeRollItem(String stockName, String stockCode) {
        boolean empty;
        synchronized (this) {
            // The loop runs backwards so that removing by index skips no row; every matching row
            // goes.
            for (int i = rollItems.size() - 1; i >= 0; i--) {
                RollItemModel item = rollItems.get(i);
                if (TextUtils.equals(item.getStockName(), stockName) && TextUtils.equals(item.getStockCode(), stockCode)) {
                    rollItems.remove(i);
                }
            }
            empty = rollItems.isEmpty();
        }
        // The listener is called outside the lock.
        AnimListener l = listener;
        if (l != null) {
            l.onAnimFinished();
            // onAnimFinished fires on every call, even when no row matched; onAnimAllFinished
            // follows only when no row is left.
            if (empty) {
                l.onAnimAllFinished();
            }
        }
    }

    /** A new table may be shown: no roll is running, or the last one started a second ago. */
    public synchronized boolean canRefresh() {
        // e.g. if the last roll started at 5000 ms, a refresh is refused until 6000 ms while rows
        // still roll.
        return rollItems.isEmpty() || System.currentTimeMillis() - lastAnimTime >= GATE_MILLIS;
    }
}
