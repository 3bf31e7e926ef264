package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The function switches that the server's configuration sets (key to number), with the caller's default for keys it has not set. */
public class FunctionManager {
    private final Map<String, Integer> values = new HashMap<>();

    public synchronized void setValue(String key, int value) {
        // A later set overwrites the earlier value.
        values.put(key, value);
    }

    /**
     * A key that has been set, even to 0, wins over the default.
     */
    public synchronized int getFunctionValue(String key, int defaultValue) {
        Integer v = values.get(key);
        return v == null ? defaultValue : v;
    }

    /**
     * Four aliases of getFunctionValue; all read the same map with the same default rule.
     */
    public int getFunctionConfig(String key, int defaultValue) { return getFunctionValue(key, defaultValue); }
    public int getIntValue(String key, int defaultValue) { return getFunctionValue(key, defaultValue); }
    public int getInt(String key, int defaultValue) { return getFunctionValue(key, defaultValue); }
    public int getValue(String key, int defaultValue) { return getFunctionValue(key, defaultValue); }
}
