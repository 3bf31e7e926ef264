package unnamed;

import com.evtanix.util.HexinUtils;

/** Stock checks by market and code for the HK/US quote pages. */
public final class StockCodeUtils {
    private StockCodeUtils() {
    }

    /** Whether the stock is handled as a US one: a US stock or index market (the code is not needed). */
    public static boolean matchStock(String market, String code) {
        return market != null && HexinUtils.isUSStockByMarket(market);
    }
}
