package unnamed;

/** Instance ids of data receivers, as {@link RequestIdHelper} gives them out. */
public final class DataRequestManager {
    private DataRequestManager() {
    }

    /** The receiver's id (-1 when none is free). */
    public static int subscribe(Object receiver) {
        return RequestIdHelper.getInstanceId(receiver);
    }

    /** Frees the receiver's id: replies still on the way reach no one. */
    public static void unregister(Object receiver) {
        // Frees through RequestTagHelper, whereas DataCenter.unregister frees through
        // RequestIdHelper.
        RequestTagHelper.release(receiver);
    }
}
