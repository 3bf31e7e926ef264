package unnamed;

/** Receiver ids for data requests; one pool with {@link RequestIdHelper}, so replies find the receiver. */
public final class ClientIdManager {
    private ClientIdManager() {
    }

    public static int getId(Object receiver) {
        return RequestIdHelper.getInstanceId(receiver);
    }

    public static void remove(Object receiver) {
        // Frees the receiver's id in the pool shared with RequestIdHelper.
        RequestIdHelper.removeInstanceId(RequestIdHelper.getInstanceId(receiver));
    }
}
