package unnamed;

/** Hands out the receiver ids that data requests carry; the same pool as {@link RequestIdHelper}. */
public final class DataCenter {
    private DataCenter() {
    }

    /** The receiver's id (assigned on first use), to pass with a request. */
    public static int register(Object receiver) {
        return RequestIdHelper.getInstanceId(receiver);
    }

    /** Frees the receiver's id: later replies for it find no receiver. */
    public static void unregister(Object receiver) {
        // A null receiver is ignored.
        if (receiver != null) {
            // A receiver with no id yet is given one here and loses it again at once.
            RequestIdHelper.removeInstanceId(RequestIdHelper.getInstanceId(receiver));
        }
    }
}
