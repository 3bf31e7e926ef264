package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/** The screen's size and whether the app is in front. */
public final class ActivityStateUtil {
    private ActivityStateUtil() {
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The width in the current orientation, in pixels; width and height swap on rotation.
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** The activity a view's context belongs to (through its wrappers), else the one in front. */
    public static Activity getActivity(Context context) {
        Context c = context;
        // Unwraps wrappers such as a ContextThemeWrapper; at a base context that is not a wrapper,
        // it falls back to the front activity, which may be another activity or null.
        while (c instanceof android.content.ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return ActivityHolder.getActivity();
    }

    /** An activity of the app is showing and not finishing. */
    public static boolean isForeground() {
        Activity activity = ActivityHolder.getActivity();
        // The tracked activity is the last one created or resumed, so an app in the background
        // whose activity is not finishing still counts.
        return activity != null && !activity.isFinishing();
    }
}
