package com.evtanix.plat.kaihu.statistics;

import android.app.Activity;

import unnamed.StatisticsUtil;

/** Counts the visits of the account-opening main pages: one record per page shown. */
public final class ActivityStatistics {
    private ActivityStatistics() {
    }

    public static void onResume(Activity activity) {
        // Keyed by the simple class name, so activities with the same simple name are counted
        // together.
        StatisticsUtil.recordClick("kaihu_page." + activity.getClass().getSimpleName());
    }
}
