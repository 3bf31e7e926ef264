package unnamed;

/** A stock that moves in the call auction, with the text describing its move (null until known). */
public class BidChangeStock {
    private final String stockName;
    private final String stockCode;
    private final String market;
    private final String description;

    /**
     * The description is null when the answer has no change-% row.
     */
    public BidChangeStock(String stockName, String stockCode, String market, String description) {
        this.stockName = stockName;
        this.stockCode = stockCode;
        this.market = market;
        this.description = description;
    }

    public String getStockName() {
        return stockName;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getMarket() {
        return market;
    }

    public String getDescription() {
        return description;
    }
}
