package unnamed;

public final class CoroutineProbesKt {
    /**
     * Returns the completion unchanged after the null check; no wrapping or tracking happens here.
     */
    public static final <T> hhi<T> probeCoroutineCreated(hhi<? super T> completion) {
        KotlinIntrinsics.checkNotNullParam(completion, "completion");
        return (hhi<T>) completion;
    }

    /**
     * Only checks the frame for null; nothing is recorded on resume or suspend.
     */
    public static final void probeCoroutineResumed(hhi<?> frame) {
        KotlinIntrinsics.checkNotNullParam(frame, "frame");
    }

    public static final void probeCoroutineSuspended(hhi<?> frame) {
        KotlinIntrinsics.checkNotNullParam(frame, "frame");
    }
}
