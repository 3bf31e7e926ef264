package unnamed;

import android.util.AttributeSet;
import android.view.View;

/** Turns one skinnable attribute of an inflated view into the value that re-applies it; null when it does not apply. */
public interface InflaterHook {
    /**
     * Returns null when this hook does not handle the attribute.
     */
    AttributeValue createView(View view, AttributeSet attrs, int index, String name, int resId);
}
