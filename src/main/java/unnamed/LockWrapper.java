/*
 * Adapts a java.util.concurrent Lock to the Lockable interface by forwarding lock and unlock
 * straight to it, and exposes the wrapped lock.
 */
package unnamed;

import java.util.concurrent.locks.Lock;

public class LockWrapper implements Lockable {

    public final Lock lock;

    public LockWrapper(Lock lock) {
        this.lock = lock;
    }

    public final Lock getLock() {
        return this.lock;
    }

    @Override
    public void lock() {
        lock.lock();
    }

    @Override
    public void unlock() {
        lock.unlock();
    }
}
