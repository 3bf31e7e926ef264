package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

public final class ScreenUtils {

    /** Returns screen width in pixels. */
    public static int getScreenWidth() {
        // -1 signals that no WindowManager was available.
        WindowManager wm = (WindowManager) AppContext.get().getSystemService(Context.WINDOW_SERVICE);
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
        WindowManager wm = (WindowManager) AppContext.get().getSystemService(Context.WINDOW_SERVICE);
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
        WindowManager wm = (WindowManager) AppContext.get().getSystemService(Context.WINDOW_SERVICE);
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
        return AppContext.get().getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait(){
        return AppContext.get().getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT;
    }
}
