/*
 * A queue that hands every operation to a chain of fixed-capacity segment nodes, starting with
 * capacity 8, and keeps the current node in one volatile field changed only by compare-and-set.
 * Each operation works on the current node; when the node reports that it cannot serve the call,
 * the queue tries to advance the field to the node's successor and loops, so losing that race just
 * means re-reading the field. The singleConsumer flag is passed to each node and decides in
 * removeFirst whether a contested slot is retried or finished through the slow path.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class LockFreeQueue<E> {
    /**
     * The updater gives atomic compare-and-set on _cur$internal without a wrapper object; the name
     * string must match the field exactly, or class initialization fails.
     */
    public static final AtomicReferenceFieldUpdater curUpdater = AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue.class, Object.class, "_cur$internal");
    public volatile Object _cur$internal;

    public LockFreeQueue(boolean singleConsumer) {
        this._cur$internal = new LockFreeQueueNode(8, singleConsumer);
    }

    public final boolean addLast(E element) {
        while (true) {
            LockFreeQueueNode lockFreeQueueNode = (LockFreeQueueNode) this._cur$internal;
            // Status 0 stores the element and returns true, 1 advances to the next node and
            // retries, and 2 returns false without storing; any other value retries on the same
            // node.
            int status = lockFreeQueueNode.addLast(element);
            if (status == 0) {
                return true;
            }
            if (status == 1) {
                curUpdater.compareAndSet(this, lockFreeQueueNode, lockFreeQueueNode.next());
            } else if (status == 2) {
                return false;
            }
        }
    }

    public final void close() {
        while (true) {
            LockFreeQueueNode lockFreeQueueNode = (LockFreeQueueNode) this._cur$internal;
            // A false result advances to the successor and retries, so the close finally lands on
            // whichever node is current.
            if (!lockFreeQueueNode.close()) {
                curUpdater.compareAndSet(this, lockFreeQueueNode, lockFreeQueueNode.next());
            } else {
                return;
            }
        }
    }

    /**
     * Only the current node is read, so under concurrent use the count is a snapshot that can
     * already be out of date.
     */
    public final int size() {
        return ((LockFreeQueueNode) this._cur$internal).size();
    }

    public final E removeFirst() {
        while (true) {
            LockFreeQueueNode lockFreeQueueNode = (LockFreeQueueNode) this._cur$internal;
            Object result;
            while (true) {
                long state = lockFreeQueueNode._state$internal;
                result = null;
                // Frozen node: the caller has to move on to the next one.
                if ((0x1000000000000000L & state) != 0L) {
                    result = LockFreeQueueNode.REMOVE_FROZEN;
                    break;
                }
                LockFreeQueueNode.Companion companion = LockFreeQueueNode.Companion;
                // The state packs head into bits 0-29, tail into bits 30-59 and a frozen flag into
                // bit 60; both indices are masked by the node's access mask before comparing, so
                // they wrap within the array.
                int head = (int) ((0x3fffffffL & state) >> 0);
                // Head equals tail: the queue is empty.
                if (((int) ((0xfffffffc0000000L & state) >> 30) & LockFreeQueueNode.accessMask(lockFreeQueueNode)) == (LockFreeQueueNode.accessMask(lockFreeQueueNode) & head)) {
                    break;
                }
                Object element = lockFreeQueueNode.array.get(LockFreeQueueNode.accessMask(lockFreeQueueNode) & head);
                // For a null slot, several consumers re-read the state and retry, while a single
                // consumer falls to the break and returns null; a Placeholder element also returns
                // null.
                if (element == null) {
                    if (!LockFreeQueueNode.isSingleConsumer(lockFreeQueueNode)) {
                        continue;
                    }
                } else if (!(element instanceof LockFreeQueueNode.Placeholder)) {
                    // The head advances by one modulo 2^30, so 0x3fffffff wraps to 0.
                    int newHead = head + 1 & 0x3fffffff;
                    // On success the slot is cleared so the node drops its reference. On a lost
                    // race several consumers retry, while a single consumer drives removeSlowPath
                    // until it returns null and still returns the element it read.
                    if (!LockFreeQueueNode.STATE_UPDATER.compareAndSet(lockFreeQueueNode, state, companion.updateHead(state, newHead))) {
                        if (!LockFreeQueueNode.isSingleConsumer(lockFreeQueueNode)) {
                            continue;
                        }
                        LockFreeQueueNode current = lockFreeQueueNode;
                        do {
                            current = LockFreeQueueNode.removeSlowPath(current, head, newHead);
                        } while (current != null);
                    } else {
                        lockFreeQueueNode.array.set(LockFreeQueueNode.accessMask(lockFreeQueueNode) & head, null);
                    }
                    result = element;
                }
                break;
            }
            // REMOVE_FROZEN is only a signal to advance; any other result, including null for
            // empty, goes back to the caller.
            if (result != LockFreeQueueNode.REMOVE_FROZEN) {
                return (E) result;
            }
            curUpdater.compareAndSet(this, lockFreeQueueNode, lockFreeQueueNode.next());
        }
    }
}
