package unnamed;

import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

/**
 * The default inflater configuration: makes a skinnable attribute for each layout attribute
 * that one of the built-in appliers (text colour, hint colour, image source, list selector)
 * handles, and none for the others.
 */
public class DefaultCacheConfig implements InflaterHook {
    /**
     * Each applier handles one kind of attribute: text colour, hint colour, image source or list
     * selector. The order of this chain decides which applier findApply picks when more than one
     * could take the same attribute.
     */
    private final AttributeApplyList applies = new AttributeApplyList()
            .prependApply(new AbsListViewSelectorApplier())
            .prependApply(new ImageSrcAttributeApplier())
            .prependApply(new HintTextColorApplier())
            .prependApply(new TextColorApplier());

    /** For the attribute {@code name} of {@code view} that refers to the resource {@code resId}. */
    @Override
    public AttributeValue createView(View view, AttributeSet attrs, int index, String name, int resId) {
        // No applier for this view and attribute means the attribute is not skinnable, so nothing
        // is kept for it.
        AttributeApply apply = applies.findApply(view, name);
        if (apply == null) {
            return null;
        }
        try {
            Resources resources = view.getResources();
            return new ClickableItem(apply, name, resId, resources.getResourceEntryName(resId),
                    resources.getResourceTypeName(resId));
        } catch (Resources.NotFoundException e) {
            // A resource id whose entry or type name cannot be resolved yields no attribute
            // instead of failing the inflation.
            return null;
        }
    }
}
