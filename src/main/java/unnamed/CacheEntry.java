/*
 * Wraps either a colour state list or a plain int colour; a non-stateful list counts as a plain
 * colour, so isColorStateList and isColor always answer opposite ways.
 */
package unnamed;

import android.content.res.ColorStateList;

/** A cached colour resource: a colour state list or a plain colour. */
public class CacheEntry {
    private final ColorStateList colorStateList;
    private final int color;

    public CacheEntry(ColorStateList colorStateList, int color) {
        this.colorStateList = colorStateList;
        this.color = color;
    }

    public boolean isColorStateList() {
        return colorStateList != null && colorStateList.isStateful();
    }

    public ColorStateList getColorStateList() {
        return colorStateList;
    }

    public boolean isColor() {
        return colorStateList == null || !colorStateList.isStateful();
    }

    public int getColor() {
        // A present list wins over the int: its default colour is returned.
        return colorStateList != null ? colorStateList.getDefaultColor() : color;
    }
}
