package unnamed;

/**
 * Ties a data receiver to the instance id its requests carry (RequestIdHelper), and unties it so
 * that late replies are dropped.
 */
public final class RequestUtils {
    private RequestUtils() {
    }

    /** The instance id to send a request with; the reply goes to the receiver. */
    public static int wrap(Object receiver) {
        // -1 for null or when all ids are taken.
        return RequestIdHelper.getInstanceId(receiver);
    }

    /** Forgets the receiver: replies that come later reach nobody. */
    public static void unregister(Object receiver) {
        if (receiver != null) {
            // A receiver without an id is given one and freed at once.
            int id = RequestIdHelper.getInstanceId(receiver);
            RequestIdHelper.removeInstanceId(id);
        }
    }

    public static void cancel(Object requester) {
        unregister(requester);
    }
}
