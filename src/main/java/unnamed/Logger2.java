/*
 * Static logging over android.util.Log. Its many aliases map onto five levels, and each passes its
 * message through String.valueOf so that null logs as "null". Net logging is a separate switch
 * held in logLocal: setLogLocal turns it on with any non-zero value, and netLog and the event
 * helpers write nothing until then. DEBUG is a public flag that only isDebug and isDebugEnabled
 * read back.
 */
package unnamed;

import android.util.Log;

/** The app's main log: messages go to logcat; net-log lines (frame, page, instance, type) only when net logging is on. */
public final class Logger2 {
    public static boolean DEBUG = false;
    private static final String TAG = "Hexin";
    private static int logLocal;

    private Logger2() {
    }

    public static boolean isDebug() { return DEBUG; }
    public static boolean isDebugEnabled() { return DEBUG; }
    public static boolean isNetLogEnabled() { return logLocal != 0; }
    public static void setLogLocal(int flag) { logLocal = flag; }

    public static void debug(String msg) { Log.d(TAG, String.valueOf(msg)); }
    public static void debug(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void logDebug(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void trace(String tag, String msg) { Log.v(tag, String.valueOf(msg)); }
    public static void verbose(String tag, String msg) { Log.v(tag, String.valueOf(msg)); }
    public static void logVerbose(String tag, String msg) { Log.v(tag, String.valueOf(msg)); }
    public static void info(String msg) { Log.i(TAG, String.valueOf(msg)); }
    public static void info(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void logInfo(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void log(String msg) { Log.i(TAG, String.valueOf(msg)); }
    public static void log(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    /**
     * The text is built with String.format in the default locale; a format that does not fit its
     * args throws IllegalFormatException instead of logging.
     */
    public static void log(String tag, String format, Object... args) { Log.i(tag, String.format(format, args)); }
    public static void warn(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }
    public static void w(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }
    public static void logWarn(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }
    public static void logWarning(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }
    public static void error(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    public static void logError(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    public static void error(String tag, String msg, Throwable t) { Log.e(tag, String.valueOf(msg), t); }
    public static void logError(String tag, String msg, Throwable t) { Log.e(tag, String.valueOf(msg), t); }

    /**
     * The throwable-only forms log at warn with just the trace, except logError, error and e,
     * which log at error with an empty message.
     */
    public static void printStackTrace(Throwable t) { Log.w(TAG, t); }
    public static void logException(Throwable t) { Log.w(TAG, t); }
    /**
     * Delegates to logException, so its output is the same as printStackTrace.
     */
    public static void logThrowable(Throwable t) { logException(t); }
    public static void printException(Throwable t) { Log.w(TAG, t); }
    public static void printError(Throwable t) { Log.w(TAG, t); }
    public static void exception(Throwable t) { Log.w(TAG, t); }
    public static void logError(Throwable t) { Log.e(TAG, "", t); }
    public static void error(Throwable t) { Log.e(TAG, "", t); }
    public static void log(Throwable t) { Log.w(TAG, t); }
    public static void e(Throwable t) { Log.e(TAG, "", t); }

    /** A net-log line: what a frame/page/instance sent or showed. */
    public static void netLog(String tag, int frameId, int pageId, int instanceId, String msg) {
        if (isNetLogEnabled()) {
            // The tag gets a NET_ prefix and the ids lead the text; netLog("send", 2602, 1803, 5,
            // "ok") logs "2602,1803,5:ok" under NET_send.
            Log.i("NET_" + tag, frameId + "," + pageId + "," + instanceId + ":" + msg);
        }
    }

    public static void recordEvent(int frameId, int pageId, int instanceId, int type, String msg) {
        // Every event shares the tag NET_event, with the type placed before the message;
        // recordEvent(1, 2, 3, 4, "tap") logs "1,2,3:4:tap".
        netLog("event", frameId, pageId, instanceId, type + ":" + msg);
    }

    public static void traceComponent(int frameId, int pageId, int instanceId, int type, String msg) {
        // The component, event and touch helpers all delegate to recordEvent, so their lines
        // differ only by the type value and the message.
        recordEvent(frameId, pageId, instanceId, type, msg);
    }

    public static void logComponentShow(int frameId, int pageId, int instanceId, int type, String msg) {
        recordEvent(frameId, pageId, instanceId, type, msg);
    }

    public static void logComponentReceive(int frameId, int pageId, int instanceId, int type, String msg) {
        recordEvent(frameId, pageId, instanceId, type, msg);
    }

    public static void logEvent(int frameId, int pageId, int instanceId, int type, String msg) {
        recordEvent(frameId, pageId, instanceId, type, msg);
    }

    public static void logTouch(int frameId, int pageId, int instanceId, int type, String msg) {
        recordEvent(frameId, pageId, instanceId, type, msg);
    }
}
