package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

/** Display cutout (notch) through the platform API: detection and the window's cutout mode. */
public final class NotchUtils {

    /**
     * Held weakly so a finished activity's window can be collected; isNotchPhone then returns
     * false.
     */
    private static WeakReference<Window> lastWindow = new WeakReference<>(null);

    private NotchUtils() {
    }

    /** True when the screen has a display cutout; known once a window has been handed to setNotchFlag. */
    public static boolean isNotchPhone() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        Window window = lastWindow.get();
        if (window == null) {
            return false;
        }
        // peekDecorView creates no decor. Before layout the insets are null, and the display check
        // below is used.
        View decor = window.peekDecorView();
        WindowInsets insets = decor == null ? null : decor.getRootWindowInsets();
        if (insets != null) {
            return insets.getDisplayCutout() != null;
        }
        // Display.getCutout exists only from Q on; on P without insets the answer is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WindowManager wm = (WindowManager) window.getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm == null ? null : wm.getDefaultDisplay();
            return display != null && display.getCutout() != null;
        }
        return false;
    }

    /** flag 1 lets the window lay out into the cutout at the short edges; 0 restores the default. */
    public static void setNotchFlag(Window window, int flag) {
        if (window == null) {
            return;
        }
        // Kept even below P, so later checks use the latest window.
        lastWindow = new WeakReference<>(window);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = flag == 1
                    ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
            // The changed cutout mode takes effect only once the params are set back on the
            // window.
            window.setAttributes(lp);
        }
    }
}
