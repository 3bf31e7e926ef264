/*
 * A plain mutable holder: each setter fills one field and the matching getter reads it back.
 * getName returns the same stockName field as getStockName, so setting the name once serves both.
 * Every value is kept as a String, including price and change, so nothing here parses or checks
 * numbers.
 */
package unnamed;

/** A stock the simulated trade page recommends: code, name, market, price, change and the reason. */
public class RecommendStock {
    private String stockCode;
    private String stockName;
    private String reasonId;
    private String marketId;
    private String price;
    private String zhangdiefu;
    private String reason;

    public String getStockCode() { return stockCode; }
    public void setStockCode(String stockCode) { this.stockCode = stockCode; }
    public String getStockName() { return stockName; }
    public void setStockName(String stockName) { this.stockName = stockName; }
    /** The name the recommendation view shows. */
    public String getName() { return stockName; }
    public String getReasonId() { return reasonId; }
    public void setReasonId(String reasonId) { this.reasonId = reasonId; }
    public String getMarketId() { return marketId; }
    public void setMarketId(String marketId) { this.marketId = marketId; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    /**
     * The change is stored and returned as given, with no formatting or sign added.
     */
    public String getZhangdiefu() { return zhangdiefu; }
    public void setZhangdiefu(String zhangdiefu) { this.zhangdiefu = zhangdiefu; }
    public String getReason() { return reason; }
    public void setReason(String reason) { this.reason = reason; }
}
