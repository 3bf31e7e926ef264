package unnamed;

/** Which stocks the curve page's cjdb indicator (and its guide) is for: Shanghai/Shenzhen A-share stocks. */
public final class CjdbStockChecker {
    private CjdbStockChecker() {}

    public static boolean isSupported(String market, String stockCode) {
        // All three must hold: a mainland market, not an index market, and an A-share code.
        return MarketUtils.isCnMarket(market) && !MarketUtils.isIndexMarket(market) && MarketUtils.isAStockCode(stockCode);
    }
}
