package unnamed;

/** One stock of the call-auction (集合竞价) entrance data: code, market, name and change rate. */
public class BidStockItem {
    public String stockCode;
    public String market;
    public String stockName;
    public String changeRate;

    public BidStockItem() {
    }

    /**
     * Values are stored as given, and changeRate stays a string, so no number check happens.
     */
    public BidStockItem(String stockCode, String market, String stockName, String changeRate) {
        this.stockCode = stockCode;
        this.market = market;
        this.stockName = stockName;
        this.changeRate = changeRate;
    }
}
