/*
 * Runs Runnables on the main thread through one Handler bound to the main Looper. runOnUiThread
 * runs inline when already there; post and postDelayed always queue.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread: at once when already there, else posted to it. */
public final class MainThreadHelper {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadHelper() {
    }

    public static void runOnUiThread(Runnable r) {
        // Running inline keeps the work in step with the caller's own code. Posting from the main
        // thread would wait until the current message finishes.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            HANDLER.post(r);
        }
    }

    public static void runOnMainThread(Runnable r) { runOnUiThread(r); }
    public static void post(Runnable r) { HANDLER.post(r); }
    public static void postDelayed(Runnable r, long delayMs) { HANDLER.postDelayed(r, delayMs); }
    public static void removeCallbacks(Runnable r) { HANDLER.removeCallbacks(r); }
}
