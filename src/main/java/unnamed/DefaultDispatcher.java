package unnamed;

public final class DefaultDispatcher extends WorkerDispatcher {
    public static final DefaultDispatcher INSTANCE = new DefaultDispatcher();
    /**
     * Parallelism comes from the property, at least 64 by default; this is a limited view sharing
     * this dispatcher's workers.
     */
    public static final TaskDispatcher parallelDispatcher = DefaultDispatcher.INSTANCE.limited(RemoteConfigKt.getIntOrDefault("kotlinx.coroutines.io.parallelism", IntRanges.atLeast(64, RemoteConfigKt.getDefaultInt()), 0, 0, 12, null));

    public DefaultDispatcher() {
        // All-default construction of the worker dispatcher.
        super(0, 0, null, 7, null);
    }

    public final TaskDispatcher getParallelDispatcher() {
        return parallelDispatcher;
    }

    @Override
    public void close() {
        // It is a shared instance, so closing it is always refused.
        throw new UnsupportedOperationException("DefaultDispatcher cannot be closed");
    }

    @Override
    public String toString() {
        return "DefaultDispatcher";
    }
}
