/*
 * Holds drawing settings keyed by an int mode: mode 1 counts as solid, and mode 2 with a
 * ColorStateList counts as gradient. Each constructor fills only one of size or colorStateList,
 * leaving the other at 0 or null.
 */
package unnamed;

import android.content.res.ColorStateList;

public class DrawableStyle {
    public int mode;
    public int size;
    public ColorStateList colorStateList;

    public DrawableStyle(int mode, int size) {
        this.mode = mode;
        this.size = size;
    }

    public DrawableStyle(int mode, ColorStateList colorStateList) {
        this.mode = mode;
        this.colorStateList = colorStateList;
    }

    public ColorStateList getColorStateList() {
        return colorStateList;
    }

    public int getSize() {
        return size;
    }

    public boolean isSolid() {
        return mode == 1;
    }

    public boolean isGradient() {
        return colorStateList != null && mode == 2;
    }
}
