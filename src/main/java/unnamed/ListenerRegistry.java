package unnamed;

/** Request ids of listening views (the same registry as {@link InstanceRegistry}); see {@link InstanceIdManager}. */
public final class ListenerRegistry {
    private ListenerRegistry() {
    }

    /**
     * Ids come from InstanceIdManager, shared with every other caller of it.
     */
    public static int register(Object owner) { return InstanceIdManager.getInstanceId(owner); }
    public static void unregister(Object owner) { InstanceIdManager.removeInstance(owner); }
}
