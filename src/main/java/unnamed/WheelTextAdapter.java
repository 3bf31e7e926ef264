/*
 * Adapts a plain list of strings to a wheel, one item per entry.
 */
package unnamed;

import com.evtanix.android.component.WheelView;

import java.util.List;

/** A wheel's items from a list of texts. */
public class WheelTextAdapter implements WheelView.Adapter {
    private final List<String> items;

    public WheelTextAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public String getItem(int index) {
        // A bad index or a null list gives null instead of throwing; for example, index 3 of a
        // three-item list returns null.
        return index >= 0 && index < getItemsCount() ? items.get(index) : null;
    }
}
