package unnamed;

import android.util.Log;

/**
 * Statistics of reading news aloud (play, pause, exposure of the player).
 * Events are recorded locally (one log line each, see {@link StatisticsUtil}); nothing is sent
 * to a server.
 */
public final class TtsStatistics {
    private static final String TAG = "TtsStatistics";

    private TtsStatistics() {
    }

    /**
     * The kind, then each argument after a space, e.g. record("a", 1) logs "record: a 1"; a null
     * array logs only the kind.
     */
    private static void write(String kind, Object[] args) {
        StringBuilder sb = new StringBuilder(kind).append(':');
        if (args != null) {
            for (Object a : args) {
                sb.append(' ').append(a);
            }
        }
        Log.d(TAG, sb.toString());
    }

    public static void record(Object... args) { write("record", args); }
    public static void recordExposure(Object... args) { write("recordExposure", args); }
    public static void report(Object... args) { write("report", args); }
}
