package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * Reports a broker (counter) switch made in the login dialog, with the broker's id and name, to
 * the statistics log. Where else the report goes is not shown in the code.
 */
public final class ReportHelper {
    private static final ReportHelper INSTANCE = new ReportHelper();

    public static ReportHelper getInstance() {
        return INSTANCE;
    }

    /** The context is the dialog's (may be null); the values are sent as they are. */
    public void report(Map<String, Object> values, Context context) {
        // Null or empty maps are dropped so that no blank record reaches the log. The context is
        // not used.
        if (values == null || values.isEmpty()) return;
        StatisticsLogger.report(values);
    }
}
