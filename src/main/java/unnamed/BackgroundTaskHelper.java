package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Runs a page update on the UI thread (at once when already on it). */
public final class BackgroundTaskHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private BackgroundTaskHelper() {
    }

    public static void execute(Runnable task) {
        // On the main thread the task runs at once, before execute returns. From other threads it
        // is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
