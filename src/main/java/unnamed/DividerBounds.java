package unnamed;

import android.graphics.Rect;

/** A view that moves its divider's edges in (e.g. by its padding): sets rect from the bounds given and returns it. */
public interface DividerBounds {
    /**
     * The bounds come already inset. DividerDrawable reads rect afterwards and ignores the return
     * value, so rect must be filled in place.
     */
    Rect adjustBounds(Rect rect, int l, int t, int r, int b);
}
