package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/** The stock of the last confirmed order and its action (1 order sent), for the next order page. */
public final class SelectedStockHolder {
    /**
     * Single shared instance; its public fields are written and read without locking.
     */
    private static final SelectedStockHolder INSTANCE = new SelectedStockHolder();
    public EQBasicStockInfo stockInfo;
    public int action;

    public static SelectedStockHolder getInstance() {
        return INSTANCE;
    }
}
