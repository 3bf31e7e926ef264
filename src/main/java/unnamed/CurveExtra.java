package unnamed;

import java.io.Serializable;
import java.util.HashMap;

/** The extra values a curve reply carries besides its data lines (by key), passed on whole when data is appended. */
public class CurveExtra implements Serializable {
    /**
     * A fixed id keeps saved extras readable while the class keeps its shape.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Keys are unique: put on an existing key replaces its value, and get of an absent key returns
     * null.
     */
    private final HashMap<String, String> values = new HashMap<>();

    public String get(String key) { return values.get(key); }
    public void put(String key, String value) { values.put(key, value); }
}
