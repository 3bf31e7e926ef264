package unnamed;

import android.text.TextUtils;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import java.util.List;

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
        // Both tests are needed, because isIndexMarket also matches the HK, US and global index
        // ids, which do not get 37800.
        return MarketUtils.isIndexMarket(market) && MarketUtils.isCnMarket(market);
    }

    public static boolean isDpExtraMarket(String market) {
        return MarketUtils.isFuturesIndexMarket(market);
    }

    public static boolean isBasicMarket(String market) {
        // Neither of these markets carries volume, so the head uses the basic set.
        return MarketUtils.isForexMarket(market) || MarketUtils.isGlobalIndexMarket(market);
    }

    public static boolean isExtraMarket(String market) {
        return MarketUtils.isFuturesMarket(market);
    }

    public static boolean isSecondExtraMarket(String market) {
        return MarketUtils.isSpotMarket(market);
    }

    /** Hang Seng index futures. Not known: their market id is not in the code, so no market matches. */
    public static boolean isHangSengFutures(String market) {
        // This always returns false, so callers never take the Hang Seng futures branch.
        return false;
    }

    public static boolean isThirdExtraMarket(String market) {
        return MarketUtils.isOptionMarket(market);
    }

    /**
     * The projection-screen (PS) curve element's layouts. Not known: the original per-market tables;
     * every market gets the one PS element and head, and the landscape curve pages of MarketIdConverter.
     */
    public static int getElementLayoutId(int market) {
        // The market is ignored, so every market gets the same element and head layouts.
        return R.layout.view_ps_dapan_fenshi_element;
    }

    public static int getHeadLayoutRes(int market) {
        return R.layout.view_ps_fenshi_headline;
    }

    /** Page 0 fenshi, 1 K-line, 2 five-day. */
    public static int getPageLayoutRes(int market, int page) {
        return MarketIdConverter.getLayoutId(market, page);
    }

    public static int[] getFrameIds(int market) {
        return MarketIdConverter.getFrameIds(market);
    }

    /** A market id is valid when it is a number (PSCurveElement). */
    public static boolean isMarketValid(String market) {
        return StringUtils2.isValidMarket(market);
    }

    /** A stock without a valid market takes the one the stock list cache knows for its code, if any. */
    public static void fixStockInfo(EQBasicStockInfo info) {
        // Returns early for a null stock or code, or when the market already parses, so only an
        // invalid market is replaced.
        if (info == null || info.mStockCode == null || isMarketValid(info.mMarket)) {
            return;
        }
        String market = MiddlewareProxy.getStockMarket(info.mStockCode);
        // The cached market is used only if it is valid itself, so an unknown code leaves mMarket
        // as it was.
        if (isMarketValid(market)) {
            info.mMarket = market;
        }
    }

    /** The landscape head opens the 沪深 popup (LandPopTabContainer) for Shanghai/Shenzhen stocks. */
    public static boolean isLandPopupStock(EQBasicStockInfo info) {
        return info != null && MarketIdConverter.supportsPankouPopWin(info.mMarket);
    }

    /** Other stocks with an order book (not indexes) open the pankou popup. */
    public static boolean isPankouStock(String market) {
        // Any valid id that is not an index passes, Shanghai/Shenzhen stocks included.
        return isMarketValid(market) && !MarketUtils.isIndexMarket(market);
    }

    /** The same indicators (ids and names) in the same order. */
    public static boolean isSameTechList(List<TechItem> a, List<TechItem> b) {
        if (a == null || b == null || a.size() != b.size()) {
            // On a null list or a size mismatch the lists are equal only if they are the same
            // reference, so two nulls match, but null against an empty list does not.
            return a == b;
        }
        for (int i = 0; i < a.size(); i++) {
            TechItem x = a.get(i), y = b.get(i);
            // Names are compared with TextUtils.equals, so two null names count as equal.
            if (x.id != y.id || !TextUtils.equals(x.name, y.name)) {
                return false;
            }
        }
        return true;
    }
}
