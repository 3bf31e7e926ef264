package unnamed;

/** A stock named by code, name and market id, with the kind of request it is for. */
public class StockCodeParam {
    public String stockCode;
    public String stockName;
    public String marketId;
    public int type;

    public StockCodeParam(String stockCode, String stockName, String marketId, int type) {
        this.stockCode = stockCode;
        this.stockName = stockName;
        this.marketId = marketId;
        this.type = type;
    }
}
