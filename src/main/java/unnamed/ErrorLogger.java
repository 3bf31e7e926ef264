/*
 * Static wrappers over Android's Log: throwables go out as warnings under one fixed tag, while
 * text messages use "module/tag" as their tag at info, debug or error level.
 */
package unnamed;

import android.util.Log;

/** Log helper whose messages carry a module and a tag: "module/tag". */
public final class ErrorLogger {
    private static final String TAG = "Hexin";

    private ErrorLogger() {
    }

    public static void log(Throwable t) { Log.w(TAG, t); }
    public static void printStackTrace(Throwable t) { Log.w(TAG, t); }
    /**
     * String.valueOf turns a null message into the text "null" instead of failing.
     */
    public static void log(String module, String tag, String msg) { Log.i(module + "/" + tag, String.valueOf(msg)); }
    public static void info(String module, String tag, String msg) { Log.i(module + "/" + tag, String.valueOf(msg)); }
    public static void debug(String module, String tag, String msg) { Log.d(module + "/" + tag, String.valueOf(msg)); }
    public static void error(String module, String tag, String msg) { Log.e(module + "/" + tag, String.valueOf(msg)); }
}
