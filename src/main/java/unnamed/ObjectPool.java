/*
 * A bounded stack of reusable objects. release pushes an instance at index size, and acquire pops
 * the most recent one or returns null when the pool is empty. The capacity is fixed by the
 * constructor; release returns false when the pool is full and throws for an instance already
 * held. None of these methods is synchronised.
 */
package unnamed;

/**
 * Fixed-size object pool.
 */
public class ObjectPool<T> {

    public final Object[] pool;
    /**
     * This counts the occupied slots: slots 0..size-1 hold pooled objects, and every slot past
     * them is null.
     */
    public int size;

    public ObjectPool(int maxSize) {
        boolean maxSizeGreaterThanZero = maxSize > 0;
        if (!(maxSizeGreaterThanZero)) {
            throw new IllegalArgumentException("The max pool size must be > 0".toString());
        }
        pool = new Object[maxSize];
    }

    public T acquire() {
        int size = this.size;
        if (size > 0) {
            int i = size - 1;
            Object[] objArr = this.pool;
            Object instance = objArr[i];
            // Clearing the slot means the pool stops referencing the object it hands out.
            objArr[i] = null;
            this.size = size - 1;
            return (T) instance;
        }
        return null;
    }

    /**
     * This is a linear identity scan (==, not equals) over the occupied slots only.
     */
    public final boolean isPooled(T t) {
        int size = this.size;
        for (int i = 0; i < size; i++) {
            if (pool[i] == t) {
                return true;
            }
        }
        return false;
    }

    public boolean release(T t) {
        boolean isPooled = isPooled(t);
        if (isPooled) {
            throw new IllegalStateException("Already in the pool!".toString());
        }
        int size = this.size;
        Object[] objArr = this.pool;
        // Example: with maxSize 2 and two objects held, a third release keeps nothing and returns
        // false.
        if (size < objArr.length) {
            objArr[size] = t;
            this.size = size + 1;
            return true;
        }
        return false;
    }

}
