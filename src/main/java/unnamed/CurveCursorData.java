package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The labelled values shown for the cursor's position (price, volume, change ...), in display order. */
public class CurveCursorData {
    private final List<CurveTopItem> items = new ArrayList<>();

    public void addItem(CurveTopItem item) {
        items.add(item);
    }

    public void clear() {
        items.clear();
    }

    public List<CurveTopItem> getItems() {
        // The live list, not a copy, so clear() and addItem change what callers hold. getTopItems
        // returns the same list.
        return items;
    }

    public List<CurveTopItem> getTopItems() {
        return items;
    }

    public CurveTopItem getTopItem(int index) {
        // An index out of range gives null instead of throwing.
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }
}
