package unnamed;

import java.util.HashMap;
import java.util.Map;

/** An event the curve page sends its controller: the key (zoom in 7, zoom out 8, move ...), arguments and named values. */
public class CurveRequestParam {
    public int key;
    public int arg1;
    public int arg2;
    /**
     * A name put twice keeps the last value; a name never put reads as null.
     */
    private final Map<String, Object> values = new HashMap<>();

    public CurveRequestParam(int key) {
        this.key = key;
    }

    public void put(String name, Object value) {
        values.put(name, value);
    }

    public Object get(String name) {
        return values.get(name);
    }
}
