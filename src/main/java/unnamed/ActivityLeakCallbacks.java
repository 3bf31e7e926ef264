/*
 * Lifecycle callbacks that ignore every event but destruction, where the activity goes to
 * LeakMonitor's ref watcher so it is checked for a leak after it should be gone.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.evtanix.performancemonitor.leakmonitor.LeakMonitor;

/** Watches each destroyed activity for a leak. */
public class ActivityLeakCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityDestroyed(Activity activity) {
        // Watching starts at destruction because only then is the activity meant to become
        // unreachable.
        LeakMonitor.getRefWatcher().watch(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
