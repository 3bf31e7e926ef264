package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Runs the tasks queued to sync user data, and drops them on release. */
public final class DataSyncManager {
    private static final DataSyncManager INSTANCE = new DataSyncManager();
    private final List<Runnable> tasks = new ArrayList<>();

    public static DataSyncManager getInstance() { return INSTANCE; }

    public synchronized void add(Runnable task) { tasks.add(task); }

    public synchronized void sync() {
        // Runs on the caller's thread while holding the lock; a task must not call add, since the
        // list would change mid-loop.
        for (Runnable task : tasks) {
            task.run();
        }
        // If a task throws, the list is not cleared, so every task stays queued, including those
        // already run.
        tasks.clear();
    }

    public synchronized void release() { tasks.clear(); }
}
