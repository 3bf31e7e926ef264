/*
 * Inflates a layout with the parent's context and attachToRoot false, so the parent supplies
 * layout params but the view is not added. The receiver and the result are both null-checked.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

public final class ViewGroupExtKt {
    public static final View inflateItemView(ViewGroup viewGroup, @LayoutRes int layoutId) {
        KotlinIntrinsics.checkReceiverNotNull(viewGroup, "$this$getItemView");
        View item_view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        KotlinIntrinsics.checkValueNotNull(item_view, "LayoutInflater.from(this…layoutResId, this, false)");
        return item_view;
    }
}
