package unnamed;

/** Which stock's buy/sell points to fetch; without one (or a null param) the stock of the current page. */
public class BsPointParam {
    /**
     * Public and mutable; null means the current page's stock.
     */
    public String stockCode;

    public BsPointParam(String stockCode) {
        this.stockCode = stockCode;
    }
}
