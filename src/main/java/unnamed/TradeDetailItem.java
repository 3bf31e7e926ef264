package unnamed;

import android.util.SparseArray;
import android.util.SparseIntArray;

/** One row of the Level-2 trade details: its values and colours by field id (56 time, 10 price, 49 volume), and whether it is picked. */
public class TradeDetailItem {
    public static final int ID_TIME = 56;
    public static final int ID_PRICE = 10;
    public static final int ID_VOLUME = 49;

    private final SparseArray<String> values = new SparseArray<String>();
    private final SparseIntArray colors = new SparseIntArray();
    private boolean selected;

    public void put(int id, String value, int color) {
        // Putting the same id again replaces both its value and its colour.
        values.put(id, value);
        colors.put(id, color);
    }

    public String getValue(int id) {
        return values.get(id);
    }

    public int getColor(int id) {
        // -1 marks "no colour", and the adapter then uses the theme's text colour. A colour
        // actually put as -1 is treated the same way.
        return colors.get(id, -1);
    }

    public String getTime() {
        return getValue(ID_TIME);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
