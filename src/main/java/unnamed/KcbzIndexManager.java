package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/**
 * The STAR-market (kechuangban) index the A-share stock page's index bar adds, when one is set.
 * Not known: where the original got the index (a config answer not in the code), so none is set
 * until {@link #setKcbzIndex} is called and the bar shows only its fixed indexes.
 */
public final class KcbzIndexManager {
    private static final KcbzIndexManager INSTANCE = new KcbzIndexManager();

    /**
     * volatile, so an index set on one thread is seen by readers on other threads without a lock.
     */
    private volatile EQBasicStockInfo kcbzIndex;

    private KcbzIndexManager() {
    }

    public static KcbzIndexManager getInstance() {
        return INSTANCE;
    }

    /**
     * null until an index is set, so callers must handle null.
     */
    public EQBasicStockInfo getKcbzIndex() {
        return kcbzIndex;
    }

    public void setKcbzIndex(EQBasicStockInfo index) {
        // Passing null clears the index again.
        kcbzIndex = index;
    }
}
