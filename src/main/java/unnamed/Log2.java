/*
 * Thin static wrappers over android.util.Log. String.valueOf turns a null message into the text
 * "null". The Throwable overloads log under the fixed tag at warn level, except error(Throwable),
 * which logs at error level. logEvent forwards the component event to Logger2.
 */
package unnamed;

import android.util.Log;

/** Log helper for pages and components: forwards to logcat. */
public final class Log2 {
    private static final String TAG = "Hexin";

    private Log2() {
    }

    public static void info(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void log(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void debug(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void error(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    /**
     * Logs an empty message with the full stack trace under the fixed tag.
     */
    public static void error(Throwable t) { Log.e(TAG, "", t); }
    public static void printStackTrace(Throwable t) { Log.w(TAG, t); }
    public static void logException(Throwable t) { Log.w(TAG, t); }
    public static void print(Throwable t) { Log.w(TAG, t); }
    public static void log(Throwable t) { Log.w(TAG, t); }

    /** An event of a component: frame, page, instance and event type. */
    public static void logEvent(int frameId, int pageId, int instanceId, int type, String msg) {
        Logger2.recordEvent(frameId, pageId, instanceId, type, msg);
    }
}
