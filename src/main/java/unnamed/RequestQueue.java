/*
 * Static aliases over RequestIdHelper. add, enqueue and send only register the receiver and return
 * its id, while unregister and remove drop it by receiver.
 */
package unnamed;

import com.evtanix.exception.QueueFullException;

/** Receiver registry under the callers' names: ids come from RequestIdHelper, so replies find the receiver. */
public final class RequestQueue {
    private RequestQueue() {
    }

    public static int register(Object receiver) throws QueueFullException { return RequestIdHelper.getRequestId(receiver); }
    public static int add(Object receiver) throws QueueFullException { return register(receiver); }
    public static int enqueue(Object receiver) throws QueueFullException { return register(receiver); }
    public static int send(Object receiver) throws QueueFullException { return register(receiver); }

    public static void unregister(Object receiver) {
        if (receiver != null) RequestIdHelper.removeInstanceId(RequestIdHelper.getInstanceId(receiver));
    }

    public static void remove(Object receiver) { unregister(receiver); }
    /**
     * Unlike remove, release takes the id itself, so it needs no receiver object, and no null
     * check applies.
     */
    public static void release(int id) { RequestIdHelper.removeInstanceId(id); }
}
