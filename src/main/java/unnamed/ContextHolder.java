package unnamed;

import android.app.Activity;
import android.content.Context;

/** The context to start a screen from: the activity on top, else the application. */
public final class ContextHolder {
    private ContextHolder() {
    }

    public static Context getContext() {
        Activity activity = ActivityHolder.getActivity();
        // The top activity comes first; starting an activity from the application context needs
        // FLAG_ACTIVITY_NEW_TASK.
        return activity != null ? activity : AppContextHolder.getContext();
    }

    public static Context getCurrent() {
        return getContext();
    }
}
