package unnamed;

/** Hands out elements and takes them back for reuse. */
public interface Pool<T> {
    T acquire();

    /**
     * Hands an element back so a later acquire can reuse it.
     */
    void release(T element);
}
