package unnamed;

/** Instance ids of data receivers, by receiver object: the ids RequestIdHelper hands out. */
public final class ReceiverIdManager {
    private ReceiverIdManager() {
    }

    public static int getInstanceId(Object receiver) {
        return RequestIdHelper.getInstanceId(receiver);
    }

    /**
     * The same id as getInstanceId; both names serve their callers.
     */
    public static int getId(Object receiver) {
        return RequestIdHelper.getInstanceId(receiver);
    }

    /** Frees the receiver's id, so late replies for it find no receiver. */
    public static void remove(Object receiver) {
        if (receiver != null) {
            // Frees through RequestIdHelper.release, whereas ReceiverManager and ReceiverRegistry
            // use removeInstanceId.
            RequestIdHelper.release(RequestIdHelper.getInstanceId(receiver));
        }
    }

    public static void release(Object receiver) {
        remove(receiver);
    }
}
