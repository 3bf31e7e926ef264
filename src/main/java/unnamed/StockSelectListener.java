package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/** Told when a stock is picked: in the automatic-subscription list, or in a flash-order view. */
public interface StockSelectListener {
    default void onSelectChange(ApplyStockInfo data) { }

    default void onStockInfoChanged(EQBasicStockInfo info) { }
}
