package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import java.util.List;

/**
 * Gets the stocks that a stock list query (StockListController) found. The controller calls
 * onResult; callers may implement either name.
 */
public interface StockListCallback {
    /**
     * Forwards to onDataLoaded, so a caller implementing only onDataLoaded still gets the list.
     */
    default void onResult(List<EQBasicStockInfo> list) {
        onDataLoaded(list);
    }

    default void onDataLoaded(List<EQBasicStockInfo> list) {
    }
}
