package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.accessibility.AccessibilityManager;

/** Device facts used by the account-opening views. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static Context getContext() {
        return AppContextHolder.get();
    }

    public static int dip2px(Context c, float dp) {
        // Rounds non-negative values to the nearest pixel, the same as DensityUtil.dip2px.
        return (int) (dp * c.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A large-screen device (sw600dp class). */
    public static boolean isPad() {
        Context c = getContext();
        // Counts both the LARGE and XLARGE size classes. With no context yet the answer is false.
        return c != null && (c.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isAccessibilityEnabled(Context c) {
        AccessibilityManager am = (AccessibilityManager) c.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // True only while touch exploration, such as a screen reader, is on, not merely when some
        // accessibility service is enabled.
        return am != null && am.isEnabled() && am.isTouchExplorationEnabled();
    }

    /** Devices whose camera preview cannot take the card-shaped masks; none are known, so none match. */
    public static boolean isSpecialDevice(Context c) {
        return false;
    }

    public static boolean useNormalMask(Context c) {
        // Follows isSpecialDevice, so it is always false.
        return isSpecialDevice(c);
    }
}
