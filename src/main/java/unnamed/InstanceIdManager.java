package unnamed;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Gives each request owner (a page, component or request client) its own instance id, so that
 * a reply carrying that id reaches it; the id stays the same until the owner releases it.
 */
public final class InstanceIdManager {
    private static final Map<Object, Integer> ids = new IdentityHashMap<>();
    private static final Map<Integer, Object> owners = new java.util.HashMap<>();
    private static int next = 1;

    private InstanceIdManager() {
    }

    /** The owner's id, given on first use. */
    public static synchronized int getInstanceId(Object owner) {
        Integer id = ids.get(owner);
        if (id == null) {
            while (owners.containsKey(next)) {
                next = next == Integer.MAX_VALUE ? 1 : next + 1;
            }
            id = next;
            next = next == Integer.MAX_VALUE ? 1 : next + 1;
            ids.put(owner, id);
            owners.put(id, owner);
        }
        return id;
    }

    /** The owner of an id, or null when none holds it. */
    public static synchronized Object findOwner(int id) {
        return owners.get(id);
    }

    /** A registered owner of the class, or null. */
    public static synchronized <T> T findByClass(Class<T> cls) {
        for (Object owner : ids.keySet()) {
            if (cls.isInstance(owner)) {
                return cls.cast(owner);
            }
        }
        return null;
    }

    public static synchronized void removeInstance(Object owner) {
        Integer id = ids.remove(owner);
        if (id != null) {
            owners.remove(id);
        }
    }

    public static int obtainId(Object owner) { return getInstanceId(owner); }
    public static int obtainInstanceId(Object owner) { return getInstanceId(owner); }
    public static int register(Object owner) { return getInstanceId(owner); }
    public static void release(Object owner) { removeInstance(owner); }
    public static void releaseId(Object owner) { removeInstance(owner); }
    public static void releaseInstanceId(Object owner) { removeInstance(owner); }
    public static void removeInstanceId(Object owner) { removeInstance(owner); }
    public static void unregister(Object owner) { removeInstance(owner); }
}
