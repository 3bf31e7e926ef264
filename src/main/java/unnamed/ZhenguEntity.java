package unnamed;

/** What the stock diagnosis pages (zhengu) open for: the stock and the page urls. */
public class ZhenguEntity {
    /**
     * Plain fields, each null until set.
     */
    public String stockCode;
    public String stockName;
    public String marketId;
    public String url;
    public String manageUrl;
}
