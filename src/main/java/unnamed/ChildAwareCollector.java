/*
 * A scoped coroutine whose cancellation handling treats a child's ChildCancelledException as
 * handled and passes any other cause to cancelWithCause; the constructor null-checks both
 * arguments after passing them to the superclass.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.flow.internal.ChildCancelledException;

public final class ChildAwareCollector<T> extends ScopedCoroutine<T> {
    public ChildAwareCollector(CoroutineContext coroutineContext, Continuation<? super T> uCont) {
        super(coroutineContext, uCont);
        KotlinIntrinsics.checkNotNullArg(coroutineContext, "context");
        KotlinIntrinsics.checkNotNullArg(uCont, "uCont");
    }

    @Override // unnamed.ScopedCoroutine
    public boolean handleCancellation(Throwable cause) {
        KotlinIntrinsics.checkNotNullArg(cause, "cause");
        // Returning true for a child's cancellation means this scope does not cancel itself for
        // it.
        return cause instanceof ChildCancelledException ? true : cancelWithCause(cause);
    }
}
