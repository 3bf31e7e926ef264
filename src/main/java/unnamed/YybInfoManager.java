package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The latest YybInfo of each simulated-trading game, by its id, as YybRequest last received them. */
public final class YybInfoManager {
    private static final YybInfoManager INSTANCE = new YybInfoManager();
    /**
     * ConcurrentHashMap takes no null keys or values, hence the null checks in getInfo and put.
     */
    private final Map<String, YybInfo> infos = new ConcurrentHashMap<>();

    public static YybInfoManager getInstance() {
        return INSTANCE;
    }

    public YybInfo getInfo(String id) {
        return id == null ? null : infos.get(id);
    }

    public void put(YybInfo info) {
        if (info != null && info.yybid != null) {
            // A later answer for the same id replaces the earlier one.
            infos.put(info.yybid, info);
        }
    }

    public void clear() {
        infos.clear();
    }
}
