/*
 * Static helpers that read display size and density from a Context, plus a view's position in its
 * window. Size methods ask the WindowManager service and return -1 when it is unavailable. The
 * "real" variants include system decorations where the API allows; the plain ones report the
 * display area.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

public class DisplayUtils {

    /**
     * 获取显示区域的高度。
     */
    public static int getScreenHeight(Context context) {
        // -1 is returned when the system provides no WindowManager.
        int screenHeight = -1;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Point point = new Point();
            windowManager.getDefaultDisplay().getSize(point); //忽略虚拟导航栏
            screenHeight = point.y;
        }
        return screenHeight;
    }

    /**
     * 获取显示区域的宽度。
     */
    public static int getScreenWidth(Context context) {
        int screenWidth = -1;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Point point = new Point();
            windowManager.getDefaultDisplay().getSize(point); //忽略虚拟导航栏
            screenWidth = point.x;
        }
        return screenWidth;
    }

    /**
     * 获取屏幕的真实高度，无法获取时返回显示区域的高度。
     */
    public static int getFullScreenHeight(@NonNull Context context) {
        // Real metrics are read only through an Activity's window manager; any other context, or a
        // non-positive result, falls back to getScreenHeight.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
            int result = displayMetrics.heightPixels;
            if (result > 0) {
                return result;
            }
        }
        return getScreenHeight(context);
    }

    /**
     * 获取屏幕密度
     */
    public static float getDensity(Context context) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.density;
    }

    /**
     * 获取屏幕的真实高度。
     */
    public static int getRealScreenHeight(Context context) {
        int screenHeight = -1;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Point point = new Point();
            // getRealSize exists from API 17 on; older devices fall back to getSize, which reports
            // the display area without system decorations.
            if (Build.VERSION.SDK_INT >= 17) {
                windowManager.getDefaultDisplay().getRealSize(point);
            } else {
                windowManager.getDefaultDisplay().getSize(point);//忽略虚拟导航栏
            }
            screenHeight = point.y;
        }
        return screenHeight;
    }

    /**
     * 获取屏幕的真实宽度。
     */
    public static int getRealScreenWidth(Context context) {
        int screenWidth = -1;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Point point = new Point();
            if (Build.VERSION.SDK_INT >= 17) {
                windowManager.getDefaultDisplay().getRealSize(point);
            } else {
                windowManager.getDefaultDisplay().getSize(point); //忽略虚拟导航栏
            }
            screenWidth = point.x;
        }
        return screenWidth;
    }

    /**
     * Returns a new two-element array with the view's x at index 0 and y at index 1, in window
     * coordinates.
     */
    public static int[] getLocationInWindow(View view) {
        int[] array = new int[2];
        view.getLocationInWindow(array);
        return array;
    }

    /** The height of the app's window: the display area, as getScreenHeight gives it. */
    public static int getWindowHeight(Context context) {
        return getScreenHeight(context);
    }
}
