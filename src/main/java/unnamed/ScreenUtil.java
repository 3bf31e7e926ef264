package unnamed;

import android.content.Context;

/**
 * Screen sizes in pixels for DeviceParams, from {@link ScreenUtils}. The scale the page runtime
 * expects is taken to be the display density (pixels per dp); no caller shows otherwise.
 */
public final class ScreenUtil {
    private ScreenUtil() {
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtils.getScreenHeight(context);
    }

    public static int getRealScreenHeight(Context context) {
        return ScreenUtils.getRealScreenHeight(context);
    }

    public static float getScale(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
