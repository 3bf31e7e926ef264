package unnamed;

/** A hot stock of the search page, as the hot-stock list (JSON) gives it: name, code, market and why it is hot. */
public class HotStockItem {
    /**
     * Plain public fields; each stays null unless the parser sets it.
     */
    public String stockName;
    public String stockCode;
    public String market;
    public String reason;
}
