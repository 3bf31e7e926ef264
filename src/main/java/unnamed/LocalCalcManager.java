package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Values the first page's local (JS) calculation keeps for the current account; reset on login or switch. */
public final class LocalCalcManager {
    private static final LocalCalcManager INSTANCE = new LocalCalcManager();
    /**
     * Every access is synchronized; the map is never handed out.
     */
    private final Map<String, String> values = new HashMap<>();

    public static LocalCalcManager getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String key, String value) {
        values.put(key, value);
    }

    public synchronized String get(String key) {
        // Null for a key never put or cleared by reset.
        return values.get(key);
    }

    /**
     * Clears every key, so the next account starts with no values.
     */
    public synchronized void reset() {
        values.clear();
    }
}
