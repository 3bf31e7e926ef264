package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * Gives a view a themed attribute from a colour resource, in the current theme. Only the
 * "textColor" and "background" attributes are used by its callers; others are left alone.
 */
public final class SkinUtil {
    private SkinUtil() {
    }

    public static void setSkinAttr(View view, String attrName, int resId) {
        if (view == null || resId == -1 || resId == 0) {
            return;
        }
        int color = ThemeUtils.getColor(view.getContext(), resId);
        if ("textColor".equals(attrName) && view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if ("background".equals(attrName)) {
            view.setBackgroundColor(color);
        }
    }
}
