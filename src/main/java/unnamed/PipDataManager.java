package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Data the floating (picture-in-picture) quote window keeps while it shows, dropped when it closes. */
public final class PipDataManager {
    private static final PipDataManager INSTANCE = new PipDataManager();
    private final Map<String, Object> data = new HashMap<>();

    public static PipDataManager getInstance() {
        return INSTANCE;
    }

    /**
     * Drops every entry. It is synchronized like all use of the shared map.
     */
    public synchronized void clear() {
        data.clear();
    }
}
