package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.view.GuideView;

import java.lang.ref.WeakReference;

/**
 * The app's first-use guide (a GuideView in the main window): while it shows, pages hold back their
 * own tips and guides. The colour helpers are ColorUtil's under the names these callers use.
 */
public final class GuideUtils {
    /**
     * Weak, so this static field never keeps a finished activity alive; empty until init(), so
     * isGuideShowing() is false before then.
     */
    private static WeakReference<Activity> mainActivity = new WeakReference<>(null);

    private GuideUtils() {}

    /** The main window, where the guide shows. */
    public static void init(Activity activity) {
        mainActivity = new WeakReference<>(activity);
    }

    /** True while a GuideView is shown in the main window. */
    public static boolean isGuideShowing() {
        Activity activity = mainActivity.get();
        // A finishing or windowless activity counts as no guide shown.
        if (activity == null || activity.isFinishing() || activity.getWindow() == null) return false;
        // peekDecorView does not create the decor view; a null one gives false.
        return findShownGuide(activity.getWindow().peekDecorView());
    }

    /** Page tips stay hidden while the guide shows. */
    public static boolean isTipShowing() { return isGuideShowing(); }

    /** A page's own guide is skipped while the app's guide shows. */
    public static boolean shouldSkipGuide() { return isGuideShowing(); }

    private static boolean findShownGuide(View view) {
        // A hidden or gone view hides its whole subtree, so the search does not go below it; it
        // stops at the first visible GuideView.
        if (view == null || view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof GuideView) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (findShownGuide(group.getChildAt(i))) return true;
            }
        }
        return false;
    }

    public static int themeColor(int color) { return ColorUtil.getThemeAdjustedColor(color); }

    public static int convertColor(int color) { return ColorUtil.convertColor(color); }

    public static int transformColor(int color) { return ColorUtil.transformColor(color); }

    public static int adjustColor(int color) { return ColorUtil.adjustColor(color); }
}
