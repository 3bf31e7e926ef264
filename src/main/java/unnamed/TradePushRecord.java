package unnamed;

/** A deal pushed by the trade server: the stock (as the list's two key columns) and the order number. */
public class TradePushRecord {
    /**
     * The three fields are final and set only by the constructor, so a record never changes once
     * built.
     */
    private final String stockCode;
    private final String stockName;
    private final String orderNo;

    public TradePushRecord(String stockCode, String stockName, String orderNo) {
        this.stockCode = stockCode;
        this.stockName = stockName;
        this.orderNo = orderNo;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
