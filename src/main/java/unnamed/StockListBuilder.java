package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * The stock list of the car head unit's choice set: the self-selected stocks as StockItems
 * (EQBasicStockInfo.transfer), at most 20, as the head unit's choice ids run from 1070 to 1089.
 */
public class StockListBuilder {
    private static final int MAX_ITEMS = 20;

    public List<StockItem> build() {
        List<StockItem> items = new ArrayList<>();
        for (EQBasicStockInfo info : MiddlewareProxy.getTransferSelfStockInfoList()) {
            // Caps the list at 20 items. Later self stocks are dropped, and the list's order is
            // kept.
            if (items.size() >= MAX_ITEMS) {
                break;
            }
            items.add(EQBasicStockInfo.transfer(info));
        }
        return items;
    }
}
