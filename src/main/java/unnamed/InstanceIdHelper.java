/*
 * Static pass-throughs to InstanceIdManager: getInstanceId and getId both return and register the
 * owner's id, and removeInstance unregisters and releases it.
 */
package unnamed;

/** Instance ids of request owners; see {@link InstanceIdManager}. */
public final class InstanceIdHelper {
    private InstanceIdHelper() {
    }

    public static int getInstanceId(Object owner) { return InstanceIdManager.getInstanceId(owner); }
    public static int getId(Object owner) { return InstanceIdManager.getInstanceId(owner); }
    public static void removeInstance(Object owner) { InstanceIdManager.removeInstance(owner); }
}
