/*
 * Static aliases onto InstanceIdManager: obtainId and register fetch the owner's id and register
 * the owner, while releaseId and unregister drop the owner and release its id.
 */
package unnamed;

/** Instance ids of request owners; see {@link InstanceIdManager}. */
public final class InstanceManager {
    private InstanceManager() {
    }

    public static int obtainId(Object owner) { return InstanceIdManager.getInstanceId(owner); }
    public static int register(Object owner) { return InstanceIdManager.getInstanceId(owner); }
    public static void releaseId(Object owner) { InstanceIdManager.removeInstance(owner); }
    public static void unregister(Object owner) { InstanceIdManager.removeInstance(owner); }
}
