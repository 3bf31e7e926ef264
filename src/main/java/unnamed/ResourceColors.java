/*
 * Resolves resource ids through ThemeManager: colours against the application instance, drawables
 * against the caller's context.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;

/** Colours and drawables of the current (day or night) theme. */
public final class ResourceColors {
    private ResourceColors() {
    }

    public static int getColor(int resId) {
        return ThemeManager.getColor(HexinApplication.getInstance(), resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        // The id is first swapped by ThemeManager for the current theme's drawable id, then loaded
        // with the context's own theme.
        return context.getResources().getDrawable(ThemeManager.getDrawableRes(context, resId), context.getTheme());
    }
}
