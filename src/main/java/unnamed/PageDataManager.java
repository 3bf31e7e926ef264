package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Data a page keeps while it is open (by key); the stock page resets it on each foreground, the trade first
 * pages clear it when they leave.
 * Not known: which values the original kept; callers put and read their own keys.
 */
public final class PageDataManager {
    private static final PageDataManager INSTANCE = new PageDataManager();

    private final Map<String, Object> values = new HashMap<>();

    private PageDataManager() {
    }

    public static PageDataManager getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    public synchronized Object get(String key) {
        return values.get(key);
    }

    /** Forgets everything kept. */
    public synchronized void reset() {
        values.clear();
    }

    public void clear() {
        reset();
    }
}
