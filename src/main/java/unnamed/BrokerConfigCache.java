package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The brokers' own settings that have been loaded, by broker id (qsid): setting name -> value. */
public final class BrokerConfigCache {
    /**
     * A concurrent map lets threads read and fill it at once; get hands out this map itself, not a
     * copy.
     */
    private static final Map<String, Map<String, String>> CACHE = new ConcurrentHashMap<>();

    private BrokerConfigCache() {
    }

    public static Map<String, Map<String, String>> get() {
        return CACHE;
    }
}
