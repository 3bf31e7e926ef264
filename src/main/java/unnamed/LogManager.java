package unnamed;

import android.util.Log;

/** The QR scanner's logger (android.util.Log); also writes the native trade module's log lines (WTModuleBridge). */
public final class LogManager {
    private static final LogManager LOGGER = new LogManager();

    /**
     * getLogger and getInstance return the same single instance.
     */
    public static LogManager getLogger() {
        return LOGGER;
    }

    public static LogManager getInstance() {
        return LOGGER;
    }

    public void record(LogEntry entry) {
        if (entry != null) {
            // A null entry is ignored. Otherwise one info line is written as "type time message".
            Log.i("AM_TRADE_NATIVE", entry.type + " " + entry.time + " " + entry.message);
        }
    }

    public void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public void debug(String tag, String msg, Throwable t) {
        Log.d(tag, msg, t);
    }
}
