package unnamed;

import java.util.List;
import java.util.Map;
import com.evtanix.plugininterface.StockListModel;

/**
 * Told when capital or the position list of the logged-in account has new data.
 */
public interface CapitalUpdateListener {
    /**
     * Every method has an empty default, so a listener overrides only the updates it needs.
     */
    default void updateCapitalView(Map<Integer, String> viewMap) { }
    default void updateStockListView(List<StockListModel> stockList) { }
    default boolean requestHangqing(String stockCode) { return false; }
    default boolean isNeedUpdateStockListView() { return false; }
    default boolean needRefreshStockListBeforeRequestHQ() { return false; }
}
