package unnamed;

import com.evtanix.exception.QueueFullException;

/** Receiver ids for data requests; one pool with {@link RequestIdHelper}, so replies find the receiver. */
public final class InstanceIdPool {
    private InstanceIdPool() {
    }

    /**
     * Can throw QueueFullException. obtain and allocate are the same call.
     */
    public static int obtain(Object receiver) throws QueueFullException {
        return RequestIdHelper.getRequestId(receiver);
    }

    public static int allocate(Object receiver) throws QueueFullException {
        return RequestIdHelper.getRequestId(receiver);
    }

    /**
     * Goes straight to RequestIdHelper, so an owner registered with InstanceIdManager is still
     * found by findByClass.
     */
    public static void release(Object receiver) {
        int id = RequestIdHelper.getInstanceId(receiver);
        RequestIdHelper.removeInstanceId(id);
    }
}
