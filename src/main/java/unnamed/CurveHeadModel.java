package unnamed;

import android.util.SparseArray;

/** The values of a chart's head line (KlineHeadView), one {@link CurveTopItem} per data id. */
public class CurveHeadModel {
    /**
     * Keyed by int id without boxing; putting an id again replaces its earlier item.
     */
    private final SparseArray<CurveTopItem> items = new SparseArray<>();

    public void putItem(int id, CurveTopItem item) {
        items.put(id, item);
    }

    /** @return the item of the id, or null when it has none */
    public CurveTopItem getItem(int id) {
        return items.get(id);
    }

    /** The number of items held. */
    public int getSize() {
        return items.size();
    }
}
