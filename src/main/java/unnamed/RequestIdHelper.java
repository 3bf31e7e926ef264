package unnamed;

import com.evtanix.exception.QueueFullException;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Gives each data receiver an instance id, the id a request carries and its reply comes back
 * with, and finds the receiver again by that id.
 */
public final class RequestIdHelper {
    /**
     * Keyed by identity, so receivers that are equal() still get separate ids.
     */
    private static final Map<Object, Integer> ids = new IdentityHashMap<>();
    /**
     * Always the mirror of ids. Both maps change only under the class lock.
     */
    private static final Map<Integer, Object> receivers = new HashMap<>();
    /**
     * Ids run from 1 to 0x7fff. 0 and negative ids are never assigned, and -1 means no id.
     */
    private static final int MAX_ID = 0x7fff;
    /**
     * The next candidate id; it wraps back to 1.
     */
    private static int nextId = 1;

    private RequestIdHelper() {
    }

    /** The receiver's id, assigned on first use; -1 when all ids are taken. */
    public static int getInstanceId(Object receiver) {
        try {
            return getRequestId(receiver);
        } catch (QueueFullException e) {
            return -1;
        }
    }

    /** The receiver's id, assigned on first use (ids fit the 16-bit field of the packet head). */
    public static synchronized int getRequestId(Object receiver) throws QueueFullException {
        if (receiver == null) {
            return -1;
        }
        Integer id = ids.get(receiver);
        if (id == null) {
            // Full at 0x7fff (32767) receivers.
            if (receivers.size() >= MAX_ID) {
                throw new QueueFullException();
            }
            // Skips ids still held after a wrap or by register(receiver, id). The loop ends
            // because the size check leaves at least one free id.
            while (receivers.containsKey(nextId)) {
                nextId = nextId >= MAX_ID ? 1 : nextId + 1;
            }
            id = nextId;
            // From 0x7fff the next candidate is 1.
            nextId = nextId >= MAX_ID ? 1 : nextId + 1;
            ids.put(receiver, id);
            receivers.put(id, receiver);
        }
        return id;
    }

    /** Puts the receiver under a fixed id (a reply the server sends unasked, e.g. a push, carries it); the id's former receiver is dropped. */
    public static synchronized void register(Object receiver, int instanceId) {
        // A fixed id must lie in 1..0x7fff, the range getRequestId uses.
        if (receiver == null || instanceId <= 0 || instanceId > MAX_ID) {
            throw new com.evtanix.exception.Exception("bad receiver id " + instanceId);
        }
        // Drops the receiver's old id so the two maps stay mirrored.
        Integer old = ids.remove(receiver);
        if (old != null) receivers.remove(old);
        Object former = receivers.put(instanceId, receiver);
        // The former holder loses its id entirely; its next getInstanceId gives it a new one.
        if (former != null) ids.remove(former);
        ids.put(receiver, instanceId);
    }

    public static synchronized Object getReceiver(int instanceId) {
        return receivers.get(instanceId);
    }

    public static synchronized void removeInstanceId(int instanceId) {
        // An unknown id does nothing.
        Object receiver = receivers.remove(instanceId);
        if (receiver != null) {
            ids.remove(receiver);
        }
    }

    public static void release(int instanceId) {
        removeInstanceId(instanceId);
    }
}
