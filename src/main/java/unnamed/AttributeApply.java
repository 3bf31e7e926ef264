package unnamed;

import android.view.View;

/** Applies one skinnable attribute (such as "textColor") to the views it fits. */
public interface AttributeApply<T extends View> {
    /** Whether this applier handles the attribute {@code name} on {@code view}. */
    boolean canApply(View view, String name);

    void applyAttribute(T view, AttributeValue value);
}
