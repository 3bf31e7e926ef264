package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** View measures for the tab strip (start, end, width with margins, right-to-left) and click binding. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * Unlike ViewClickBinder, a null view throws here.
     */
    public static void setClickListener(View view, View.OnClickListener l) {
        view.setOnClickListener(l);
    }

    public static boolean isLayoutRtl(View v) {
        return v.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** The edge the tab starts at: the right one in right-to-left layouts. */
    public static int getStart(View v) {
        return isLayoutRtl(v) ? v.getRight() : v.getLeft();
    }

    /**
     * In right-to-left layouts the start lies right of the end, so end minus start is negative.
     */
    public static int getEnd(View v) {
        return isLayoutRtl(v) ? v.getLeft() : v.getRight();
    }

    /**
     * Start and end margins hold in both layout directions. Params without margins add nothing.
     */
    public static int getWidthWithMargin(View v) {
        int w = v.getWidth();
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            w += ((ViewGroup.MarginLayoutParams) lp).getMarginStart() + ((ViewGroup.MarginLayoutParams) lp).getMarginEnd();
        }
        return w;
    }

    /** Where the indicator starts under a tab: its start edge, moved in by its padding when asked. */
    public static int getIndicatorStart(View v, boolean withoutPadding) {
        int start = getStart(v);
        if (!withoutPadding) {
            return start;
        }
        return isLayoutRtl(v) ? start - v.getPaddingEnd() : start + v.getPaddingStart();
    }

    public static int getIndicatorEnd(View v, boolean withoutPadding) {
        int end = getEnd(v);
        if (!withoutPadding) {
            return end;
        }
        return isLayoutRtl(v) ? end + v.getPaddingStart() : end - v.getPaddingEnd();
    }
}
