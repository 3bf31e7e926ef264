/*
 * Applies a "src" attribute to an ImageView. The ResourceCacheManager singleton turns the
 * attribute's value into a resource id when the value is marked as a color, or into a Drawable
 * when it is marked as a drawable. canApply decides which view and key reach applyAttribute.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

public class ImageSrcAttributeApplier implements AttributeApply<ImageView> {
    @Override
    public boolean canApply(View target, String key) {
        // The key must equal "src" exactly; TextUtils.equals makes a null key a plain mismatch.
        return target instanceof ImageView && TextUtils.equals(key, "src");
    }

    @Override
    public void applyAttribute(ImageView target, AttributeValue value) {
        // Color is tested first, so a value marked both ways takes the color path; a value marked
        // neither way leaves the view unchanged.
        if (value.isColor()) {
            target.setImageResource(
                    ResourceCacheManager.getInstance().getResourceType(value.getValue()));
            DebugLog.log("src", "_________________________________________________________");
            DebugLog.log("src", "applyAttribute as color, name = " + value.getName());
        } else if (value.isDrawable()) {
            // The drawable comes from the shared cache and is set on the view directly.
            Drawable drawable = ResourceCacheManager.getInstance().getDrawable(value.getValue());
            target.setImageDrawable(drawable);
            DebugLog.log("src", "_________________________________________________________");
            DebugLog.log("src", "applyAttribute as drawable, name = " + value.getName() + " ,isStateful=" + drawable.isStateful());
        }
    }
}
