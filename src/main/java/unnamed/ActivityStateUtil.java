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
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** An activity of the app is showing and not finishing. */
    public static boolean isForeground() {
        Activity activity = ActivityHolder.getActivity();
        return activity != null && !activity.isFinishing();
    }
}
