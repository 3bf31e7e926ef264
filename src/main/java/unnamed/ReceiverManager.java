/*
 * Static aliases over RequestIdHelper. register obtains a request id and may throw
 * QueueFullException. Every removal alias ends in unregister, which removes the receiver's
 * instance id.
 */
package unnamed;

import com.evtanix.exception.QueueFullException;

/** Receiver registry under the callers' names; the ids are RequestIdHelper's, so replies find the receiver. */
public final class ReceiverManager {
    private ReceiverManager() {
    }

    public static int register(Object receiver) throws QueueFullException { return RequestIdHelper.getRequestId(receiver); }
    public static int getInstanceId(Object receiver) { return RequestIdHelper.getInstanceId(receiver); }

    public static void unregister(Object receiver) {
        // A null receiver is ignored.
        if (receiver != null) RequestIdHelper.removeInstanceId(RequestIdHelper.getInstanceId(receiver));
    }

    public static void release(Object receiver) { unregister(receiver); }
    public static void remove(Object receiver) { unregister(receiver); }
    public static void removeReceiver(Object receiver) { unregister(receiver); }
}
