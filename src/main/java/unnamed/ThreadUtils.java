/*
 * Sends work to the main thread through one Handler bound to the main looper, and hands background
 * work to TaskQueue. Every post, delay and removal uses that same Handler, so remove and removeAll
 * reach only jobs posted through this class, and runOnUiThread posts only when called off the main
 * thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** The main thread (post, runOnUiThread, delays) and the plugin's background worker, TaskQueue (run, a). */
public final class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    /** Runs at once when already on the main thread. */
    public static void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        MAIN.postDelayed(r, delayMillis);
    }

    public static void remove(Runnable r) {
        MAIN.removeCallbacks(r);
    }

    /** Drops every job posted to the main thread that has not run yet. */
    public static void removeAll() {
        MAIN.removeCallbacksAndMessages(null);
    }

    public static void run(Runnable r) {
        TaskQueue.add(r);
    }
}
