package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Values kept in memory for the running account-opening session; emptied when the plugin exits. */
public final class SessionCache {
    /**
     * A ConcurrentHashMap, so put and get may come from any thread; it throws on a null key or a
     * null value.
     */
    private static final Map<String, Object> VALUES = new ConcurrentHashMap<>();

    private SessionCache() {
    }

    public static void put(String key, Object value) {
        VALUES.put(key, value);
    }

    public static Object get(String key) {
        return VALUES.get(key);
    }

    public static void clear() {
        VALUES.clear();
    }
}
