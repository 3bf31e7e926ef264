/*
 * Caches a trade account's last query results, keyed by AbsWTDataItem.getDataType, and a map of
 * named values, both guarded by the instance lock. Saving a result replaces the one of the same
 * type, and clear empties both maps. Reading the position-list key falls back to its
 * "_with_cangwei" variant when the plain key holds nothing.
 */
package unnamed;

import com.evtanix.android.weituo.component.WeiTuoChicangStockList;
import com.evtanix.android.weituo.data.AbsWTDataItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The data a trade account keeps from its last queries: the query results by data type (4 is the
 * position table) and named values, such as the position list under "chicang_stock_list".
 */
public class StockListHolder {
    public static final String KEY_HOLD_STOCKS = "chicang_stock_list";

    /**
     * One result per data type. A newer result of the same type replaces the older one.
     */
    private final Map<Integer, AbsWTDataItem> items = new HashMap<>();
    private final Map<String, Object> values = new HashMap<>();

    public synchronized void saveItem(AbsWTDataItem item) {
        if (item != null) items.put(item.getDataType(), item);
    }

    /** Forgets all results and values (the account's data is stale, e.g. after a trade). */
    public synchronized void clear() {
        items.clear();
        values.clear();
    }

    public synchronized AbsWTDataItem getItem(int dataType) { return items.get(dataType); }
    public AbsWTDataItem getDataItem(int dataType) { return getItem(dataType); }

    /** The results by data type; a copy when asked for one. */
    public synchronized Map<Integer, AbsWTDataItem> getItemMap(boolean copy) { return copy ? new HashMap<>(items) : items; }
    public Map<Integer, AbsWTDataItem> getDataItems(boolean copy) { return getItemMap(copy); }

    public synchronized void putValue(String key, Object value) { values.put(key, value); }
    /**
     * A named value. The position page stores its list (with position shares) under
     * "chicang_stock_list_with_cangwei"; readers of "chicang_stock_list" get that list.
     */
    public synchronized Object getValue(String key) {
        Object v = values.get(key);
        // The fallback applies only to this one key, and only when its own value is null.
        return v == null && KEY_HOLD_STOCKS.equals(key) ? values.get(KEY_HOLD_STOCKS + "_with_cangwei") : v;
    }

    /** The position rows saved under "hold_stocks", or null before any were saved. */
    @SuppressWarnings("unchecked")
    public List<WeiTuoChicangStockList.StockListItem> getHoldStocks(int page, int type) {
        Object v = values.get("hold_stocks");
        // Any List stored under "hold_stocks" is returned; its elements are not checked.
        return v instanceof List ? (List<WeiTuoChicangStockList.StockListItem>) v : null;
    }
}
