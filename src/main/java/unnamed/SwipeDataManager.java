package unnamed;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

/**
 * Keeps the last holdings table of the HK/US holdings list (HkUsTradeChicangStockList hands each reply on).
 * Not known: what else read it in the original; nothing in the tree reads it back yet.
 */
public final class SwipeDataManager {
    private static final SwipeDataManager INSTANCE = new SwipeDataManager();
    private StuffTableStruct lastTable;

    private SwipeDataManager() {
    }

    public static SwipeDataManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only a StuffTableStruct replaces the stored table; null and other replies leave it as it
     * was.
     */
    public synchronized void receive(DataStruct data) {
        if (data instanceof StuffTableStruct) {
            lastTable = (StuffTableStruct) data;
        }
    }

    /**
     * Null until a table arrives. It is synchronized with receive, so a caller sees the latest
     * table.
     */
    public synchronized StuffTableStruct getLastTable() {
        return lastTable;
    }
}
