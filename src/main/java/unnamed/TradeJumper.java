package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * The linked-trade jump from the flash order (AccountManager4.isLinkedTrade): the trade page for the action
 * (1 buy, 2 sell, 3 cancel) opens with the stock while the flash order stays open. The bundle carries the
 * page type and the stock; jump opens it through PageJumper as a Shanghai/Shenzhen trade.
 */
public class TradeJumper {
    public static final String KEY_PAGE_TYPE = "pageType";
    public static final String KEY_STOCK = "stockInfo";
    private static final TradeJumper INSTANCE = new TradeJumper();

    public static TradeJumper getInstance() {
        return INSTANCE;
    }

    public Bundle createJumpBundle(int pageType, EQBasicStockInfo stockInfo) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_PAGE_TYPE, pageType);
        // Without a stock the key is absent, and jump then passes a null stock.
        if (stockInfo != null) {
            // The bundle holds the result of stockInfo.clone(), not the caller's object itself.
            bundle.putSerializable(KEY_STOCK, (EQBasicStockInfo) stockInfo.clone());
        }
        return bundle;
    }

    public void jump(Bundle bundle) {
        Context context = MiddlewareProxy.getCurrentActivity();
        // With no bundle or no current activity, nothing opens.
        if (bundle == null || context == null) {
            return;
        }
        EQBasicStockInfo stock = (EQBasicStockInfo) bundle.getSerializable(KEY_STOCK);
        // A bundle without a page type gives 0.
        PageJumper.getInstance().gotoTradePage(context, bundle.getInt(KEY_PAGE_TYPE), stock, PageJumper.KIND_HS, null);
    }
}
