package unnamed;

import android.util.Log;

/**
 * Statistics of the login, search, lock screen and share pages.
 * Events are recorded locally (one log line each, see {@link StatisticsUtil}); nothing is sent
 * to a server.
 */
public final class StatisticsReporter {
    private static final String TAG = "StatisticsReporter";

    private StatisticsReporter() {
    }

    /**
     * Only a logcat line; nothing is added to StatisticsUtil's history, page id or pending
     * attributes.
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

    /** The same reports, for the callers that reach them through the companion. */
    public static final Reporter Companion = new Reporter();

    /** Reports of {@link StatisticsReporter}. */
    public static final class Reporter {
        private Reporter() {
        }

        public void report(Object... args) {
            // Uses the same "report" kind as the static report, so the two paths give identical
            // lines.
            write("report", args);
        }
    }

    /** The page that the statistics are about. */
    public static String getPageId() {
        // Empty string, not null, when no page is current.
        return StatisticsUtil.getPageId();
    }

    public static void report(Object... args) { write("report", args); }
    public static void reportClick(Object... args) { write("reportClick", args); }
    public static void reportEvent(Object... args) { write("reportEvent", args); }
    public static void reportLockScreen(Object... args) { write("reportLockScreen", args); }
    public static void reportStockSearch(Object... args) { write("reportStockSearch", args); }
}
