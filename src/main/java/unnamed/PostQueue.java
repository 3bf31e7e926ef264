/*
 * Keeps entries in arrival order by chaining them through each entry's next field. enqueue appends
 * at the tail and wakes any thread waiting on the queue's monitor; poll takes the head, or returns
 * null when the queue is empty.
 */
package unnamed;

/** A first-in, first-out queue of posted events, linked through their next field. */
public final class PostQueue {
    private PoolEntry head;
    private PoolEntry tail;

    public synchronized void enqueue(PoolEntry entry) {
        if (entry == null) {
            throw new NullPointerException("null cannot be enqueued");
        }
        if (tail != null) {
            tail.next = entry;
            tail = entry;
        } else if (head == null) {
            head = tail = entry;
        } else {
            throw new IllegalStateException("Head present, but no tail");
        }
        notifyAll();
    }

    public synchronized PoolEntry poll() {
        PoolEntry entry = head;
        if (head != null) {
            head = head.next;
            // Taking the last entry also clears tail, so the next enqueue starts a fresh chain.
            if (head == null) {
                tail = null;
            }
        }
        return entry;
    }
}
