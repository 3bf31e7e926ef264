/*
 * Reuses name/value/type event objects through a shared free list instead of allocating new ones.
 * obtain pops the list head and overwrites its fields, or allocates a new event when the list is
 * empty. recycle clears an event and pushes it back while fewer than 50 are held. All list access
 * is guarded by POOL_LOCK, and sPoolSize tracks the list length. After recycle, the previous
 * holder must stop using the event, because obtain may hand it to another caller.
 */
package unnamed;

/**
 * Pooled holder of a name, a value and a type.
 */
public class PooledEvent {
    public static final Object POOL_LOCK = new Object();
    /**
     * Head of the free list; pooled events are chained through their next field.
     */
    public static PooledEvent sPool;
    public static int sPoolSize;

    public int type;
    public int flags;
    public PooledEvent next;

    public String name;
    public String value;

    public PooledEvent(String name, String value, int type) {
        this.name = name;
        this.value = value;
        this.type = type;
    }

    public static PooledEvent obtainType2(String name, String value) {
        return obtain(name, value, 2);
    }

    public static PooledEvent obtainType3(String name, String value) {
        return obtain(name, value, 3);
    }

    public static PooledEvent obtainType4(String name, String value) {
        return obtain(name, value, 4);
    }

    public static PooledEvent obtainType5(String name, String value) {
        return obtain(name, value, 5);
    }

    public static PooledEvent obtainType6(String name, String value) {
        return obtain(name, value, 6);
    }

    /**
     * Returns an instance from the pool if available, otherwise allocates a new one.
     */
    public static PooledEvent obtain(String name, String value, int type) {
        synchronized (POOL_LOCK) {
            if (sPool != null) {
                PooledEvent ev = sPool;
                sPool = ev.next;
                // The event is unlinked so that the returned instance holds no reference into the
                // list.
                ev.next = null;
                ev.name = name;
                ev.value = value;
                ev.type = type;
                ev.flags = 0;
                sPoolSize--;
                return ev;
            }
        }
        return new PooledEvent(name, value, type);
    }

    public static void clearPool() {
        synchronized (POOL_LOCK) {
            sPool = null;
            sPoolSize = 0;
        }
    }

    public String getValue() {
        return value;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public PooledEvent addFlags(int flags) {
        this.flags |= flags;
        return this;
    }

    /**
     * Returns whether all of the given flags are set.
     */
    public boolean hasFlags(int flagsToCheck) {
        // Every requested bit must be set: with flags 0b101, hasFlags(0b001) is true but
        // hasFlags(0b011) is false.
        return (flags & flagsToCheck) == flagsToCheck;
    }

    /**
     * Recycles the event.
     */
    public void recycle() {
        name = null;
        value = null;
        type = 0;
        flags = 0;
        synchronized (POOL_LOCK) {
            // When 50 events are already pooled, this event is not added and is left to garbage
            // collection.
            if (sPoolSize < 50) {
                next = sPool;
                sPool = this;
                sPoolSize++;
            }

        }
    }
}
