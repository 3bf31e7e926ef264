package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The wearable nodes met so far and their request clients per request path, with the clients' instance ids. */
public class InstanceStore {
    /**
     * Both collections keep insertion order. A node can be present here without any client.
     */
    private final Set<String> nodes = new LinkedHashSet<>();
    private final Map<String, Map<String, ElementCloseListener>> clients = new LinkedHashMap<>();

    public synchronized void addNode(String nodeId) {
        nodes.add(nodeId);
    }

    /** The client for the node's request in {@code data}, made (and kept) on first use. */
    public ElementCloseListener fetchData(String nodeId, String path, byte[] data) {
        // A null client is not stored, and the node is not recorded in that case.
        ElementCloseListener client = NetworkClientManager.getNetworkClient(data, nodeId, path);
        if (client != null) {
            putListener(nodeId, path, client);
        }
        return client;
    }

    /**
     * addNode takes the same lock again, which Java allows.
     */
    public synchronized void putListener(String nodeId, String path, ElementCloseListener client) {
        addNode(nodeId);
        Map<String, ElementCloseListener> byPath = clients.get(nodeId);
        if (byPath == null) {
            byPath = new LinkedHashMap<>();
            clients.put(nodeId, byPath);
        }
        // A later client for the same node and path replaces the earlier one.
        byPath.put(path, client);
    }

    /** The instance ids of the kept clients that hold one, or null when none does. */
    public synchronized int[] getInstanceIds() {
        List<Integer> ids = new ArrayList<>();
        for (Map<String, ElementCloseListener> byPath : clients.values()) {
            for (ElementCloseListener client : byPath.values()) {
                int id = NetworkClientRegistry.getInstanceId(client);
                // Ids of 0 or below are skipped. An id shared by several paths is counted once.
                if (id > 0 && !ids.contains(id)) {
                    ids.add(id);
                }
            }
        }
        // Returns null, not an empty array, when no client holds an id.
        if (ids.isEmpty()) {
            return null;
        }
        int[] out = new int[ids.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = ids.get(i);
        }
        return out;
    }

    public synchronized int getInstanceCount() {
        int[] ids = getInstanceIds();
        // Returns 0 when no client holds an id.
        return ids == null ? 0 : ids.length;
    }
}
