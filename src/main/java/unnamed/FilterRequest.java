package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/**
 * The query behind the main-forces volume filter (MainFilter): for a stock it tells which row of
 * minimum volumes applies (filter type 0 small, 1 mid, 2 large cap).
 * Not known: the query itself (its address or frame, its parameters and the form of its answer)
 * appears nowhere in the code, so request() sends nothing, data stays empty and MainFilter shows
 * its no-network toast; the type stays 0 (small cap, MainFilter's fallback row).
 */
public class FilterRequest {
    /** The raw answer; empty until an answer has come. */
    public String data;
    private final EQBasicStockInfo stockInfo;
    /**
     * Stays 0, the small-cap row, until an answer sets it; reading it before then gives that
     * fallback.
     */
    private int filterType;

    public FilterRequest(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    public int getFilterType() { return filterType; }

    /** Sends the query (not known, see above). */
    public void request() {
    }
}
