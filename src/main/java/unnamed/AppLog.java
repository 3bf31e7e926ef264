/*
 * Joins message parts into one string and writes it to Android logcat at verbose, debug, info,
 * warn or error level. The long-named methods and log only forward to the one-letter ones, so
 * those set the level. getStackTrace turns a throwable's printed trace into text.
 */
package unnamed;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Static logging of the account-opening code: each call joins its message parts and writes them to logcat. */
public final class AppLog {
    private AppLog() {
    }

    /**
     * Each part goes through StringBuilder.append, so a null part prints "null". An Object[] part
     * is flattened one level: for example, parts "a" and {1, 2} give "a12".
     */
    private static String join(Object... msg) {
        // Reached when the varargs array itself is null, as with a single (Object[]) null
        // argument.
        if (msg == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (Object o : msg) {
            if (o instanceof Object[]) {
                for (Object p : (Object[]) o) {
                    sb.append(p);
                }
            } else {
                sb.append(o);
            }
        }
        return sb.toString();
    }

    public static void v(String tag, Object... msg) {
        Log.v(tag, join(msg));
    }

    public static void verbose(String tag, Object... msg) {
        v(tag, msg);
    }

    public static void d(String tag, Object... msg) {
        Log.d(tag, join(msg));
    }

    public static void debug(String tag, Object... msg) {
        d(tag, msg);
    }

    public static void log(String tag, Object... msg) {
        d(tag, msg);
    }

    public static void i(String tag, Object... msg) {
        Log.i(tag, join(msg));
    }

    public static void info(String tag, Object... msg) {
        i(tag, msg);
    }

    public static void w(String tag, Object... msg) {
        Log.w(tag, join(msg));
    }

    public static void warn(String tag, Object... msg) {
        w(tag, msg);
    }

    public static void error(String tag, Object... msg) {
        Log.e(tag, join(msg));
    }

    public static void logError(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static String getStackTrace(Throwable t) {
        // A null throwable gives an empty string rather than an exception.
        if (t == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
