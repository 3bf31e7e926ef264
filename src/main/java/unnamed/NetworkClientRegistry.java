package unnamed;

import com.evtanix.exception.QueueFullException;

import java.util.Vector;

/** Instance ids of network clients: the ids of {@link RequestIdHelper}, with which replies reach the client. */
public final class NetworkClientRegistry {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private NetworkClientRegistry() {
    }

    /** The client's id, given on first use. */
    public static int register(Object client) throws QueueFullException {
        // The id comes from RequestIdHelper, so a reply tagged with it finds this client through
        // RequestIdHelper.getReceiver.
        return RequestIdHelper.getRequestId(client);
    }

    /** The client's id, given on first use; -1 when no id is free. */
    public static int getInstanceId(Object client) {
        // Unlike register, this asks InstanceIdManager and never throws.
        return InstanceIdManager.getInstanceId(client);
    }

    /** Frees the client's id. */
    public static void unregister(Object client) {
        InstanceIdManager.removeInstance(client);
    }

    /**
     * Same as unregister.
     */
    public static void remove(Object client) {
        unregister(client);
    }

    /** The clients holding an instance id (one at most), or an empty list. */
    public static Vector<NetworkClient> getClients(int instanceId) {
        Vector<NetworkClient> clients = new Vector<>();
        // With no receiver, or one that is no NetworkClient, the list stays empty and is never
        // null.
        Object receiver = RequestIdHelper.getReceiver(instanceId);
        if (receiver instanceof NetworkClient) {
            clients.add((NetworkClient) receiver);
        }
        return clients;
    }
}
