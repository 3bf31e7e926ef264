package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The main thread (post, runOnUiThread, delays) and one background worker (run, a). */
public final class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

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

    public static void run(Runnable r) {
        WORKER.execute(r);
    }

    public static void a(Runnable r) {
        run(r);
    }
}
