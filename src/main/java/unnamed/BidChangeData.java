/*
 * An immutable pair of the stock and sector lists that BidChangeRequester hands to its listener
 * once both replies are in. The lists are stored as given, not copied.
 */
package unnamed;

import java.util.List;

/** The call-auction movers: stocks and sectors. */
public class BidChangeData {
    private final List<BidChangeStock> stockList;
    private final List<BidChangeSector> sectorList;

    public BidChangeData(List<BidChangeStock> stockList, List<BidChangeSector> sectorList) {
        this.stockList = stockList;
        this.sectorList = sectorList;
    }

    public List<BidChangeStock> getStockList() {
        return stockList;
    }

    public List<BidChangeSector> getSectorList() {
        return sectorList;
    }
}
