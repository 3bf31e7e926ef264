package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * Completes the stock that a quote button (A50GGButton) was opened with: a stock without a market
 * gets the market looked up from its code, as KCBPage does before opening a detail page. Which
 * other conversions the A50 page needed is not known; anything else is handed back as given.
 */
public class StockInfoConverter {
    /**
     * Changes the given stock in place and returns it. Null, a stock that has a market, or one
     * without a code comes back untouched.
     */
    public EQBasicStockInfo convert(Context context, EQBasicStockInfo info) {
        if (info != null && TextUtils.isEmpty(info.mMarket) && !TextUtils.isEmpty(info.mStockCode)) {
            info.mMarket = MiddlewareProxy.getStockMarket(info.mStockCode);
        }
        return info;
    }
}
