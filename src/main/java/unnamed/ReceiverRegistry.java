package unnamed;

import com.evtanix.exception.QueueFullException;

/** Receiver registry under the callers' names; the ids are RequestIdHelper's, so replies find the receiver. */
public final class ReceiverRegistry {
    private ReceiverRegistry() {
    }

    public static int register(Object receiver) throws QueueFullException { return RequestIdHelper.getRequestId(receiver); }
    public static int getInstanceId(Object receiver) { return RequestIdHelper.getInstanceId(receiver); }

    public static void unregister(Object receiver) {
        if (receiver != null) RequestIdHelper.removeInstanceId(RequestIdHelper.getInstanceId(receiver));
    }

    /**
     * Unlike register, this only looks the instance id up and hands out none.
     */
    public static int getRequestId(Object receiver) { return getInstanceId(receiver); }
    public static void removeInstance(Object receiver) { unregister(receiver); }
    public static void removeReceiver(Object receiver) { unregister(receiver); }

    /** Forgets every receiver (the activity is going away). */
    public static void clear() {
        // Removes every id from 1 to 0x7fff (32767), not only the ones this class registered.
        for (int id = 1; id <= 0x7fff; id++) RequestIdHelper.removeInstanceId(id);
    }
}
