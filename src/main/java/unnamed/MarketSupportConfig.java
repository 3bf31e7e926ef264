package unnamed;

import android.util.SparseIntArray;

/**
 * Which markets the condition-order (new order) pages accept: a market id maps to 1 when a stock
 * of it may get a condition order, 0 (absent) when not. The list is TradeConstants.TJD_MARKET,
 * whose exact server list is not known. The page tag a search page reports its frame under is
 * not shown either: it is the frame id as text (also as the condition pages' statistics prefix).
 */
public final class MarketSupportConfig {
    /** Markets the condition-order stock search accepts. */
    public static final SparseIntArray supportMap = markets();
    /** Markets a new condition order can be placed for (the same list). */
    public static final SparseIntArray newOrderSupport = markets();

    private MarketSupportConfig() {
    }

    public static String getPageTag(int frameId) {
        return String.valueOf(frameId);
    }

    /** The statistics prefix of a condition-order frame; the names are not shown, so the frame id as text. */
    public static String getCbasPrefix(int frameId) {
        return getPageTag(frameId);
    }

    public static String getStatPrefix(int frameId) {
        return getCbasPrefix(frameId);
    }

    /** Condition codes the first page shows greyed and does not open; which ones is not known, so none. */
    public static final java.util.Set<Integer> supportedCodes = new java.util.HashSet<>();

    private static SparseIntArray markets() {
        SparseIntArray map = new SparseIntArray();
        for (String market : TradeConstants.TJD_MARKET) {
            map.put(Integer.parseInt(market), 1);
        }
        return map;
    }
}
