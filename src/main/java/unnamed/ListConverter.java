package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Turns a value handed between pages (a list or an array) into the list of warnings it holds. */
public final class ListConverter {
    private ListConverter() {
    }

    /** The warnings in {@code value}, in order; null when it is neither a collection nor an array. */
    public static List<StockWarningItemModel.StockWarningItem> asList(Object value) {
        Iterable<?> items;
        // Any collection is accepted; the order is its iteration order.
        if (value instanceof Collection) {
            items = (Collection<?>) value;
        } else if (value instanceof Object[]) {
            items = java.util.Arrays.asList((Object[]) value);
        } else {
            // Null, maps and other values give null; an empty collection or array gives an empty
            // list.
            return null;
        }
        List<StockWarningItemModel.StockWarningItem> list = new ArrayList<>();
        for (Object o : items) {
            // Other elements are dropped, e.g. [item, "x", null, item] gives a list of two items.
            if (o instanceof StockWarningItemModel.StockWarningItem) {
                list.add((StockWarningItemModel.StockWarningItem) o);
            }
        }
        return list;
    }
}
