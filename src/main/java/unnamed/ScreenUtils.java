package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.evtanix.plat.monitrade.R;

public final class ScreenUtils {

    /** Returns screen width in pixels. */
    /**
     * Whether scroll views keep from scrolling past their content vertically. Which devices or
     * settings turn it off is not known from the callers: it is on, as HXMoniSlideScrollView always does.
     */
    public static boolean isOverScrollDisabled() {
        return true;
    }

    public static int getScreenWidth() {
        // -1 signals that no WindowManager was available.
        WindowManager wm = (WindowManager) AppContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return -1;
        }
        Point point = new Point();
        // getSize leaves out system decoration areas, while height uses getRealSize, so width and
        // height may measure different areas.
        wm.getDefaultDisplay().getSize(point);
        return point.x;
    }

    /** Returns screen height in pixels. */
    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) AppContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return -1;
        }
        Point point = new Point();
        // getRealSize exists from API 17 on; older devices fall back to getSize, which excludes
        // system decorations.
        if (Build.VERSION.SDK_INT >= 17) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        return point.y;
    }

    /** Returns screen width in pixels. */
    public static int getRealScreenWidth() {
        WindowManager wm = (WindowManager) AppContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return -1;
        }
        Point point = new Point();
        // Same full-display measure as getScreenHeight, unlike getScreenWidth.
        if (Build.VERSION.SDK_INT >= 17) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        return point.x;
    }

    /**
     * isLandscape and isPortrait can both be false when the orientation is undefined.
     */
    public static boolean isLandscape(){
        return AppContextHolder.getContext().getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait(){
        return AppContextHolder.getContext().getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getWindowWidth(Context context) {
        return getScreenWidth(context);
    }

    /** The height a push dialog takes when the page gives none: two thirds of the screen. */
    public static int getDefaultDialogHeight(Context context) {
        return getScreenHeight(context) * 2 / 3;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The full display height (status and navigation bars included) when real, else the app's area. */
    public static int getScreenHeight(Context context, boolean real) {
        return real ? getRealScreenHeight(context) : getScreenHeight(context);
    }

    public static int getRealScreenHeight(Context context) {
        Point point = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(point);
        return point.y;
    }

    /** The height of the window's visible frame (above the soft keyboard), from its top when withTop. */
    public static int getWindowHeight(Activity activity, boolean withTop) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return withTop ? rect.bottom : rect.height();
    }

    public static int getWindowHeight(Activity activity) {
        return getWindowHeight(activity, false);
    }

    /** A tablet or unfolded screen: the shorter side is at least 600dp. */
    public static boolean isLargeScreen(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static float getScreenDensity(Context context) {
        return getDensity(context);
    }

    /** The system status bar's height (its framework dimen). */
    public static int getStatusBarHeight(Context context) {
        return systemDimen(context, "status_bar_height");
    }

    /** Hides the status bar over the activity (its window goes full screen), or shows it again. */
    public static void setStatusBarHidden(Activity activity, boolean hidden) {
        if (hidden) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static int getDefaultStatusBarHeight(Context context) {
        return getStatusBarHeight(context);
    }

    /** The height of the app's title bar above a page's content (R.dimen.titlebar_height). */
    public static int getPaddingHeight(Context context) {
        return context.getResources().getDimensionPixelSize(com.evtanix.plat.monitrade.R.dimen.titlebar_height);
    }

    /**
     * The width a chart's full-width label row takes: the screen's width (the one caller sets a
     * layout width with it; what else the name meant is not known).
     */
    public static int getTopInset(Context context) {
        return getScreenWidth(context);
    }

    /** The status bar's height, or 0 when the activity's window is full screen. */
    public static int getStatusBarHeight(Context context, Activity activity) {
        return activity != null && isFullScreen(activity) ? 0 : getStatusBarHeight(context);
    }

    /** The system bar above the app's content: the status bar (the navigation bar lies outside the screen height). */
    public static int getSystemBarHeight(Context context, Activity activity) {
        return getStatusBarHeight(context, activity);
    }

    public static int getNavigationBarHeight(Context context) {
        return systemDimen(context, "navigation_bar_height");
    }

    public static int getNavigationBarHeight(Context context, Activity activity) {
        return getNavigationBarHeight(context);
    }

    public static int getNavigationBarHeight(Context context, boolean landscape) {
        return systemDimen(context, landscape ? "navigation_bar_height_landscape" : "navigation_bar_height");
    }

    /** Whether the system shows a software navigation bar. */
    public static boolean hasNavigationBar() {
        Resources res = AppContextHolder.getContext().getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    /** The app's title bar height (R.dimen.titlebar_height). */
    public static int getTitleBarHeight(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.titlebar_height);
    }

    public static int getTitleBarHeight() {
        return getTitleBarHeight(AppContextHolder.getContext());
    }

    /** The height of the app's bottom tab bar in the activity; 0 when it shows none. */
    public static int getBottomBarHeight(Context context, Activity activity) {
        View bar = activity == null ? null : activity.findViewById(R.id.hexin_tab_widget);
        return bar == null || bar.getVisibility() != View.VISIBLE ? 0 : bar.getHeight();
    }

    public static int getBottomBarHeight(Context context) {
        return getBottomBarHeight(context, ActivityHolder.getActivity());
    }

    /** Whether the activity in front draws under a translucent status bar. */
    public static boolean isImmersiveStatusBar() {
        Activity activity = ActivityHolder.getActivity();
        return activity != null
                && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
    }

    public static boolean isStatusBarTranslucent() {
        return isImmersiveStatusBar();
    }

    /** Whether the activity in front hides the status bar. */
    public static boolean isFullScreen() {
        Activity activity = ActivityHolder.getActivity();
        return activity != null && isFullScreen(activity);
    }

    private static boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static View getRootView(Activity activity) {
        return activity == null ? null : activity.getWindow().getDecorView();
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Whether the screen is landscape, where curve pages fill the screen. */
    public static boolean isLandscapeFullScreen(Context context) {
        return isLandscape(context);
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /** Whether the screen is a tablet's (large size class or more). */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isPad(Context context) {
        return isTablet(context);
    }

    private static int systemDimen(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The width of a fixed-width panel (on a pad): the shorter side of the screen. */
    public static int getPanelWidth(Context context) {
        return Math.min(getScreenWidth(context), getScreenHeight(context));
    }

    /**
     * The top margin of the half-screen voice assistant panel: half the activity's window, so the
     * panel covers the lower half (inferred from its half-screen use; the maker's value is not known).
     */
    public static int getTopOffset(Context context, Activity activity) {
        return (activity != null ? getWindowHeight(activity) : getScreenHeight(context)) / 2;
    }

    /**
     * Whether the display runs at the device's standard size (the system's display-size zoom is
     * off), so screen-mode dependent tips keep one "seen" flag per mode. Which modes the maker told
     * apart is not known: this compares the density with the device's stable density.
     */
    public static boolean isStandardMode(Context context) {
        return context.getResources().getConfiguration().densityDpi == android.util.DisplayMetrics.DENSITY_DEVICE_STABLE;
    }

    /**
     * Whether full-screen guide tips must shorten their header: when the status bar is not
     * translucent the window (and the popup) starts below it. Inferred from the callers.
     */
    public static boolean needsHeightAdjust() {
        return !isImmersiveStatusBar();
    }

    /** The amount a guide tip's header is shortened by: the system bar above the content. */
    public static int getHeightAdjust(Context context, Activity activity) {
        return getSystemBarHeight(context, activity);
    }

    /**
     * The height difference between screen and visible frame above which the soft keyboard counts
     * as shown: the system bar above the content (the visible frame always leaves it out).
     */
    public static int getKeyboardThreshold(Context context, Activity activity) {
        return getSystemBarHeight(context, activity);
    }

    /**
     * The spacer height a form appends while the soft keyboard shows, so its content can scroll
     * above the keyboard: a third of the screen (the keyboard's height is not known here).
     */
    public static int getBottomSpacing(Context context) {
        return getScreenHeight(context) / 3;
    }
}
