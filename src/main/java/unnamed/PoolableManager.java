package unnamed;

/** Creates a pool's elements and is told when one is taken out or put back. */
public interface PoolableManager<T> {
    T newInstance();

    /**
     * Called each time an element leaves the pool; onReleased is called when one returns.
     */
    void onAcquired(T element);

    void onReleased(T element);
}
