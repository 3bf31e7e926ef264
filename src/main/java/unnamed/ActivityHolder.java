/*
 * Keeps a weak reference to the activity most recently created or resumed, fed by lifecycle
 * callbacks that register installs once on the application. getActivity installs those callbacks
 * itself through AppContextHolder when nobody called register, and getCurrentActivity,
 * getTopActivity and get all return the same value.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.lang.ref.WeakReference;

/** Tracks the activity in front, and counts simple UI events for statistics. */
public final class ActivityHolder {
    /**
     * Weak, so holding the front activity never keeps a destroyed one in memory; the reference is
     * replaced rather than changed.
     */
    private static WeakReference<Activity> current = new WeakReference<>(null);
    private static boolean registered;

    private ActivityHolder() {
    }

    /** Follows the application's activities from now on. */
    public static synchronized void register(Application app) {
        // A second registration would add a duplicate set of callbacks, so later calls return
        // here; the method is synchronized so two threads cannot both pass this check.
        if (registered) {
            return;
        }
        registered = true;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                setActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                setActivity(activity);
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

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears only when the destroyed activity is still the current one, so an older
                // activity being destroyed after a newer one resumed leaves the newer one in
                // place.
                if (current.get() == activity) {
                    current = new WeakReference<>(null);
                }
            }
        });
    }

    public static void setActivity(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public static Activity getActivity() {
        // Registering this late still returns null until some activity is next created or resumed,
        // because the callbacks only see events from now on.
        if (!registered) {
            Application app = AppContextHolder.currentApplication();
            if (app != null) {
                register(app);
            }
        }
        return current.get();
    }

    public static Activity getCurrentActivity() {
        return getActivity();
    }

    public static Activity getTopActivity() {
        return getActivity();
    }

    public static Activity get() {
        return getActivity();
    }

    /** Records a UI event (such as "jianpan.close") in the log. */
    public static void onEvent(String event) {
        Log.d("ActivityHolder", "event " + event);
    }
}
