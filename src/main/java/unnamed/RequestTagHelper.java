package unnamed;

/** The instance id a receiver's requests carry (its tag), from {@link RequestIdHelper}. */
public final class RequestTagHelper {
    private RequestTagHelper() {
    }

    /**
     * -1 for null or a full pool.
     */
    public static int getTag(Object receiver) {
        return RequestIdHelper.getInstanceId(receiver);
    }

    /** Frees the receiver's id; replies still on the way then find no receiver. */
    public static void release(Object receiver) {
        // A receiver without an id is given one here, then freed.
        int id = RequestIdHelper.getInstanceId(receiver);
        if (id != -1) {
            RequestIdHelper.release(id);
        }
    }
}
