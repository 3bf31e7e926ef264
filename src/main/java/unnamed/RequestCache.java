package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Keeps running data requests by group and name (ApplinkService's "car" requests), so they are reused and dropped together. */
public class RequestCache {
    private static RequestCache instance;
    private final Map<String, Map<String, DataReceiver>> groups = new HashMap<>();

    /**
     * Created lazily on the first call under the class lock, so only one instance is made.
     */
    public static synchronized RequestCache getInstance() {
        if (instance == null) {
            instance = new RequestCache();
        }
        return instance;
    }

    public synchronized void put(String group, String name, DataReceiver request) {
        // The same group and name replace the earlier request. The replaced one is only dropped
        // from the map.
        groups.computeIfAbsent(group, g -> new HashMap<>()).put(name, request);
    }

    public synchronized DataReceiver get(String group, String name) {
        Map<String, DataReceiver> m = groups.get(group);
        return m == null ? null : m.get(name);
    }

    public synchronized void remove(String group) {
        // Drops the group's entries from the map; nothing else is done to the requests.
        groups.remove(group);
    }

    /** Drops every cached request (the app is closing). */
    public static synchronized void clear() {
        // Does nothing when no instance has been created yet.
        if (instance != null) {
            instance.groups.clear();
        }
    }
}
