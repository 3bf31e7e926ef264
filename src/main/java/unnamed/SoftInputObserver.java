/*
 * Listens to global layouts of an activity's decor view and compares the visible frame height with
 * a reference height to decide whether the soft keyboard is up. register calls unregister first,
 * so only one view is observed at a time. unregister also resets the flag.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/** Watches an activity's window for the soft keyboard: it is showing when the visible height falls well below the given content height. */
public class SoftInputObserver implements ViewTreeObserver.OnGlobalLayoutListener {
    private View root;
    private int fullHeight;
    private boolean showing;

    public void register(Activity activity, int contentHeight) {
        unregister();
        if (activity == null) {
            return;
        }
        root = activity.getWindow().getDecorView();
        fullHeight = contentHeight;
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void unregister() {
        if (root != null) {
            root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            root = null;
        }
        showing = false;
    }

    public boolean isRegistered() {
        return root != null;
    }

    public boolean isSoftInputShowing() {
        return showing;
    }

    @Override
    public void onGlobalLayout() {
        if (root == null) {
            return;
        }
        Rect r = new Rect();
        root.getWindowVisibleDisplayFrame(r);
        int base = fullHeight > 0 ? fullHeight : root.getHeight();
        // The keyboard counts as showing when more than a quarter of the base is hidden: with base
        // 2000 and a visible height of 1400, 600 > 500 gives true.
        showing = base > 0 && base - r.height() > base / 4;
    }
}
