/*
 * A single shared coroutine dispatcher built on the scheduler's core pool size, max pool size and
 * scheduler name, plus a limited view of it for parallel work. Closing the shared instance is
 * refused.
 */
package unnamed;

import kotlin.ranges.RangesKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.scheduling.ExperimentalCoroutineDispatcher;
import kotlinx.coroutines.scheduling.TasksKt;

public final class DefaultDispatcher extends ExperimentalCoroutineDispatcher {
    public static final DefaultDispatcher INSTANCE = new DefaultDispatcher();
    /**
     * This must stay below INSTANCE, because static fields run in order and INSTANCE must be set
     * before limited is called. The parallelism comes from the "kotlinx.coroutines.io.parallelism"
     * key, with max(64, getDefaultInt()) as the default value passed in.
     */
    public static final CoroutineDispatcher parallelDispatcher = DefaultDispatcher.INSTANCE.limited(RemoteConfigKt.getIntOrDefault$default("kotlinx.coroutines.io.parallelism", RangesKt.coerceAtLeast(64, RemoteConfigKt.getDefaultInt()), 0, 0, 12, null));

    public DefaultDispatcher() {
        super(TasksKt.CORE_POOL_SIZE, TasksKt.MAX_POOL_SIZE, TasksKt.DEFAULT_SCHEDULER_NAME);
    }

    public final CoroutineDispatcher getParallelDispatcher() {
        return parallelDispatcher;
    }

    @Override
    public void close() {
        // The instance is shared, so shutting it down would break every user of it.
        throw new UnsupportedOperationException("DefaultDispatcher cannot be closed");
    }

    @Override
    public String toString() {
        return "DefaultDispatcher";
    }
}
