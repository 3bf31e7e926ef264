package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Runs tasks on the main thread, after the current message. */
public final class MainTaskExecutor {
    private static final MainTaskExecutor INSTANCE = new MainTaskExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private MainTaskExecutor() {
    }

    public static MainTaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        // Always posted, even from the main thread, so the task runs after the caller's current
        // message ends.
        handler.post(task);
    }
}
