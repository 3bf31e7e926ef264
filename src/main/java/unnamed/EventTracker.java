package unnamed;

import android.content.Context;

import java.util.Map;

/** The account-opening home's statistics events (clicks on its cards and tools), recorded through AppMonitor. */
public final class EventTracker {
    private EventTracker() {
    }

    /**
     * trackEvent and trackClickEvent report the same way, through AppMonitor.onPageEvent. Only
     * trackEventWithParams carries params.
     */
    public static void trackEvent(Context context, String event) {
        AppMonitor.onPageEvent(context, event);
    }

    public static void trackClickEvent(Context context, String event) {
        AppMonitor.onPageEvent(context, event);
    }

    public static void trackEventWithParams(Context context, String event, Map<String, String> params) {
        // The params go with the fixed "kaihu" argument and an empty string.
        AppMonitor.reportEvent(context, event, "kaihu", "", params);
    }
}
