package unnamed;

/** Instance ids of request owners; see {@link InstanceIdManager}. */
public final class InstanceIdUtil {
    private InstanceIdUtil() {
    }

    public static int getInstanceId(Object owner) { return InstanceIdManager.getInstanceId(owner); }
    /**
     * This also drops the owner from findByClass lookups.
     */
    public static void release(Object owner) { InstanceIdManager.removeInstance(owner); }
}
