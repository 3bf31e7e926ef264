package unnamed;

/** Request instance ids under the names some pages use; the ids are InstanceIdManager's. */
public final class RequestUtil {
    private RequestUtil() {
    }

    /**
     * Both getters give the same id for an owner.
     */
    public static int getInstanceId(Object owner) {
        return InstanceIdManager.getInstanceId(owner);
    }

    public static int createRequestId(Object owner) {
        return InstanceIdManager.getInstanceId(owner);
    }

    public static void removeInstance(Object owner) {
        InstanceIdManager.removeInstance(owner);
    }
}
