package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/**
 * The quote kind (hq type) of a market id, which picks the quote table and its request page:
 * the quote pages ask page 1236 for the stock kinds (1, 2, 5, 6, 8-11, 14, 15, 17, 19-21), 1255 for
 * kind 3, 4050 for kind 18 and 1253 for the index kinds (4, 12, 13).
 * Not known: the original table from market id to kind is not in the code. Only what the market groups
 * show is mapped: an index market (Shanghai/Shenzhen, HK, US, global indexes, sectors) is kind 4, any
 * other valid market is kind 1 (a stock); an invalid market is 0 (no request).
 */
public final class MarketIdConverter {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_STOCK = 1;
    public static final int TYPE_INDEX = 4;

    private MarketIdConverter() {
    }

    /** The kind of a market id (decimal text). */
    public static int toMarketType(String market) {
        if (!StringUtils2.isValidMarket(market)) {
            return TYPE_NONE;
        }
        if (MarketUtils.isIndexMarket(market) || MarketUtils.isBanKuaiMarket(market)) {
            return TYPE_INDEX;
        }
        return TYPE_STOCK;
    }

    public static int getMarketType(EQBasicStockInfo stock) {
        return stock == null ? TYPE_NONE : toMarketType(stock.mMarket);
    }

    public static int getHqType(EQBasicStockInfo stock) {
        return getMarketType(stock);
    }

    public static int getHQType(EQBasicStockInfo stock) {
        return getMarketType(stock);
    }

    /** Whether the time-share head offers the order-book popup: Shanghai/Shenzhen stocks (its layouts are the 沪深 ones). */
    public static boolean supportsPankouPopWin(String market) {
        return MarketUtils.isCnMarket(market) && !MarketUtils.isIndexMarket(market);
    }
}
