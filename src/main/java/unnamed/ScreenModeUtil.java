package unnamed;

import android.content.res.Configuration;

import com.evtanix.plat.android.HexinApplication;

/**
 * The screen mode the layouts adapt to: tablet and wide screens from the configuration, and the
 * display modes of this build (standard phone look: title bar shown, text tabs, no immersive or
 * special mode, stock groups on).
 */
public final class ScreenModeUtil {
    private ScreenModeUtil() {
    }

    private static Configuration config() {
        HexinApplication app = HexinApplication.getInstance();
        return app != null ? app.getResources().getConfiguration() : null;
    }

    /** A tablet: the smallest width is 600dp or more. */
    public static boolean isPadMode() {
        Configuration c = config();
        return c != null && c.smallestScreenWidthDp >= 600;
    }

    public static boolean shouldCropImage() { return isPadMode(); }
    public static boolean isSplitEnabled() { return isPadMode(); }

    /** The current width is 600dp or more (a tablet, or a wide window). */
    public static boolean isWideScreen() {
        Configuration c = config();
        return c != null && c.screenWidthDp >= 600;
    }

    /** A narrow phone: under 360dp wide. */
    public static boolean isSmallScreen() {
        Configuration c = config();
        return c != null && c.screenWidthDp > 0 && c.screenWidthDp < 360;
    }

    public static boolean isImmersiveMode() { return false; }
    public static boolean isTitleBarShown() { return true; }
    public static boolean isSpecialMode() { return false; }
    public static boolean isTabIconMode() { return false; }
    public static boolean isStockGroupViewEnabled() { return true; }
    /** Whether font changes are refused in this mode; never in the standard mode. */
    public static boolean isDenied() { return false; }
}
