package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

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
        // An id that is not a number sends no request, so it is tested before the index check.
        if (!StringUtils2.isValidMarket(market)) {
            return TYPE_NONE;
        }
        // Sectors count as the index kind too, so their quotes go through page 1253 like indexes.
        if (MarketUtils.isIndexMarket(market) || MarketUtils.isBanKuaiMarket(market)) {
            return TYPE_INDEX;
        }
        return TYPE_STOCK;
    }

    public static int getMarketType(EQBasicStockInfo stock) {
        // A null stock gives TYPE_NONE, the kind that sends no request.
        return stock == null ? TYPE_NONE : toMarketType(stock.mMarket);
    }

    /**
     * Alias of getMarketType, as is getHQType below.
     */
    public static int getHqType(EQBasicStockInfo stock) {
        return getMarketType(stock);
    }

    public static int getHQType(EQBasicStockInfo stock) {
        return getMarketType(stock);
    }

    /** The portrait fenshi and K-line frames whose landscape frames the curve page reports (HexinUtils' first pair). */
    private static final int PORTRAIT_FENSHI = 2205;
    private static final int PORTRAIT_KLINE = 2216;

    /**
     * The landscape curve page's view for a market and page (0 fenshi, 1 K-line, 2 five-day): the
     * index (DP) pages for index markets, the stock pages for the others. Not known: the original
     * per-market layouts; these are the plain ones the page's lookups need.
     */
    public static int getLayoutId(int market, int page) {
        // The int is turned back to decimal text so the MarketUtils id lists apply; for example,
        // 16 becomes "16", which matches 0x10.
        boolean index = MarketUtils.isIndexMarket(String.valueOf(market));
        switch (page) {
            case 1:
                return index ? R.layout.land_curve_page_dp_kline : R.layout.land_curve_page_kline;
            case 2:
                // The five-day page uses one layout for index and stock markets alike.
                return R.layout.land_curve_page_fiveday;
            // Any page other than 1 or 2, negative ones included, gets the fenshi layout.
            default:
                return index ? R.layout.land_curve_page_dp_fenshi : R.layout.land_curve_page_fenshi;
        }
    }

    /** The portrait curve page's bottom bar (a GGButton) for a market and page: one plain bar for all (per-market bars not known). */
    public static int getButtonLayoutId(int market, int page) {
        return R.layout.vertical_curve_ggbutton;
    }

    /** The landscape fenshi page's price head line for a market (one layout for all markets). */
    public static int getHeadLayoutId(int market) {
        return R.layout.land_curve_head_fenshi;
    }

    /**
     * The landscape frame ids of the fenshi, K-line and five-day pages: the landscape frames that
     * {@link ScreenManager} maps the portrait fenshi and K-line frames to (the portrait id itself
     * when none is mapped); the five-day page shares the fenshi frame. Not known: the original
     * per-market frame table, so every market gets the same ids.
     */
    public static int[] getFrameIds(int market) {
        // The five-day page reuses the fenshi frame, so that frame is computed once and placed at
        // positions 0 and 2.
        int fenshi = landFrame(PORTRAIT_FENSHI);
        return new int[] {fenshi, landFrame(PORTRAIT_KLINE), fenshi};
    }

    private static int landFrame(int portrait) {
        // A 0 from the mapping means no landscape frame, so the nonzero portrait id is returned
        // and callers never get 0.
        int land = ScreenManager.mapFrameId(portrait, 0);
        return land == 0 ? portrait : land;
    }

    /** Whether the time-share head offers the order-book popup: Shanghai/Shenzhen stocks (its layouts are the 沪深 ones). */
    public static boolean supportsPankouPopWin(String market) {
        // isCnMarket also matches the index ids (and bonds, funds and BJ), so indexes have to be
        // excluded here explicitly.
        return MarketUtils.isCnMarket(market) && !MarketUtils.isIndexMarket(market);
    }
}
