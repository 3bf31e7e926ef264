package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Runs tasks on the main thread: posted, delayed, or at once when already on it. */
public final class MainThreadHandler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadHandler() {
    }

    public static boolean post(Runnable task) {
        // False when the main looper is quitting and the task was not queued.
        return HANDLER.post(task);
    }

    public static boolean postDelayed(Runnable task, long delayMs) {
        return HANDLER.postDelayed(task, delayMs);
    }

    /** Runs the task on a later turn of the main thread. */
    public static boolean postDelayed(Runnable task) {
        // Same as post, with no delay: the task runs when the main queue reaches it.
        return HANDLER.post(task);
    }

    public static void removeCallbacks(Runnable task) {
        HANDLER.removeCallbacks(task);
    }

    /** Runs the task now when on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable task) {
        // On the main thread the task runs inside this call, before it returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            HANDLER.post(task);
        }
    }
}
