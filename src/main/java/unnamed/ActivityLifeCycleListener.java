package unnamed;

import android.app.Activity;

/** Told of the main window's lifecycle events. */
public interface ActivityLifeCycleListener {
    /**
     * What each event number means is set by the caller that sends it.
     */
    void onLifeCycleChanged(Activity activity, int event);
}
