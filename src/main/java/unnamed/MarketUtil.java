package unnamed;

/**
 * Market groups that choose the landscape K-line head's item ids (FenshiKlineUnitiveContainer).
 * Not known: the original market lists. The groups follow the ids each set adds: the "basic" set
 * has no volume (forex, global indexes), the "extra" sets show settlement and open interest
 * (futures, spot and gold, options), and the index page adds 37800 for Shanghai/Shenzhen indexes
 * and the extra set for futures indexes.
 */
public final class MarketUtil {
    private MarketUtil() {
    }

    public static boolean isDpAddMarket(String market) {
        return MarketUtils.isIndexMarket(market) && MarketUtils.isCnMarket(market);
    }

    public static boolean isDpExtraMarket(String market) {
        return MarketUtils.isFuturesIndexMarket(market);
    }

    public static boolean isBasicMarket(String market) {
        return MarketUtils.isForexMarket(market) || MarketUtils.isGlobalIndexMarket(market);
    }

    public static boolean isExtraMarket(String market) {
        return MarketUtils.isFuturesMarket(market);
    }

    public static boolean isSecondExtraMarket(String market) {
        return MarketUtils.isSpotMarket(market);
    }

    public static boolean isThirdExtraMarket(String market) {
        return MarketUtils.isOptionMarket(market);
    }
}
