package unnamed;

/** Frees a request instance id, so its replies no longer reach a receiver. */
public final class RequestSessionManager {
    private RequestSessionManager() {
    }

    public static void release(int instanceId) {
        // Same as removeInstanceId; an unknown id does nothing.
        RequestIdHelper.release(instanceId);
    }
}
