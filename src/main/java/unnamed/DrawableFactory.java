package unnamed;

import android.graphics.drawable.Drawable;

/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class DrawableFactory {
    public static Drawable createDrawable(int p0, int p1, int p2, int p3) { return null; }
    public static Object createRoundCornerDrawable(int p0, int p1, int p2, int p3) { return null; }
    public static Object createRoundDrawable(int p0, int p1, int p2, int p3) { return null; }
    public static Drawable createSolidDrawable(int p0, int p1, int p2, int p3) { return null; }
    public static Drawable createRoundRectDrawable(int p0, int p1, int p2, int p3) { return null; }
    public static Drawable createShapeDrawable(int p0, int p1, int p2, int p3) { return null; }
    public static Object createStrokeDrawable(int p0, int p1, int p2, int p3) { return null; }
    public static Object createRoundDrawable(int p0, float[] p1, int p2, int p3) { return null; }
    public static Drawable createRoundRect(int p0, int p1, int p2, int p3) { return null; }
}
