package unnamed;

/** Receiver ids for data requests; one pool with {@link RequestIdHelper}, so replies find the receiver. */
public final class RequestIdRegistry {
    private RequestIdRegistry() {
    }

    /**
     * Gives -1 for null or a full pool.
     */
    public static int getId(Object receiver) {
        return RequestIdHelper.getInstanceId(receiver);
    }

    /**
     * Removing an unknown id does nothing.
     */
    public static void remove(int id) {
        RequestIdHelper.removeInstanceId(id);
    }
}
