package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/** Drawable helpers. */
public final class DrawableUtils {
    private DrawableUtils() {
    }

    /** A tinted copy of d that follows the colours' states. */
    public static Drawable tint(Drawable d, ColorStateList colors) {
        // mutate() comes before wrapping so the tint does not reach other drawables that share
        // this one's constant state.
        Drawable w = DrawableCompat.wrap(d.mutate());
        DrawableCompat.setTintList(w, colors);
        return w;
    }
}
