/*
 * Static helpers that send Runnables to the main looper through one Handler built when the class
 * loads. A null task is ignored everywhere, and the many aliases all lead to post, postDelayed,
 * runOnUiThread or removeCallbacks.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main (UI) thread through one shared main-thread Handler. */
public final class UiThreadHelper {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private UiThreadHelper() {
    }

    /** Posts the task to the UI thread's queue. */
    public static void post(Runnable task) {
        if (task != null) {
            HANDLER.post(task);
        }
    }

    /** Runs the task now when called on the UI thread, else posts it there. */
    public static void runOnUiThread(Runnable task) {
        if (task == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // On the main thread the task runs before this method returns, ahead of anything
            // already queued.
            task.run();
        } else {
            HANDLER.post(task);
        }
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        if (task != null) {
            HANDLER.postDelayed(task, delayMillis);
        }
    }

    public static void removeCallbacks(Runnable task) {
        if (task != null) {
            // Removes only posts of this same Runnable instance that have not run yet.
            HANDLER.removeCallbacks(task);
        }
    }

    public static void execute(Runnable task) { runOnUiThread(task); }
    public static void postInUiThread(Runnable task) { post(task); }
    public static void postToUiThread(Runnable task) { post(task); }
    public static void postOnUiThread(Runnable task, long delayMillis) { postDelayed(task, delayMillis); }
    public static void runDelayed(Runnable task, long delayMillis) { postDelayed(task, delayMillis); }
    public static void runOnUiThreadDelayed(Runnable task, long delayMillis) { postDelayed(task, delayMillis); }
    public static void cancel(Runnable task) { removeCallbacks(task); }
    public static void remove(Runnable task) { removeCallbacks(task); }
}
