package unnamed;

import kotlin.Result;
import kotlin.coroutines.intrinsics.IntrinsicsKt__IntrinsicsJvmKt;

public final class CancellableKt {

    /**
     * Creates the coroutine, intercepts it and passes it to lcj.d with Unit. Any Throwable thrown
     * while creating or starting it resumes continuation with that failure instead of propagating
     * to the caller.
     */
    public static final <T> void startCoroutineCancellable(Function1<? super Continuation<? super T>, ? extends Object> startCoroutineCancellable, Continuation<? super T> continuation) {
        try {
            Continuation<Unit> startDirect = IntrinsicsKt__IntrinsicsJvmKt.intercepted(IntrinsicsKt__IntrinsicsJvmKt.createCoroutineUnintercepted(startCoroutineCancellable, continuation));
            lcj.d(startDirect, Unit.INSTANCE);
        } catch (Throwable e) {
            continuation.resumeWith(Result.constructor_impl(ResultKt.createFailure(e)));
        }

    }

    /**
     * Same as the single-argument form, with r passed as the receiver.
     */
    public static final <R, T> void startCoroutineCancellable(
            Function2<? super R, ? super Continuation<? super T>, ? extends Object> startCoroutineCancellable,
            R r, Continuation<? super T> continuation) {
        try {
            Continuation<Unit> createCoroutineUnintercepted = IntrinsicsKt__IntrinsicsJvmKt.intercepted(IntrinsicsKt__IntrinsicsJvmKt.createCoroutineUnintercepted(startCoroutineCancellable, r, continuation));
            lcj.d(createCoroutineUnintercepted, Unit.INSTANCE);
        } catch (Throwable e) {
            continuation.resumeWith(Result.constructor_impl(ResultKt.createFailure(e)));
        }

    }
}
