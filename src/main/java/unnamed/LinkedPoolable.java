package unnamed;

/** An element a pool keeps in a linked list: its next element and whether it is in the pool. */
public interface LinkedPoolable<T> {
    /**
     * The element after this one in the pool's linked list.
     */
    T getNextPoolable();

    void setNextPoolable(T next);

    boolean isPooled();

    /**
     * Set when the element goes into the pool or leaves it.
     */
    void setPooled(boolean pooled);
}
