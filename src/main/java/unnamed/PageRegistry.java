/*
 * Static entry points that hand page ids and removal to InstanceIdManager; register, getInstanceId
 * and getPageId make the identical call, so they return the same id.
 */
package unnamed;

/** Ids of pages that send requests; see {@link InstanceIdManager}. */
public final class PageRegistry {
    private PageRegistry() {
    }

    public static int register(Object page) { return InstanceIdManager.getInstanceId(page); }
    public static int getInstanceId(Object page) { return InstanceIdManager.getInstanceId(page); }
    public static int getPageId(Object page) { return InstanceIdManager.getInstanceId(page); }
    public static void unregister(Object page) { InstanceIdManager.removeInstance(page); }
}
