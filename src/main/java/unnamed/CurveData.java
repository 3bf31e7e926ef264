package unnamed;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** A curve reply's data: one array of values per data id (id 1 is the time line that sets the length). */
public class CurveData implements Serializable {
    private static final long serialVersionUID = 1L;
    private HashMap<Integer, Object> map = new HashMap<>();

    public HashMap<Integer, Object> getMap() { return map; }
    public void setMap(HashMap<Integer, Object> map) { this.map = map; }

    /** A copy whose arrays are copied too (other values are shared). */
    public CurveData copy() {
        CurveData copy = new CurveData();
        if (map != null) {
            for (Map.Entry<Integer, Object> e : map.entrySet()) {
                Object v = e.getValue();
                // Only double[] values are cloned. Any other value, including other arrays, stays
                // shared with this data.
                copy.map.put(e.getKey(), v instanceof double[] ? ((double[]) v).clone() : v);
            }
        } else {
            // A null map stays null in the copy.
            copy.map = null;
        }
        return copy;
    }
}
