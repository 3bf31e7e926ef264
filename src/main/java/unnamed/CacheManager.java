package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The trade pages' shared in-memory cache (query answers kept while a page is shown). TodayOrder
 * empties it when it goes to the background. Which answers the lost code kept here is not known.
 */
public final class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();
    /**
     * A ConcurrentHashMap takes no null keys or values: put, or get with a null key, throws
     * NullPointerException.
     */
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }

    public void clear() {
        values.clear();
    }
}
