package unnamed;

import android.graphics.drawable.GradientDrawable;

/** A rectangle of one colour with rounded corners (and an optional stroke). */
public class RoundCornerDrawable extends GradientDrawable {
    /**
     * Radius and stroke are left to the caller, so corners stay square until a radius is set.
     */
    public RoundCornerDrawable(int color) {
        setShape(RECTANGLE);
        setColor(color);
    }
}
