package unnamed;

/** A stock item built from an EQBasicStockInfo. */
public class StockItem extends TransferStockInfo {
    /**
     * Read the stockCode and stockName fields as TransferStockInfo holds them.
     */
    public String getCode() {
        return stockCode;
    }

    public String getName() {
        return stockName;
    }
}
