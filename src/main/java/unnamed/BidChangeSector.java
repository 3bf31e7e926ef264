package unnamed;

/** A sector that moves in the call auction, with the text describing its move. */
public class BidChangeSector {
    public final String stockName;
    public final String stockCode;
    public final String market;
    public final String description;

    /**
     * Arguments come in the order of BidChangeRequester.rows: name, code, market, formatted change
     * %.
     */
    public BidChangeSector(String stockName, String stockCode, String market, String description) {
        this.stockName = stockName;
        this.stockCode = stockCode;
        this.market = market;
        this.description = description;
    }
}
