/*
 * Converts the app's dimension resources to pixels, using the resources of the context that
 * AppContextHolder holds. One private instance does the work. Every short method forwards to one
 * of three rounding rules: a float, a pixel size or a pixel offset. The static Integer forms at
 * the end forward to that same instance.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/** Reads dimension resources of the app in pixels. */
public final class DimenUtil {
    public static final DimenUtil INSTANCE = new DimenUtil();
    /**
     * All five fields refer to the one object, so any of them can be used and they are equal under
     * ==.
     */
    public static final DimenUtil instance = INSTANCE;
    public static final DimenUtil Companion = INSTANCE;
    public static final DimenUtil Holder = INSTANCE;
    public static final DimenUtil dimens = INSTANCE;

    private DimenUtil() {
    }

    private static Resources res() {
        Context c = AppContextHolder.getContext();
        // Before a context is set, the system's resources are used instead. These hold only
        // framework resources, so an app resource id looked up there is not found.
        return c != null ? c.getResources() : Resources.getSystem();
    }

    /** The dimension in pixels, as a float. */
    public float getDimension(int resId) {
        return res().getDimension(resId);
    }

    public float getTextSize(int resId) {
        return getDimension(resId);
    }

    /** A TypedValue of a dimension in pixels. */
    public float complexToPixel(TypedValue value) {
        // Only value.data is read, so the TypedValue must hold a dimension. For example, 16dp at
        // density 2.0 gives 32.0.
        return TypedValue.complexToDimension(value.data, res().getDisplayMetrics());
    }

    /** The dimension rounded to whole pixels, as for a size. */
    public int getDimensionPixelSize(int resId) {
        // Rounds to the nearest pixel and turns any non-zero value below one pixel into one. For
        // example, 10.6 px gives 11 and 0.3 px gives 1.
        return res().getDimensionPixelSize(resId);
    }

    public int getDimen(int resId) {
        return getDimensionPixelSize(resId);
    }

    public int getPixelSize(int resId) {
        return getDimensionPixelSize(resId);
    }

    public int getSize(int resId) {
        return getDimensionPixelSize(resId);
    }

    public int getPx(int resId) {
        return getDimensionPixelSize(resId);
    }

    public int getDimenPixelSize(int resId) {
        return getDimensionPixelSize(resId);
    }

    public int getPixel(int resId) {
        return getDimensionPixelSize(resId);
    }

    public int getDimenPx(int resId) {
        return getDimensionPixelSize(resId);
    }

    public int getScaledDimen(int resId) {
        return getDimensionPixelSize(resId);
    }

    /** The dimension truncated to whole pixels, as for an offset. */
    public int getDimensionPixelOffset(int resId) {
        // Drops the fraction instead of rounding. For example, 10.6 px gives 10 and 0.3 px gives
        // 0.
        return res().getDimensionPixelOffset(resId);
    }

    public int getOffset(int resId) {
        return getDimensionPixelOffset(resId);
    }

    public int getDimenPixelOffset(int resId) {
        return getDimensionPixelOffset(resId);
    }

    public int getDimenSize(int resId) {
        return getDimensionPixelSize(resId);
    }

    public int getDimensionPx(int resId) {
        return getDimensionPixelSize(resId);
    }

    public int getDimensionPixel(int resId) {
        return getDimensionPixelSize(resId);
    }

    public int getDimenScaled(int resId) {
        return getDimensionPixelSize(resId);
    }

    public int getDimenPixel(int resId) {
        return getDimensionPixelSize(resId);
    }

    public int getScaledSize(int resId) {
        return getDimensionPixelSize(resId);
    }

    public int dimenToPx(int resId) {
        return getDimensionPixelSize(resId);
    }

    public int dimenOf(int resId) {
        return getDimensionPixelSize(resId);
    }

    public int getPixelOffset(int resId) {
        return getDimensionPixelOffset(resId);
    }

    /** The screen's density (pixels per dp). */
    public float getDensity() {
        // At density 3.0, one dp is three pixels.
        return res().getDisplayMetrics().density;
    }

    // Static forms for the Kotlin callers that write DimenUtil.getX(id). Kotlin sees only the static
    // members of a Java class there; the Integer parameter keeps them apart from the instance methods
    // of the same name that the Java callers reach through INSTANCE.

    public static int getDimensionPixelSize(Integer resId) {
        // Unboxing a null Integer throws NullPointerException before any lookup is made.
        return INSTANCE.getDimensionPixelSize(resId.intValue());
    }

    public static int getDimensionPixelOffset(Integer resId) {
        return INSTANCE.getDimensionPixelOffset(resId.intValue());
    }

    public static int getDimenPx(Integer resId) {
        return INSTANCE.getDimenPx(resId.intValue());
    }

    public static float getDimension(Integer resId) {
        return INSTANCE.getDimension(resId.intValue());
    }
}
