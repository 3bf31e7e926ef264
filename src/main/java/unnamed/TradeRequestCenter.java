/*
 * Caches one trade reply per account and kind. handleResponse wraps a table reply in the data item
 * for its kind, stamps it with the account data's current time, and saves it in the account's
 * stock list holder.
 */
package unnamed;

import com.evtanix.android.weituo.data.AbsWTDataItem;
import com.evtanix.android.weituo.data.WTCCLBDataItem;
import com.evtanix.android.weituo.data.WTDRCJDataItem;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

/**
 * Keeps the trade replies that other pages reuse: a page that queried an account's positions
 * (kind 1) or today's deals (kind 2) hands the reply here, and it is saved in that account's data
 * cache with the time it came, so other pages need not ask again.
 */
public final class TradeRequestCenter {
    private static final TradeRequestCenter INSTANCE = new TradeRequestCenter();

    public static TradeRequestCenter getInstance() {
        return INSTANCE;
    }

    public void handleResponse(AccountInfo account, int kind, DataStruct data) {
        // Any other kind, a null account, or a reply that is not a table is ignored without error.
        if (account == null || (kind != 1 && kind != 2) || !(data instanceof StuffTableStruct)) return;
        AbsWTDataItem item = kind == 1 ? new WTCCLBDataItem() : new WTDRCJDataItem();
        item.setStuffTable((StuffTableStruct) data);
        item.setTimestamp(AccountData.getCurrentTime());
        account.getStockListHolder().saveItem(item);
    }
}
