/*
 * Passes the market to MarketUtils.isCnMarket, so table menus can tell which stocks take trade
 * entries.
 */
package unnamed;

/** Stock predicates for table menus. */
public final class StockUtils {
    private StockUtils() {
    }

    /** True for a Shanghai/Shenzhen/Beijing market, where the trade entries of the menu apply. */
    public static boolean isCnMarket(String market) {
        return MarketUtils.isCnMarket(market);
    }
}
