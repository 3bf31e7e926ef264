/*
 * Keeps a shared, synchronized stack of reusable nodes, each pairing a payload with a TaggedKey
 * and a next link. obtain pops the most recently recycled node and resets it, or allocates a new
 * one when the pool is empty. recycle clears a node and pushes it back only while the pool holds
 * fewer than 10000 entries.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PoolEntry {
    public PoolEntry next;
    public Object payload;
    public TaggedKey callback;

    public PoolEntry(Object payload, TaggedKey callback) {
        this.payload = payload;
        this.callback = callback;
    }

    public static final List<PoolEntry> pool = new ArrayList<>();

    public static PoolEntry obtain(TaggedKey callback, Object payload) {
        synchronized (pool) {
            int poolSize = pool.size();
            if (poolSize > 0) {
                // Removing the last element shifts no other elements in the ArrayList.
                PoolEntry result = pool.remove(poolSize - 1);
                result.payload = payload;
                result.callback = callback;
                result.next = null;

                return result;
            }
        }

        //池子里没东西
        return new PoolEntry(payload, callback);
    }

    public static void recycle(PoolEntry entry) {
        // Fields are cleared outside the lock so pooled nodes keep no payload or callback alive.
        // The caller must not use the node after this call.
        entry.payload = null;
        entry.callback = null;
        entry.next = null;

        synchronized (pool) {
            //防止池子过大，最多放1w个
            if (pool.size() < 10000) {
                pool.add(entry);
            }
        }
    }
}
