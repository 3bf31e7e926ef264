/*
 * Wraps a Lock so that waiting for it can be abandoned. lock() retries tryLock in 50 ms slices and
 * runs the cancellation check between attempts, so a check that throws ends the wait. An
 * interruption while waiting goes to the supplied handler instead of propagating.
 */
package unnamed;

import kotlin.Unit;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class CancellableLock extends LockWrapper {
    public final Runnable cancelCheck;
    public final Request2<InterruptedException, Unit> interruptHandler;

    public CancellableLock(Lock lock, Runnable checkCancelled, Request2<? super InterruptedException, Unit> interruptedExceptionHandler) {
        super(lock);
        KotlinIntrinsics.checkParameter(lock, "lock");
        KotlinIntrinsics.checkParameter(checkCancelled, "checkCancelled");
        KotlinIntrinsics.checkParameter(interruptedExceptionHandler, "interruptedExceptionHandler");
        this.cancelCheck = checkCancelled;
        this.interruptHandler = (Request2<InterruptedException, Unit>) interruptedExceptionHandler;
    }

    @Override
    public void lock() {
        // The loop has no attempt limit: it exits when tryLock succeeds, when an interrupt has
        // been handled, or when cancelCheck throws.
        while (true) {
            try {
                // Poll so that cancellation is checked between attempts
                if (getLock().tryLock(50, TimeUnit.MILLISECONDS)) {
                    return;
                }
                this.cancelCheck.run();
            } catch (InterruptedException e) {
                // lock() then returns normally without holding the lock, so the caller owns it
                // only if the handler throws.
                this.interruptHandler.invoke(e);
                return;
            }
        }
    }

    /**
     * Convenience constructor backed by a new ReentrantLock.
     */
    public CancellableLock(Runnable checkCancelled, Request2<? super InterruptedException, Unit> interruptedExceptionHandler) {
        this(new ReentrantLock(), checkCancelled, interruptedExceptionHandler);
    }
}
