package unnamed;

import android.text.TextUtils;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.util.List;
import java.util.Vector;

/**
 * Helpers of the landscape fenshi/K-line page (FenshiKlineUnitiveContainer): market checks for the
 * head pop-ups, stock info completion, page-show statistics names and tech-list comparison.
 * Not known: the original market lists of the pop-ups (taken from {@link MarketUtils}) and whether
 * the page-show names carried more than the page's prefix.
 */
public final class CurvePageUtil {
    private CurvePageUtil() {
    }

    /** Shanghai/Shenzhen A shares: their head opens the hushen pop-up (quote, sector, fund flow). */
    public static boolean isHuShenStock(EQBasicStockInfo stock) {
        return stock != null && MarketUtils.isAShareMarket(stock.mMarket);
    }

    /** Markets whose head opens the order-book (pankou) pop-up. */
    public static boolean supportsPanKou(String market) {
        return MarketUtils.isSupported(market);
    }

    /** A market id that is set (not empty, "null", "-1" or "--") and numeric. */
    public static boolean isMarketValid(String market) {
        if (market == null || TextUtils.isEmpty(market.trim()) || "-1".equals(market) || "--".equals(market)) {
            return false;
        }
        try {
            // Any id that is not numeric fails parsing and counts as invalid, the text "null"
            // included.
            Integer.parseInt(market.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Fills a missing name from the stock database. */
    public static void completeStockInfo(EQBasicStockInfo stock) {
        // Only a missing or unusable name is looked up; a name already held is kept.
        if (stock != null && stock.mStockCode != null && !HexinUtils.isStockNameAvailable(stock.mStockName)) {
            String name = MiddlewareProxy.getStockNameFromDB(stock.mStockCode, stock.mMarket);
            // An empty answer from the database leaves the old name in place.
            if (!TextUtils.isEmpty(name)) {
                stock.mStockName = name;
            }
        }
    }

    /**
     * Neither argument is read; each of these three returns a fixed page prefix.
     */
    public static String getFenshiCbasObj(Vector<PageComponent> components) {
        return "fenshi";
    }

    public static String getFiveFenshiCbasObj(Vector<PageComponent> components) {
        return "fivefenshi";
    }

    public static String getKlineCbasObj(Vector<PageComponent> components, EQBasicStockInfo stock) {
        return "kxian";
    }

    /** The same ids and names in the same order. */
    public static boolean isSameTechList(List<TechItem> a, List<TechItem> b) {
        if (a == null || b == null) {
            // Two null lists count as equal; one null list does not.
            return a == b;
        }
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            TechItem x = a.get(i);
            TechItem y = b.get(i);
            // TextUtils.equals treats two null names as equal.
            if (x.id != y.id || !TextUtils.equals(x.name, y.name)) {
                return false;
            }
        }
        return true;
    }
}
