package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The plugin's in-memory values of this run (not saved); emptied when the plugin exits. */
public final class RuntimeCache {
    private static final Map<String, Object> VALUES = new ConcurrentHashMap<>();

    private RuntimeCache() {
    }

    public static void put(String key, Object value) {
        // ConcurrentHashMap rejects null: a null key or value here, or a null key in get, throws
        // NullPointerException.
        VALUES.put(key, value);
    }

    public static Object get(String key) {
        return VALUES.get(key);
    }

    public static void clear() {
        VALUES.clear();
    }
}
