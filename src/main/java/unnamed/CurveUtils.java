package unnamed;

import android.graphics.Paint;
import android.graphics.Path;

/** Drawing helpers of the curve marks. */
public final class CurveUtils {
    /** A path reused by the mark drawer (main thread only). */
    public static final Path path = new Path();

    private CurveUtils() {
    }

    /** The y pixel of value between max (at top) and min (at bottom) of the area top..bottom. */
    public static int getPosition(double value, double min, double max, int top, int bottom) {
        // A flat range would divide by zero, so every value goes to the middle of the area.
        if (max == min) {
            return (top + bottom) / 2;
        }
        // E.g. min 10, max 20, top 0, bottom 100: 15 gives 50 and 20 gives 0. Values outside
        // min..max land outside the area.
        return (int) Math.round(top + (max - value) / (max - min) * (bottom - top));
    }

    public static float getTextHeight(Paint paint) {
        return FontMetricsUtil.getTextHeight(paint);
    }
}
