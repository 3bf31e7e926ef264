/*
 * Writes tagged debug lines and errors with their throwable to the Android log; log is static,
 * while error goes through the shared instance.
 */
package unnamed;

import android.util.Log;

/** Debug log of tagged messages (android log). */
public class DebugLogger {
    private static final DebugLogger INSTANCE = new DebugLogger();

    public static DebugLogger getInstance() {
        return INSTANCE;
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public void error(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }
}
