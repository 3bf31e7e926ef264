/*
 * Equalises the minimum widths of a title bar's left and right containers so the title between
 * them stays centred.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.view.TitleBar;

/** Keeps the title centred after a side of the title bar changed: both sides get the wider one's width. */
public class TitleBarBalancer {
    public static void balanceSides(TitleBar titleBar) {
        if (titleBar == null) {
            return;
        }
        LinearLayout left = titleBar.getmLeftContainer();
        LinearLayout right = titleBar.getmRightContainer();
        if (left == null || right == null) {
            return;
        }
        // Old minimums are cleared first; otherwise the measurement would return the last balanced
        // width and the sides could only grow. With left 40 px and right 100 px both become 100.
        left.setMinimumWidth(0);
        right.setMinimumWidth(0);
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        left.measure(spec, spec);
        right.measure(spec, spec);
        int width = Math.max(left.getMeasuredWidth(), right.getMeasuredWidth());
        left.setMinimumWidth(width);
        right.setMinimumWidth(width);
        titleBar.requestLayout();
    }
}
