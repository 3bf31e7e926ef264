/*
 * Starts a suspend function, with or without a receiver, as a new coroutine that completes into
 * the given continuation. Each overload creates the coroutine without starting it, wraps it with
 * the interceptor from the continuation's context, and then resumes it once with Unit through the
 * cancellable resume path. If creating, intercepting or that first resumption throws, the
 * throwable goes to the caller's continuation as a failed result instead of out of the method.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

import kotlin.Result;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class CancellableKt {

    public static final <T> void startCoroutineCancellable(Function1<? super Continuation<? super T>, ? extends Object> startCoroutineCancellable, Continuation<? super T> continuation) {
        try {
            // The coroutine is created unstarted first, so the intercept step can bind it to the
            // context's dispatcher before its first step runs.
            Continuation<Unit> startDirect = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(startCoroutineCancellable, continuation));
            DispatchedContinuationKt.resumeCancellableWith(startDirect, Unit.INSTANCE, null);
        } catch (Throwable e) {
            // Any throwable, including one raised while running the first step, completes the
            // caller's continuation with a failure.
            continuation.resumeWith(ResultKt.createFailure(e));
        }

    }

    /**
     * Same steps as the one-argument overload, except that r is passed to the function as its
     * receiver or first argument.
     */
    public static final <R, T> void startCoroutineCancellable(
            Function2<? super R, ? super Continuation<? super T>, ? extends Object> startCoroutineCancellable,
            R r, Continuation<? super T> continuation) {
        try {
            Continuation<Unit> createCoroutineUnintercepted = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(startCoroutineCancellable, r, continuation));
            DispatchedContinuationKt.resumeCancellableWith(createCoroutineUnintercepted, Unit.INSTANCE, null);
        } catch (Throwable e) {
            continuation.resumeWith(ResultKt.createFailure(e));
        }

    }
}
