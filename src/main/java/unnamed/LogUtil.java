/*
 * Static logcat helpers that pick a level (info, debug, verbose, warn, error) and a tag, either
 * the fixed TAG or the caller's. Each passes its message through String.valueOf, so a null message
 * logs as "null" rather than failing. The varargs forms build their text with join, and logDebug
 * takes its tag from its first argument.
 */
package unnamed;

import android.util.Log;

/** Log helper: forwards to logcat; the varargs forms join their parts into one line. */
public final class LogUtil {
    private static final String TAG = "Hexin";

    private LogUtil() {
    }

    /**
     * Parts are separated by single spaces, but the test is sb.length(), so a leading part that
     * renders empty adds no space; ("a", 1, null) gives "a 1 null".
     */
    private static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object p : parts) {
            sb.append(sb.length() > 0 ? " " : "").append(p);
        }
        return sb.toString();
    }

    public static void log(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void info(String msg) { Log.i(TAG, String.valueOf(msg)); }
    public static void info(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void logInfo(String tag, Object... parts) { Log.i(tag, join(parts)); }
    public static void debug(String msg) { Log.d(TAG, String.valueOf(msg)); }
    public static void debug(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    /** parts[0] is the tag, the rest the message. */
    public static void logDebug(Object... parts) {
        // With no parts there is no tag, so nothing is logged; a single part logs that tag with an
        // empty message.
        if (parts.length == 0) {
            return;
        }
        Object[] rest = new Object[parts.length - 1];
        System.arraycopy(parts, 1, rest, 0, rest.length);
        Log.d(String.valueOf(parts[0]), join(rest));
    }
    public static void trace(String tag, String msg) { Log.v(tag, String.valueOf(msg)); }
    public static void warn(String msg) { Log.w(TAG, String.valueOf(msg)); }
    public static void error(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    public static void printStackTrace(Throwable t) { Log.w(TAG, t); }
    public static void printException(Throwable t) { Log.w(TAG, t); }
}
