package com.evtanix.performancemonitor.leakmonitor;

import android.app.Application;
import android.os.Build;

import unnamed.ActivityLeakCallbacks;

/**
 * Registers ActivityLeakCallbacks on the application to receive activity lifecycle events, but
 * only on API 14 and above.
 */
public class ActivityWatch {


    public static void startWatchActivty(Application application){
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            application.registerActivityLifecycleCallbacks(new ActivityLeakCallbacks());
        }
    }
}
