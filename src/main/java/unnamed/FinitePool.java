/*
 * Keeps up to limit released elements in a singly linked stack threaded through the elements
 * themselves, with size counting the links. acquire pops the head, or asks the allocator for a new
 * one when the stack is empty.
 */
package unnamed;

public class FinitePool<T extends LinkedPoolable<T>> implements Pool<T>
{
    public final int limit;
    public final boolean unlimited;
    public final PoolableManager<T> allocator;
    public T head;
    public int size;
    
    public FinitePool(final PoolableManager<T> allocator, final int limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("The pool limit must be > 0");
        }
        this.allocator = allocator;
        this.limit = limit;
        // The constructor always leaves this false, so the limit check in release applies.
        this.unlimited = false;
    }
    
    @Override
    public void release(final T element) {
        // The pooled flag stops an element from being pushed twice, which would make the stack
        // link to itself.
        if (!element.isPooled()) {
            // When the pool is full the element is dropped, but onReleased still runs.
            if (this.unlimited || this.size < this.limit) {
                ++this.size;
                element.setNextPoolable(this.head);
                element.setPooled(true);
                this.head = element;
            }
            this.allocator.onReleased(element);
        }
        else {
            AmLogger.log("[FinitePool] Element is already in pool: " + element);
        }
    }
    
    @Override
    public T acquire() {
        T element;
        if (this.head != null) {
            element = this.head;
            this.head = element.getNextPoolable();
            --this.size;
        }
        else {
            element = this.allocator.newInstance();
        }
        // Only a freshly allocated element can be null here, since a non-null head was just taken.
        if (element != null) {
            // Clears the link so an element handed out no longer references the rest of the stack.
            element.setNextPoolable(null);
            element.setPooled(false);
            this.allocator.onAcquired(element);
        }
        return element;
    }
}
