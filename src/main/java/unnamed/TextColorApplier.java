/*
 * Handles the textColor attribute for TextView. canApply accepts only that pairing, and
 * applyAttribute looks up the attribute value in the shared ResourceCacheManager and sets it
 * either as a color state list or as a single color.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class TextColorApplier implements AttributeApply<TextView> {
    @Override
    public boolean canApply(View view, String name) {
        // TextUtils.equals returns false for a null name, so this check cannot throw on one.
        return view instanceof TextView && TextUtils.equals(name, "textColor");
    }

    @Override
    public void applyAttribute(TextView view, AttributeValue attribute) {
        CacheEntry cacheEntry = ResourceCacheManager.getInstance().getCacheEntry(attribute.getValue());
        // The state list is tried first; an entry that is neither kind leaves the color unchanged
        // and logs nothing.
        if (cacheEntry.isColorStateList()) {
            ColorStateList colorStateList = cacheEntry.getColorStateList();
            view.setTextColor(colorStateList);
            DebugLog.log("src", "_________________________________________________________");
            DebugLog.log("textColor", "applyAttribute as ColorStateList, name = " + attribute.getName());
        } else if (cacheEntry.isColor()) {
            int color = cacheEntry.getColor();
            view.setTextColor(color);
            DebugLog.log("src", "_________________________________________________________");
            DebugLog.log("textColor", "applyAttribute as color, name = " + attribute.getName());
        }
    }
}
