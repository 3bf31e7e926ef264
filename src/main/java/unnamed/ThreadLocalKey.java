/*
 * A coroutine context key tied to one ThreadLocal. Two keys are equal when areEqual reports their
 * ThreadLocals equal, and the hash follows the ThreadLocal. Keys built separately for the same
 * ThreadLocal therefore match the same context element.
 */
package unnamed;

import kotlinx.coroutines.internal.ThreadLocalElement;

import kotlin.coroutines.CoroutineContext;

public final class ThreadLocalKey implements CoroutineContext.Key<ThreadLocalElement<?>> {
    public final ThreadLocal<?> threadLocal;

    public ThreadLocalKey(ThreadLocal<?> threadLocal) {
        KotlinIntrinsics.checkArgumentNotNull(threadLocal, "threadLocal");
        this.threadLocal = threadLocal;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            return (o instanceof ThreadLocalKey) && KotlinIntrinsics.areEqual(this.threadLocal, ((ThreadLocalKey) o).threadLocal);
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        ThreadLocal<?> local = this.threadLocal;
        return local != null ? local.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "ThreadLocalKey(" + "threadLocal=" + this.threadLocal + ')';
    }
}
