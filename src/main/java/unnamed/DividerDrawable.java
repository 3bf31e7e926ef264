package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A divider drawn inside the bounds its owner allows (DividerBounds), less an inset at the ends: the vertical
 * inset shortens a horizontal line (in a vertical layout) from both ends, the horizontal inset a vertical line.
 */
public class DividerDrawable extends Drawable {
    private final Drawable original;
    private final DividerBounds owner;
    private final Rect rect = new Rect();
    private int verticalInset;
    private int horizontalInset;

    public DividerDrawable(Drawable original, DividerBounds owner) {
        this.original = original;
        this.owner = owner;
    }

    public Drawable getOriginal() {
        return original;
    }

    /**
     * Used only at the next bounds change; set the insets before setBounds, or they wait until the
     * bounds change again.
     */
    public void setVerticalInset(int inset) {
        verticalInset = inset;
    }

    public void setHorizontalInset(int inset) {
        horizontalInset = inset;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // The vertical inset moves left and right in, and the horizontal inset top and bottom.
        // Bounds 0..100 wide with vertical inset 8 give 8..92. The owner fills the reused rect in
        // place.
        owner.adjustBounds(rect, bounds.left + verticalInset, bounds.top + horizontalInset,
                bounds.right - verticalInset, bounds.bottom - horizontalInset);
        // The wrapped drawable always draws at the adjusted rect, never at this drawable's own
        // bounds.
        original.setBounds(rect);
    }

    @Override
    public void draw(Canvas canvas) {
        original.draw(canvas);
    }

    @Override
    public int getIntrinsicWidth() {
        return original.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return original.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        original.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        original.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return original.getOpacity();
    }
}
