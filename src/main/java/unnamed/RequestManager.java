package unnamed;

import com.evtanix.exception.QueueFullException;

/**
 * Receiver registry under the callers' names (register, enqueue, a ...; unregister, removeReceiver, b ...).
 * The ids come from RequestIdHelper, so the reply with an id reaches the receiver that sent it.
 */
public final class RequestManager {
    private RequestManager() {
    }

    public static int register(Object receiver) throws QueueFullException { return RequestIdHelper.getRequestId(receiver); }
    public static int a(Object receiver) throws QueueFullException { return register(receiver); }
    public static int enqueue(Object receiver) throws QueueFullException { return register(receiver); }

    public static int getInstanceId(Object receiver) { return RequestIdHelper.getInstanceId(receiver); }
    public static int currentRequestId(Object receiver) { return getInstanceId(receiver); }
    public static int getSessionId(Object receiver) { return getInstanceId(receiver); }
    public static int nextId(Object receiver) { return getInstanceId(receiver); }

    public static void unregister(Object receiver) {
        if (receiver != null) RequestIdHelper.removeInstanceId(RequestIdHelper.getInstanceId(receiver));
    }

    public static void b(Object receiver) { unregister(receiver); }
    public static void cancel(Object receiver) { unregister(receiver); }
    public static void removeClient(Object receiver) { unregister(receiver); }
    public static void removeReceiver(Object receiver) { unregister(receiver); }
    public static void removeRequest(Object receiver) { unregister(receiver); }
}
