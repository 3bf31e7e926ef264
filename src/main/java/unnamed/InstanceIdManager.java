package unnamed;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Gives each request owner (a page, component or request client) its own instance id, so that
 * a reply carrying that id reaches it; the id stays the same until the owner releases it.
 */
public final class InstanceIdManager {
    /** The owners registered here, for {@link #findByClass}. */
    private static final Set<Object> owners = Collections.newSetFromMap(new IdentityHashMap<>());

    private InstanceIdManager() {
    }

    /** The owner's id, given on first use: an id of {@link RequestIdHelper}, with which replies are delivered. */
    public static int getInstanceId(Object owner) {
        int id = RequestIdHelper.getInstanceId(owner);
        // -1 means no id was given, so the owner is not registered.
        if (id != -1) {
            // The identity set is not thread-safe, so every access holds its lock.
            synchronized (owners) {
                owners.add(owner);
            }
        }
        return id;
    }

    /** The owner of an id, or null when none holds it. */
    public static Object findOwner(int id) {
        // Answered by RequestIdHelper alone; the owner set is not consulted.
        return RequestIdHelper.getReceiver(id);
    }

    /** A registered owner of the class, or null. */
    public static <T> T findByClass(Class<T> cls) {
        synchronized (owners) {
            // Iteration order is unspecified, so with several owners of the class, any one of them
            // may be returned.
            for (Object owner : owners) {
                if (cls.isInstance(owner)) {
                    return cls.cast(owner);
                }
            }
        }
        return null;
    }

    public static void removeInstance(Object owner) {
        synchronized (owners) {
            // The owner leaves the set before its id is released.
            owners.remove(owner);
        }
        RequestIdHelper.removeInstanceId(RequestIdHelper.getInstanceId(owner));
    }

    /**
     * All of these aliases call getInstanceId or removeInstance.
     */
    public static int obtainId(Object owner) { return getInstanceId(owner); }
    public static int obtainInstanceId(Object owner) { return getInstanceId(owner); }
    public static int register(Object owner) { return getInstanceId(owner); }
    public static void release(Object owner) { removeInstance(owner); }
    public static void releaseId(Object owner) { removeInstance(owner); }
    public static void releaseInstanceId(Object owner) { removeInstance(owner); }
    public static void removeInstanceId(Object owner) { removeInstance(owner); }
    public static void unregister(Object owner) { removeInstance(owner); }
}
