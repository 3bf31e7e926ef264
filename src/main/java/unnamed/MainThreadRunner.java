package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Runs code on the main thread. */
public final class MainThreadRunner {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadRunner() {
    }

    /** Runs at once when already on the main thread, else posts it there. */
    public static void post(Runnable runnable) {
        // Despite its name, post runs the code at once on the main thread; only calls from other
        // threads are queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        post(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        post(runnable);
    }

}
