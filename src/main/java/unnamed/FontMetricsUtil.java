package unnamed;

import android.graphics.Paint;

/** Text measures of a paint. */
public final class FontMetricsUtil {
    private FontMetricsUtil() {
    }

    /** The height of a line of the paint's text (descent minus ascent). */
    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so the result is positive, e.g. ascent -28 and descent 7 give 35.
        return fm.descent - fm.ascent;
    }
}
