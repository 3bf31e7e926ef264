package unnamed;

import android.app.ActivityManager;

/** Whether the app as a whole is in the background (no activity of it on screen). */
public final class AppState {
    private AppState() {
    }

    public static boolean isInBackground() {
        ActivityManager.RunningAppProcessInfo state = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(state);
        // Lower importance numbers are more visible, so IMPORTANCE_VISIBLE itself still counts as
        // foreground.
        return state.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }

    public static boolean isAppInBackground() {
        return isInBackground();
    }

    /** The page goes to the background because the whole app does (home key, screen off). */
    public static boolean isTransientBackground() {
        // Same test as isInBackground, so any background reads as transient here.
        return isInBackground();
    }
}
