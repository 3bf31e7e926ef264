package unnamed;

import com.evtanix.exception.QueueFullException;

/** Request ids of data receivers; the ids come from {@link RequestIdHelper}. */
public final class RequestIdAllocator {
    private RequestIdAllocator() {
    }

    /**
     * Throws QueueFullException once all 0x7fff ids are held. A null receiver gives -1.
     */
    public static int allocate(Object receiver) throws QueueFullException {
        return RequestIdHelper.getRequestId(receiver);
    }

    public static int getRequestId(Object receiver) throws QueueFullException {
        return RequestIdHelper.getRequestId(receiver);
    }
}
