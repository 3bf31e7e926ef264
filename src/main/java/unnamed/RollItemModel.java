package unnamed;

/**
 * A list row that rolls from its old values to its new ones after a trade push: the stock's two
 * key columns as the list pairs them (WTQueryView passes the type column, then the code column)
 * and the row index.
 */
public class RollItemModel {
    private final String stockCode;
    private final String stockName;
    private final int position;

    /**
     * stockCode and stockName hold only the first and second key column. Per the class comment,
     * the first can be the type column rather than a code.
     */
    public RollItemModel(String stockCode, String stockName, int position) {
        this.stockCode = stockCode;
        this.stockName = stockName;
        this.position = position;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public int getPosition() {
        return position;
    }
}
