package unnamed;

import android.content.Context;

import java.util.Map;

/** Statistics that the account-opening H5 pages send through the bridge: events with their values, and the source. */
public final class StatisticsHelper {
    private StatisticsHelper() {
    }

    public static void onEvent(Context context, String event, Map<?, ?> values) {
        // The map is logged through its toString, appended to the "kaihu_h5" line.
        StatisticsUtil.onEvent("kaihu_h5", event, values);
    }

    /** The app the statistics come from (its package). */
    public static String getSourceId(Context context) {
        return context.getPackageName();
    }
}
