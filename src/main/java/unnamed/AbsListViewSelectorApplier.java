/*
 * Sets an AbsListView's list selector from an attribute value. Only views that pass canApply,
 * meaning AbsListViews with the attribute name "selector", are meant to reach applyAttribute. A
 * color value is applied as a resource id, a drawable value as a Drawable from
 * ResourceCacheManager, and each branch logs the name.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

public class AbsListViewSelectorApplier implements AttributeApply<AbsListView> {

    @Override
    public void applyAttribute(AbsListView view, AttributeValue value) {
        Drawable drawable;
        // Color values go through the resource-id overload of setSelector rather than a Drawable;
        // a value that is neither color nor drawable leaves the view's selector unchanged and logs
        // nothing.
        if (value.isColor()) {
            view.setSelector(ResourceCacheManager.getInstance().getResourceId(value.getValue()));
            DebugLog.debug("src", "_________________________________________________________");
            DebugLog.debug("src", "applyAttribute as color, name = " + value.getName());
        } else if (value.isDrawable()) {
            drawable = ResourceCacheManager.getInstance().getDrawable(value.getValue());
            view.setSelector(drawable);
            DebugLog.debug("src", "_________________________________________________________");
            DebugLog.debug("src", "applyAttribute as drawable, name = " + value.getName() + " ,isStateful=" + drawable.isStateful());
        }
    }

    @Override
    public boolean canApply(View view, String name) {
        // TextUtils.equals also accepts a null name without throwing; null never equals
        // "selector", so it returns false.
        return view instanceof AbsListView && TextUtils.equals(name, "selector");
    }

}
