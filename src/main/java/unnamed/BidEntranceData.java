package unnamed;

import java.util.List;

/** An answer of the call-auction entrance: its stocks and whether it was taken during the call auction. */
public class BidEntranceData {
    private final List<BidStockItem> stocks;
    private final boolean callAuction;

    /**
     * callAuction records the phase when the answer was taken. It does not change when the auction
     * ends.
     */
    public BidEntranceData(List<BidStockItem> stocks, boolean callAuction) {
        this.stocks = stocks;
        this.callAuction = callAuction;
    }

    public List<BidStockItem> stockList() {
        return stocks;
    }

    public boolean isCallAuction() {
        return callAuction;
    }
}
