/*
 * Small static helpers for screen size, tablet detection, display rotation, status-bar colour and
 * the full-screen flag. The size and dp helpers delegate to DeviceUtils and FileUtils2, while the
 * rest read or set Android configuration and window flags directly.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.Surface;
import android.view.Window;
import android.view.WindowManager;

/** Window and screen helpers of account opening. */
public final class WindowUtils {
    private WindowUtils() {
    }

    public static int dip2px(Context c, float dp) {
        return DeviceUtils.dip2px(c, dp);
    }

    /** {width, height} in pixels. */
    public static int[] getScreenSize(Context c) {
        return FileUtils2.getScreenSize(c);
    }

    public static boolean isPad(Context c) {
        // The smallest width does not change with orientation, so a device with at least 600dp on
        // its shorter side counts as a pad in portrait and landscape alike.
        return c.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** The display's rotation in degrees (0, 90, 180, 270). */
    public static int getDisplayRotation(Activity a) {
        switch (a.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                // ROTATION_0 and any unexpected value both give 0.
                return 0;
        }
    }

    public static void setStatusBarColor(Window window, int color) {
        // Without this flag the window does not draw the status bar background, so the colour set
        // next would not show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** Full screen on or off. */
    public static void configure(Window window, boolean fullScreen) {
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
