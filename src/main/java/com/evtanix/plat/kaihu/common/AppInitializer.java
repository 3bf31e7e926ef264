package com.evtanix.plat.kaihu.common;

import android.app.Activity;
import android.content.Intent;

import com.evtanix.plat.kaihu.KaihuApp;

/**
 * One-time set-up of the account-opening plugin, run by the start page or, when opened directly, by the main page.
 * prepare hands the plugin its application context (KaihuApp.init, which also arms the notification alarm);
 * initialize marks the plugin ready and keeps the launch intent. Not shown by the code: any further start step
 * (SDK keys, server choice); none is made up here.
 */
public final class AppInitializer {
    private static volatile boolean initialized;
    private static Intent launchIntent;

    private AppInitializer() {
    }

    public static void prepare(Activity activity) {
        KaihuApp.init(activity);
    }

    /**
     * KaihuApp.init runs on every call, not only the first.
     */
    public static synchronized void initialize(Activity activity, Intent intent) {
        prepare(activity);
        launchIntent = intent;
        // The flag is set last, so isInitialized returning true means the launch intent is already
        // stored.
        initialized = true;
    }

    /** The account-opening SDK's main page, opened directly: its own intent is the launch intent. */
    public static void initialize(Activity activity) {
        // The activity's own intent is kept as the launch intent.
        initialize(activity, activity.getIntent());
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static Intent getLaunchIntent() {
        return launchIntent;
    }
}
