package com.evtanix.plat.kaihu.common;

import android.app.Activity;

/** Page visits of the broker pages; recorded like the main pages' (statistics.ActivityStatistics). */
public final class ActivityStatistics {
    private ActivityStatistics() {
    }

    public static void onPageResume(Activity activity) {
        // A broker page is counted like any main page's resume.
        com.evtanix.plat.kaihu.statistics.ActivityStatistics.onResume(activity);
    }
}
