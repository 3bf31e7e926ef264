/*
 * Converts between dp and px using the display density. Adding 0.5 before the int cast rounds
 * positive results to the nearest pixel.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

/** dp and px conversions for a context's screen. */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dip2px(Context context, float dp) {
        // For example, 3 dp at density 1.5 gives 4.5, plus 0.5 is 5.0, which casts to 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void log(String tag, String text) {
        Log.d(tag, text);
    }
}
