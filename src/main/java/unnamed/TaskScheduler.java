package unnamed;

import android.os.Handler;
import android.os.Looper;

import app.task.Task;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

/**
 * Scheduler for app tasks: keeps the tasks it dispatched until they report finishing, and posts
 * plain runnables on the main thread after a delay (schedule/cancel).
 */
public class TaskScheduler {
    /**
     * One main-thread handler shared by every caller; cancel removes only posts of that runnable
     * that have not run yet.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so onTaskFinished can be called from any thread.
     */
    private final List<Task> running = new CopyOnWriteArrayList<>();

    public static void schedule(Runnable runnable, long delayMillis) {
        // A delay of 0 or less runs the runnable on the next main-loop turn.
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void cancel(Runnable runnable) {
        MAIN.removeCallbacks(runnable);
    }

    /** Called by a task when it has run, been cancelled or failed. */
    public void onTaskFinished(Task task) {
        running.remove(task);
    }
}
