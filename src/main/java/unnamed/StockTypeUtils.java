package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/**
 * Stock kinds for the K-line page. Which stocks the code counts as "simple" is not shown; here a
 * simple stock is one known only by name and code, without a valid market id, for which the
 * history time-share view (requested by market) can't be opened.
 */
public final class StockTypeUtils {
    private StockTypeUtils() {}

    public static boolean isSimpleStock(EQBasicStockInfo info) {
        // Null counts as simple, so callers treat a missing stock like one without a market id.
        return info == null || !info.isMarketIdValiable();
    }
}
