package unnamed;

import android.util.Log;

/** Log lines of the app's modules, written to the Android log under a tag. */
public final class AmLogger {
    /**
     * Used only by the one-argument log; the other methods take the caller's tag.
     */
    public static final String DEFAULT_TAG = "AM";

    private AmLogger() {
    }

    public static void log(String message) {
        Log.d(DEFAULT_TAG, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    /**
     * Also writes the throwable's stack trace after the message.
     */
    public static void error(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }
}
