package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Posts the first page's delayed tasks; stop() drops those still pending when the page goes to the background. */
public final class PageTaskScheduler {
    private static final PageTaskScheduler INSTANCE = new PageTaskScheduler();
    /**
     * Bound to the main looper, so posted tasks run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static PageTaskScheduler getInstance() {
        return INSTANCE;
    }

    public void stop() {
        // A null token removes every callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }
}
