package unnamed;

import android.util.Log;

/** Log lines of the page render monitor, under the caller's tag. */
public final class LogUtils {
    private LogUtils() {
    }

    /**
     * These forms pass the message to Log as given, without String.valueOf.
     */
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }
}
