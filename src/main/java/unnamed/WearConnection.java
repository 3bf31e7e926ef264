package unnamed;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.CommunicationService;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * STAND-IN for the wearable (watch) connection: the watch is a device outside this app. It keeps which
 * receiver serves each watch node, the realtime instance ids, and sends the watch's requests through
 * MiddlewareProxy.requestWearable; it talks to no watch itself.
 */
public class WearConnection implements AuthProcessListener {
    /**
     * Insertion order matters: request picks the last node, and instance ids come out in this
     * order. Re-registering a node keeps its first place.
     */
    private final Map<String, DataReceiver> receivers = new LinkedHashMap<>();
    private final Map<String, String> kinds = new LinkedHashMap<>();
    private final Map<String, Integer> instances = new LinkedHashMap<>();
    private int indexInstanceId;

    public WearConnection() {
        // Each new WearConnection adds one more auth listener.
        MiddlewareProxy.addAuthProcessListener(this);
    }

    public boolean isConnected() {
        CommunicationService service = CommunicationService.getInstance();
        // Reports the communication service's connection, not whether any watch is paired.
        return service != null && service.isConnected();
    }

    /** The node's later replies go to receiver; a new registration replaces the old one. */
    public void register(String node, String kind, DataReceiver receiver) {
        receivers.put(node, receiver);
        kinds.put(node, kind);
    }

    public void unregister(String node) {
        receivers.remove(node);
        kinds.remove(node);
        // The node's instance id goes too, so later requests no longer carry it.
        instances.remove(node);
    }

    public void disconnect(String node) {
        unregister(node);
    }

    /** Sends request frameId for the last registered node, under the instance its receiver got. */
    public void request(int frameId, int instanceId, String content) {
        String node = null;
        // With no node registered, node stays null and nothing is stored, but the request is still
        // sent.
        for (String n : receivers.keySet()) node = n;
        // Instance ids of 0 or less are not stored.
        if (node != null && instanceId > 0) instances.put(node, instanceId);
        MiddlewareProxy.requestWearable(9001, frameId, instanceId, getAllRealtimeInstances(), content);
    }

    public void setIndexInstanceId(int id) {
        indexInstanceId = id;
    }

    /** The nodes' instance ids, then the index instance when positive; null when there is none. */
    public int[] getAllRealtimeInstances() {
        int n = instances.size() + (indexInstanceId > 0 ? 1 : 0);
        // Null, not an empty array, when there are no ids.
        if (n == 0) return null;
        int[] ids = new int[n];
        int i = 0;
        for (int id : instances.values()) ids[i++] = id;
        // Example: nodes with ids 5 and 7 and index 3 give [5, 7, 3].
        if (indexInstanceId > 0) ids[i] = indexInstanceId;
        return ids;
    }

    @Override
    public void onAuthSuccess(boolean success) {
    }
}
