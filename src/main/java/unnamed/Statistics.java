package unnamed;

import android.content.Context;

/**
 * The account-opening start page's statistics: page visits go to the app's click records (StatisticsUtil).
 * init needs no set-up of its own here; the original statistics SDK's keys are not shown.
 */
public final class Statistics {
    private Statistics() {
    }

    public static void init(Context context) {
    }

    public static void onPage(Context context, String page) {
        // The page name is logged as a recordClick line; the returned name is dropped.
        StatisticsUtil.recordClick(page);
    }
}
