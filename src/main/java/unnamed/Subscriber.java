package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The bus the posters hand queued results to: deliver gives an entry's payload to its subscriber
 * (a ResultCallback target) while the subscription is still active, then recycles the entry.
 * How subscriptions are registered is not shown in this project.
 */
public class Subscriber {
    public final ExecutorService executor;

    public Subscriber() {
        this(Executors.newCachedThreadPool());
    }

    public Subscriber(ExecutorService executor) {
        this.executor = executor;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public void deliver(PoolEntry entry) {
        Object payload = entry.payload;
        TaggedKey key = entry.callback;
        // The entry is recycled before delivery, so its fields are read first; it must not be
        // touched after this.
        PoolEntry.recycle(entry);
        // An inactive key or other target drops the payload silently.
        if (key != null && key.active && key.target instanceof ResultCallback) {
            ((ResultCallback) key.target).onResult(key, payload);
        }
    }
}
