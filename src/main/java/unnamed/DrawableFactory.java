package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/** Rectangles drawn in code: a fill colour, a corner radius and an optional stroke. */
public final class DrawableFactory {
    private DrawableFactory() {
    }

    /** A rectangle with the fill colour, corner radius, and a stroke of the colour and width (0 for none). */
    public static RoundCornerDrawable createRoundCornerDrawable(int color, int radius, int strokeColor, int strokeWidth) {
        RoundCornerDrawable d = new RoundCornerDrawable(color);
        d.setCornerRadius(radius);
        // A width of 0 or less draws no stroke, and the stroke colour is then unused.
        if (strokeWidth > 0) {
            d.setStroke(strokeWidth, strokeColor);
        }
        return d;
    }

    /** The same with a radius for each corner (8 values: top-left x, y, top-right x, y, ...). */
    public static RoundCornerDrawable createRoundDrawable(int color, float[] radii, int strokeColor, int strokeWidth) {
        // The single radius is set to 0 first and the radii after it, so the per-corner values are
        // the ones set last.
        RoundCornerDrawable d = createRoundCornerDrawable(color, 0, strokeColor, strokeWidth);
        d.setCornerRadii(radii);
        return d;
    }

    /**
     * The overloads from here on all make the same rectangle and differ only in name and return
     * type.
     */
    public static RoundCornerDrawable createRoundDrawable(int color, int radius, int strokeColor, int strokeWidth) {
        return createRoundCornerDrawable(color, radius, strokeColor, strokeWidth);
    }

    public static RoundCornerDrawable createStrokeDrawable(int color, int radius, int strokeColor, int strokeWidth) {
        return createRoundCornerDrawable(color, radius, strokeColor, strokeWidth);
    }

    public static Drawable createDrawable(int color, int radius, int strokeColor, int strokeWidth) {
        return createRoundCornerDrawable(color, radius, strokeColor, strokeWidth);
    }

    public static Drawable createSolidDrawable(int color, int radius, int strokeColor, int strokeWidth) {
        return createRoundCornerDrawable(color, radius, strokeColor, strokeWidth);
    }

    public static Drawable createRoundRectDrawable(int color, int radius, int strokeColor, int strokeWidth) {
        return createRoundCornerDrawable(color, radius, strokeColor, strokeWidth);
    }

    public static Drawable createRoundRect(int color, int radius, int strokeColor, int strokeWidth) {
        return createRoundCornerDrawable(color, radius, strokeColor, strokeWidth);
    }

    /** A shape of the width and height in the colour: a rectangle (0) or an oval (1). */
    public static Drawable createShapeDrawable(int width, int height, int color, int shape) {
        GradientDrawable d = new GradientDrawable();
        // Any shape value other than 1 gives a rectangle: 0, 2 or -1 all do.
        d.setShape(shape == 1 ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        d.setColor(color);
        // This sets only the intrinsic size. The drawn area still comes from setBounds, so a view
        // may stretch it.
        d.setSize(width, height);
        return d;
    }
}
