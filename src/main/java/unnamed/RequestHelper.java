/*
 * Passes every call through to RequestIdHelper. The getter and register-style names all return the
 * receiver's instance id, and every removal name goes through unregister.
 */
package unnamed;

/** Receiver ids under the callers' names; RequestIdHelper keeps them, so replies find the receiver. */
public final class RequestHelper {
    private RequestHelper() {
    }

    public static int getInstanceId(Object receiver) { return RequestIdHelper.getInstanceId(receiver); }
    public static int getRequestId(Object receiver) { return getInstanceId(receiver); }
    public static int register(Object receiver) { return getInstanceId(receiver); }
    public static int createCallback(Object receiver) { return getInstanceId(receiver); }
    public static int createReceiver(Object receiver) { return getInstanceId(receiver); }

    /**
     * Looks up the receiver's id first, then removes that id; a null receiver is skipped, so
     * RequestIdHelper is never asked about null.
     */
    public static void unregister(Object receiver) {
        if (receiver != null) RequestIdHelper.removeInstanceId(RequestIdHelper.getInstanceId(receiver));
    }

    public static void removeReceiver(Object receiver) { unregister(receiver); }
    public static void releaseInstance(Object receiver) { unregister(receiver); }

    /** Forgets the request's receiver, so later replies to it are dropped. */
    public static void cancelRequest(Object receiver) { unregister(receiver); }
}
