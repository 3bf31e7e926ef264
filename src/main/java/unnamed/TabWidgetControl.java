package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A feed page's hold on the bottom tab bar: the page attaches itself while it is in front and
 * detaches when it goes. What the control then changes on the tab bar is not known from its
 * callers; it only records the view it serves.
 */
public class TabWidgetControl {
    /**
     * Weak, so the control does not keep a page's view alive once nothing else holds it.
     */
    private WeakReference<View> owner;

    public void attach(View view) {
        owner = new WeakReference<>(view);
    }

    public void detach(View view) {
        // Only the view now attached can detach; a late detach from an earlier view leaves the
        // newer one attached.
        if (owner != null && owner.get() == view) {
            owner = null;
        }
    }

    /** The attached view, null when none is. */
    public View getOwner() {
        return owner == null ? null : owner.get();
    }
}
