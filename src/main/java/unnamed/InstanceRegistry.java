/*
 * Static pass-through to InstanceIdManager, so an owner's instance id can be got, dropped or
 * looked up by class from one place.
 */
package unnamed;

/** Instance ids of request owners; see {@link InstanceIdManager}. */
public final class InstanceRegistry {
    private InstanceRegistry() {
    }

    public static int getInstanceId(Object owner) { return InstanceIdManager.getInstanceId(owner); }
    /**
     * The same call as getInstanceId; there is no separate registration step.
     */
    public static int register(Object owner) { return InstanceIdManager.getInstanceId(owner); }
    public static void remove(Object owner) { InstanceIdManager.removeInstance(owner); }
    public static void unregister(Object owner) { InstanceIdManager.removeInstance(owner); }

    /** A registered owner of the class, or null. */
    public static <T> T find(Class<T> cls) { return InstanceIdManager.findByClass(cls); }
}
