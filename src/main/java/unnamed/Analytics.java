package unnamed;

import android.content.Context;

import java.util.Map;

/** Click events of the account-opening reminders and banners, recorded through the app's statistics. */
public final class Analytics {
    private Analytics() {
    }

    /**
     * Every event goes under the one group "kaihu_event", with the event name as its value.
     */
    public static void onEvent(Context context, String event) {
        StatisticsUtil.onEvent("kaihu_event", event);
    }

    public static void onEvent(Context context, String event, Map<String, String> params) {
        StatisticsUtil.onEvent("kaihu_event", event, params);
    }
}
