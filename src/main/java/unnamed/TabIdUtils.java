package unnamed;

/** The tab-list id of a stock page by its market: "tab_hushena" for Shanghai/Shenzhen stocks, "tab_hk", "tab_us", else "tab_other". */
public final class TabIdUtils {
    private TabIdUtils() {}

    public static String getTabId(String market) {
        // A CN-market code gets "tab_hushena" only if it is not an index, bond, fund or Beijing
        // code. Those go on to the later checks.
        if (MarketUtils.isCnMarket(market) && !MarketUtils.isIndexMarket(market) && !MarketUtils.isBondMarket(market)
                && !MarketUtils.isFundMarket(market) && !MarketUtils.isBjMarket(market)) {
            return "tab_hushena";
        }
        if (MarketUtils.isHk(market)) {
            return "tab_hk";
        }
        if (MarketUtils.isUSMarket(market) || MarketUtils.isUsIndex(market)) {
            return "tab_us";
        }
        return "tab_other";
    }
}
