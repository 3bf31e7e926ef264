package unnamed;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/** One stock's quote fields (value and colour by data id), as a valuation/self-stock row shows them. */
public class StockCheckInfo {
    public EQBasicStockInfo stockCode;
    private final SparseArray<String> values = new SparseArray<>();
    private final SparseIntArray colors = new SparseIntArray();

    public void putValue(int id, String value) {
        values.put(id, value);
    }

    public void setValue(int id, String value) {
        putValue(id, value);
    }

    public void putColor(int id, int color) {
        colors.put(id, color);
    }

    public void setColor(int id, int color) {
        putColor(id, color);
    }

    public String getValue(int id) {
        return values.get(id);
    }

    public int getColor(int id) {
        return colors.get(id);
    }

    /** Number of fields with a value. */
    public int getCount() {
        return values.size();
    }

    public int size() {
        return getCount();
    }
}
