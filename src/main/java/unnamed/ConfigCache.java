package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The settings the native trade module asks for by key (WTModuleBridge.getConfigInfo); null when unset. */
public final class ConfigCache {
    private static final ConfigCache INSTANCE = new ConfigCache();
    /**
     * ConcurrentHashMap rejects null keys and values, which is why get and put screen them out.
     */
    private final Map<String, String> values = new ConcurrentHashMap<>();

    public static ConfigCache getInstance() {
        return INSTANCE;
    }

    public String get(String key) {
        return key == null ? null : values.get(key);
    }

    public void put(String key, String value) {
        // A null value is ignored rather than removing the key, so an entry cannot be cleared
        // through put.
        if (key != null && value != null) {
            values.put(key, value);
        }
    }
}
