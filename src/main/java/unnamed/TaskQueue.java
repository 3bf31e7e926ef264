package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The plugin's background worker: tasks run one at a time in order; clear() drops those not yet started. */
public final class TaskQueue {
    /**
     * One thread and an unbounded queue: tasks run strictly in the order added, never two at once.
     */
    private static final ThreadPoolExecutor WORKER =
            new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());

    private TaskQueue() {
    }

    public static void add(Runnable r) {
        WORKER.execute(r);
    }

    public static void clear() {
        // Only tasks still waiting are dropped; a task already running finishes.
        WORKER.getQueue().clear();
    }
}
