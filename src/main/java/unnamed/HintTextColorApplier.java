/*
 * Sets a TextView's hint color from the cached resource that an attribute value names. canApply
 * accepts only TextViews whose attribute name is exactly textColorHint, and applyAttribute then
 * looks up the cache entry and uses its ColorStateList if it holds one, else its plain color.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Applies the attribute {@code textColorHint}.
 */
public class HintTextColorApplier implements AttributeApply<TextView> {

    @Override
    public boolean canApply(View view, String name) {
        return view instanceof TextView
                && TextUtils.equals(name, "textColorHint");
    }

    @Override
    public void applyAttribute(TextView view, AttributeValue attribute) {
        CacheEntry entry = ResourceCacheManager.getInstance().getCacheEntry(attribute.getValue());
        // A ColorStateList is checked first, so an entry that holds both uses the state list; an
        // entry with neither leaves the hint color unchanged and logs nothing.
        if (entry.isColorStateList()) {
            view.setHintTextColor(entry.getColorStateList());
            DebugLog.log("src", "_________________________________________________________");
            DebugLog.log("textColor", "applyAttribute as ColorStateList, name = " + attribute.getName());
        } else if (entry.isColor()) {
            view.setHintTextColor(entry.getColor());
            DebugLog.log("src", "_________________________________________________________");
            DebugLog.log("textColor", "applyAttribute as color, name = " + attribute.getName());
        }
    }
}
