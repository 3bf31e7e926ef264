package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * One fixed-size ring of LockFreeQueue. Its state packs the head index (bits 0-29), the tail index
 * (bits 30-59), a frozen bit (60) and a closed bit (61). A full ring is frozen and copied into a
 * ring twice its size (next()); slots whose writer has claimed but not yet stored their element are
 * copied as a Placeholder that the writer fills in later. removeFirst lives in LockFreeQueue,
 * which reads the state and the array directly.
 */
public class LockFreeQueueNode<E> {
    public static final Companion Companion = new Companion();
    /** What a removal gives when the ring was frozen under it: the caller moves on to next(). */
    public static final Object REMOVE_FROZEN = new Object();
    /**
     * Public so LockFreeQueue removes by compare-and-set on the same state word.
     */
    public static final AtomicLongFieldUpdater<LockFreeQueueNode> STATE_UPDATER =
            AtomicLongFieldUpdater.newUpdater(LockFreeQueueNode.class, "_state$internal");
    private static final AtomicReferenceFieldUpdater<LockFreeQueueNode, LockFreeQueueNode> NEXT_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(LockFreeQueueNode.class, LockFreeQueueNode.class, "nextNode");
    /**
     * Indices are 30 bits and wrap at MAX_INDEX; arithmetic on them is masked with it.
     */
    static final int MAX_INDEX = 0x3fffffff;
    static final long HEAD_MASK = 0x3fffffffL;
    /**
     * Tail occupies bits 30-59. For example, tail 5 is stored as 5L << 30.
     */
    static final long TAIL_MASK = 0xfffffffc0000000L;
    static final long FROZEN = 0x1000000000000000L;
    static final long CLOSED = 0x2000000000000000L;

    public final int capacity;
    public final boolean singleConsumer;
    public final int mask;
    public final AtomicReferenceArray<Object> array;
    public volatile long _state$internal;
    private volatile LockFreeQueueNode<E> nextNode;

    public LockFreeQueueNode(int capacity, boolean singleConsumer) {
        this.capacity = capacity;
        this.singleConsumer = singleConsumer;
        // The mask only works for a power-of-two capacity. For example, capacity 8 gives mask 7,
        // and index 9 sits in slot 1.
        this.mask = capacity - 1;
        this.array = new AtomicReferenceArray<>(capacity);
    }

    /** Stands in a copied ring for the element of a slot whose writer has not stored it yet. */
    public static final class Placeholder {
        public final int index;

        public Placeholder(int index) {
            this.index = index;
        }
    }

    public static final class Companion {
        public long updateHead(long state, int newHead) {
            return (state & ~HEAD_MASK) | newHead;
        }

        public long updateTail(long state, int newTail) {
            return (state & ~TAIL_MASK) | ((long) newTail << 30);
        }
    }

    public static int accessMask(LockFreeQueueNode<?> node) {
        return node.mask;
    }

    public static boolean isSingleConsumer(LockFreeQueueNode<?> node) {
        return node.singleConsumer;
    }

    private static int head(long state) {
        return (int) (state & HEAD_MASK);
    }

    private static int tail(long state) {
        return (int) ((state & TAIL_MASK) >> 30);
    }

    public final int size() {
        long state = _state$internal;
        // Masking handles wraparound. For example, head 0x3ffffffe and tail 2 give (2 -
        // 0x3ffffffe) & 0x3fffffff = 4.
        return (tail(state) - head(state)) & MAX_INDEX;
    }

    /** 0 when stored, 1 when this ring is full or frozen (go on to next()), 2 when the queue is closed. */
    public final int addLast(E element) {
        while (true) {
            long state = _state$internal;
            // Closed is reported over frozen when both bits are set.
            if ((state & (FROZEN | CLOSED)) != 0) return (state & CLOSED) != 0 ? 2 : 1;
            int head = head(state);
            int tail = tail(state);
            // Full while two slots are still free, so head equals tail only when empty. For
            // example, capacity 8, head 0, tail 6: (6 + 2) & 7 = 0.
            if (((tail + 2) & mask) == (head & mask)) return 1;
            if (!singleConsumer && array.get(tail & mask) != null) {
                // A slow remover has not cleared this slot yet: grow rather than wait when the ring is small or half full.
                if (capacity < 1024 || ((tail - head) & MAX_INDEX) > capacity >> 1) return 1;
                continue;
            }
            // Wraps to 0 past MAX_INDEX.
            int newTail = (tail + 1) & MAX_INDEX;
            if (STATE_UPDATER.compareAndSet(this, state, Companion.updateTail(state, newTail))) {
                // The element is stored after the tail moved, so a freeze in between copies this
                // slot as a Placeholder.
                array.set(tail & mask, element);
                // The ring may have been frozen and copied before the store: fill the copies' placeholders.
                LockFreeQueueNode<E> cur = this;
                // Walks every frozen ring on, since each copy may hold a Placeholder for this
                // index.
                while ((cur._state$internal & FROZEN) != 0) {
                    cur = cur.next().fillPlaceholder(tail, element);
                    if (cur == null) break;
                }
                return 0;
            }
        }
    }

    private LockFreeQueueNode<E> fillPlaceholder(int index, E element) {
        Object old = array.get(index & mask);
        // Only this index's own Placeholder is replaced. Null ends the walk, because the copy
        // holds something else there.
        if (old instanceof Placeholder && ((Placeholder) old).index == index) {
            array.set(index & mask, element);
            return this;
        }
        return null;
    }

    /** True once the queue is closed; false when this ring is frozen (close the next one). */
    public final boolean close() {
        while (true) {
            long state = _state$internal;
            if ((state & CLOSED) != 0) return true;
            if ((state & FROZEN) != 0) return false;
            if (STATE_UPDATER.compareAndSet(this, state, state | CLOSED)) return true;
        }
    }

    /** Freezes this ring and gives the ring that carries on from it (made once, twice the size). */
    public final LockFreeQueueNode<E> next() {
        long state;
        while (true) {
            state = _state$internal;
            // Either already frozen, or frozen by this compare-and-set.
            if ((state & FROZEN) != 0 || STATE_UPDATER.compareAndSet(this, state, state | FROZEN)) break;
        }
        // The copy is built from the frozen state, so no add or remove slips in after it.
        state |= FROZEN;
        while (true) {
            LockFreeQueueNode<E> next = nextNode;
            if (next != null) return next;
            // Racing threads may each build a copy; only the first one set is kept.
            NEXT_UPDATER.compareAndSet(this, null, copy(state));
        }
    }

    private LockFreeQueueNode<E> copy(long state) {
        LockFreeQueueNode<E> next = new LockFreeQueueNode<>(capacity * 2, singleConsumer);
        int head = head(state);
        int tail = tail(state);
        // Copies slots from head to tail - 1 under the same index values. For example, index 9
        // moves from slot 1 of an 8-ring to slot 9 of a 16-ring.
        for (int index = head; (index & mask) != (tail & mask); index++) {
            Object value = array.get(index & mask);
            next.array.set(index & next.mask, value != null ? value : new Placeholder(index));
        }
        // The new ring keeps the same head, tail and closed bit, and starts unfrozen.
        next._state$internal = state & ~FROZEN;
        return next;
    }

    /**
     * A single consumer's removal that lost its state update to a freeze: moves the head here if the
     * ring is still not frozen (and gives null), else gives the next ring to repeat it on.
     */
    public static <E> LockFreeQueueNode<E> removeSlowPath(LockFreeQueueNode<E> node, int oldHead, int newHead) {
        while (true) {
            long state = node._state$internal;
            // The ring is frozen, so the caller must repeat the removal on the next ring.
            if ((state & FROZEN) != 0) return node.next();
            if (STATE_UPDATER.compareAndSet(node, state, Companion.updateHead(state, newHead))) {
                // Clears the old head's slot, so a later adder does not see it as taken.
                node.array.set(head(state) & node.mask, null);
                return null;
            }
        }
    }
}
