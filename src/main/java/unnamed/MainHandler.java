/*
 * Gives static access to a Handler bound to the main looper, created when the class loads, and a
 * helper that queues work on it. The dispatcher field starts null.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {
    public static Dispatcher dispatcher = null;
    public static Handler handler = new Handler(Looper.getMainLooper());

    public static Dispatcher getDispatcher() {
        return dispatcher;
    }

    public static Handler getHandler() {
        return handler;
    }

    /** Runs the work on the main thread. */
    public static boolean post(Runnable runnable) {
        // Returns Handler.post's result, which is false when the runnable could not be queued
        // because the looper is exiting.
        return handler.post(runnable);
    }
}
