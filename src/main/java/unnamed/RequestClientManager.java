package unnamed;

import com.evtanix.exception.QueueFullException;

/** Receiver registry under the callers' names; the ids are RequestIdHelper's, so replies find the receiver. */
public final class RequestClientManager {
    private RequestClientManager() {
    }

    /**
     * register throws QueueFullException when all ids are taken, while getInstanceId returns -1
     * instead.
     */
    public static int register(Object receiver) throws QueueFullException { return RequestIdHelper.getRequestId(receiver); }
    public static int getInstanceId(Object receiver) { return RequestIdHelper.getInstanceId(receiver); }

    public static void unregister(Object receiver) {
        // A receiver without an id is given one here and freed again at once, so the call leaves
        // nothing behind.
        if (receiver != null) RequestIdHelper.removeInstanceId(RequestIdHelper.getInstanceId(receiver));
    }

    public static void removeClient(Object receiver) { unregister(receiver); }
}
