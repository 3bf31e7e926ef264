package unnamed;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;

import com.evtanix.plat.monitrade.R;

/** The colour of a page's title bar, for VIP or normal users, in the day or night theme. */
public final class ToolbarColorHelper {
    /**
     * Only static methods, so it is never instantiated.
     */
    private ToolbarColorHelper() {
    }

    /** The title bar colour; a theme mode of {@link ThemeUtils#NIGHT} takes the colour's "_night" form where there is one. */
    public static int getToolbarColor(Context context, boolean isVip, int themeMode) {
        int res = isVip ? R.color.titlebar_vip_bg : R.color.titlebar_normal_bg;
        if (themeMode == ThemeUtils.NIGHT) {
            Resources r = context.getResources();
            // Looks for the colour named like the base one plus "_night", e.g.
            // titlebar_vip_bg_night; getIdentifier returns 0 when there is none.
            int night = r.getIdentifier(r.getResourceEntryName(res) + "_night", "color", context.getPackageName());
            // Without a night form the day colour is kept.
            if (night != 0) {
                res = night;
            }
        }
        return ContextCompat.getColor(context, res);
    }
}
