package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The simulated-trading bindings last handled (BindRequestHandler), by sales-department id. The moni home clears it
 * when the user changes, so no binding of the previous user is shown again.
 */
public final class BindCache {
    private static final BindCache INSTANCE = new BindCache();
    private final Map<String, BindListener> binds = new ConcurrentHashMap<>();

    public static BindCache getInstance() { return INSTANCE; }

    public void put(BindListener bind) {
        // A null bind or one without a sales-department id is ignored; a later bind of the same id
        // replaces the earlier one.
        if (bind != null && bind.yybId != null) binds.put(bind.yybId, bind);
    }

    /**
     * A null id answers null, since a ConcurrentHashMap lookup with a null key throws.
     */
    public BindListener get(String yybId) { return yybId == null ? null : binds.get(yybId); }

    public void clear() { binds.clear(); }
}
