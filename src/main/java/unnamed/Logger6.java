package unnamed;

import android.util.Log;

/**
 * The player's log: one tag for every line, debug lines only when enabled. The LogWriter2 a
 * PlayerOptions gives is kept, but it declares no way to write, so lines go to android.util.Log.
 */
public final class Logger6 {
    /**
     * Volatile, so a change made on one thread is seen by the next log call on any thread.
     */
    private static volatile boolean debugEnabled;
    private static volatile String tag = "Logger";
    private static volatile LogWriter2 logWriter;

    private Logger6() {
    }

    public static void setDebugEnabled(boolean enabled) { debugEnabled = enabled; }
    /**
     * Applies to every later line, including lines from other threads.
     */
    public static void setTag(String newTag) { tag = newTag; }
    public static void setLogWriter(LogWriter2 writer) { logWriter = writer; }
    public static LogWriter2 getLogWriter() { return logWriter; }

    public static void debug(String msg) {
        // Debug lines are dropped unless setDebugEnabled(true) is called. info, warn and error
        // always log.
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void info(String msg) { Log.i(tag, msg); }
    public static void warn(String msg) { Log.w(tag, msg); }
    public static void error(String msg) { Log.e(tag, msg); }
    public static void error(Throwable t, String msg) { Log.e(tag, msg, t); }
}
