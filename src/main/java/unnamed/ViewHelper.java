package unnamed;

/** Instance ids of views that receive data: the ids RequestIdHelper hands out. */
public final class ViewHelper {
    private ViewHelper() {
    }

    /**
     * This goes through RequestIdHelper, so both give the same id for a receiver.
     */
    public static int getInstanceId(Object receiver) {
        return RequestIdHelper.getInstanceId(receiver);
    }

    /** Frees the receiver's id, so late replies for it find no receiver. */
    public static void unregister(Object receiver) {
        // A null receiver has no id to free.
        if (receiver != null) {
            RequestIdHelper.release(RequestIdHelper.getInstanceId(receiver));
        }
    }
}
