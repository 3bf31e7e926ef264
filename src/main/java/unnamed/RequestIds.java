/*
 * Forwards every call to RequestIdHelper, so ids taken here share one pool and one receiver map
 * with the other callers of that helper.
 */
package unnamed;

import com.evtanix.exception.QueueFullException;

/** Receiver ids for data requests; one pool with {@link RequestIdHelper}, so replies find the receiver. */
public final class RequestIds {
    private RequestIds() {
    }

    /**
     * Returns -1 for a null receiver or when all ids are taken.
     */
    public static int getInstanceId(Object receiver) {
        return RequestIdHelper.getInstanceId(receiver);
    }

    public static int requestIdOf(Object receiver) {
        return RequestIdHelper.getInstanceId(receiver);
    }

    /**
     * Unlike getInstanceId, throws QueueFullException when all ids are taken.
     */
    public static int obtainRequestId(Object receiver) throws QueueFullException {
        return RequestIdHelper.getRequestId(receiver);
    }

    public static void releaseRequestId(int id) {
        RequestIdHelper.removeInstanceId(id);
    }

    /**
     * Assigns an id first if the receiver has none, then frees it, so the receiver ends with no
     * id. A null receiver gives -1, which matches no entry.
     */
    public static void unregister(Object receiver) {
        RequestIdHelper.removeInstanceId(RequestIdHelper.getInstanceId(receiver));
    }
}
