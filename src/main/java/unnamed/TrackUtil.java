package unnamed;

import android.app.Activity;

/** Tracking of the H5 account-opening browser: finished pages go to the app's statistics. */
public final class TrackUtil {
    private TrackUtil() {
    }

    /** A page finished loading (the web view's current url, and the url that finished). */
    public static void trackPageFinished(String currentUrl, String url) {
        // The finished url comes before the current one; swapping them changes what the statistics
        // record.
        StatisticsUtil.onEvent("kaihu_h5_page", url, currentUrl);
    }

    /** The H5 browser's window: not full screen (the pages draw their own bars; what else was set is not known). */
    public static void createCloseReceiver(Activity activity) {
        WindowUtils.configure(activity.getWindow(), false);
    }
}
