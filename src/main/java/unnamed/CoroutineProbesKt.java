/*
 * Coroutine probe hooks for creation, resumption and suspension that only null-check their
 * argument; probeCoroutineCreated returns the same completion object, cast to the narrower
 * continuation type.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class CoroutineProbesKt {
    public static final <T> Continuation<T> probeCoroutineCreated(Continuation<? super T> completion) {
        KotlinIntrinsics.checkNotNullParam(completion, "completion");
        return (Continuation<T>) completion;
    }

    public static final void probeCoroutineResumed(Continuation<?> frame) {
        KotlinIntrinsics.checkNotNullParam(frame, "frame");
    }

    public static final void probeCoroutineSuspended(Continuation<?> frame) {
        KotlinIntrinsics.checkNotNullParam(frame, "frame");
    }
}
