package unnamed;

import android.util.Log;

/** Debug log lines of the skin support, under the tag "skin" or the given one. */
public final class DebugLog {
    public static final String TAG = "skin";

    private DebugLog() {
    }

    /**
     * d, i and e always use the "skin" tag. log and debug take any tag, at debug level.
     */
    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
