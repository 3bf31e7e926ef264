package unnamed;

/**
 * One holding of a bound depository (CSDC) account, as the csdc pages show it: code, name, market,
 * broker and quantity come with the account list; price, value, change and profit are filled from
 * quotes (null until known, shown as "--"). The server's field names are not shown in the code.
 */
public class StockListModel {
    private String stockCode;
    private String stockName;
    private String marketId;
    /**
     * Never null: it starts as "" and the setter turns null into "".
     */
    private String brokeName = "";
    /**
     * Defaults to 0 until set.
     */
    private long holdQuantity;
    /**
     * The quote fields are boxed, so null (not yet known, shown as "--") is kept apart from 0.
     */
    private Double latestPrice;
    private Double marketValue;
    private Double changeRate;
    private Double profit;
    private Double profitRate;

    public String getStockCode() { return stockCode; }
    public void setStockCode(String v) { stockCode = v; }
    public String getStockName() { return stockName; }
    public void setStockName(String v) { stockName = v; }
    public String getMarketId() { return marketId; }
    public void setMarketId(String v) { marketId = v; }
    public String getBrokeName() { return brokeName; }
    public void setBrokeName(String v) { brokeName = v == null ? "" : v; }
    public long getHoldQuantity() { return holdQuantity; }
    public void setHoldQuantity(long v) { holdQuantity = v; }
    public Double getLatestPrice() { return latestPrice; }
    public void setLatestPrice(Double v) { latestPrice = v; }
    public Double getMarketValue() { return marketValue; }
    public void setMarketValue(Double v) { marketValue = v; }
    public Double getChangeRate() { return changeRate; }
    public void setChangeRate(Double v) { changeRate = v; }
    public Double getProfit() { return profit; }
    public void setProfit(Double v) { profit = v; }
    public Double getProfitRate() { return profitRate; }
    public void setProfitRate(Double v) { profitRate = v; }
}
