package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.internal.ScopeCoroutine;

/**
 * kotlinx's scope coroutine under the name the project's collectors extend: a child's cancellation
 * goes to handleCancellation, which by default lets the scope decide as kotlinx does.
 */
public abstract class ScopedCoroutine<T> extends ScopeCoroutine<T> {
    public ScopedCoroutine(CoroutineContext context, Continuation<? super T> uCont) {
        super(context, uCont);
    }

    @Override
    public boolean childCancelled(Throwable cause) {
        // Every child cancellation goes through the overridable hook, so subclasses override
        // handleCancellation, not childCancelled.
        return handleCancellation(cause);
    }

    /**
     * Return true to mark the child's cause as handled by this scope, as childCancelled does.
     */
    public boolean handleCancellation(Throwable cause) {
        return super.childCancelled(cause);
    }

    /** Cancels this coroutine with the cause; true when the cause was taken. */
    public final boolean cancelWithCause(Throwable cause) {
        return cancelImpl$kotlinx_coroutines_core(cause);
    }
}
