package com.evtanix.android.component.firstpage.feedflow.hs.yidong;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * FrameLayout that places CurveMarkFlowView children at the positions they compute themselves.
 */

public class YidongFenshiFrameLayout extends FrameLayout {

    public YidongFenshiFrameLayout(Context context) {
        super(context);

    }

    public YidongFenshiFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    /**
     * Lays out every visible child; mark flags use their own computed bounds.
     *
     * @param changed
     * @param top
     * @param left
     * @param bottom
     * @param right
     */

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child instanceof CurveMarkFlowView) {
                final CurveMarkFlowView flagView = (CurveMarkFlowView) child;
                flagView.layout(left + lp.leftMargin, top + lp.topMargin);
                int cl = flagView.getLayoutLeft();
                int ct = flagView.getLayoutTop();
                int cr = cl + flagView.getLayoutWidth();
                int cb = ct + flagView.getLayoutHeight();
                child.layout(cl, ct, cr, cb);
            } else {
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                int childLeft = getPaddingLeft() + lp.leftMargin;
                int childTop = getPaddingTop() + lp.topMargin;
                // Other children are placed at the padding and margin offset. The bottom is
                // childTop plus the child height.
                child.layout(childLeft, childTop, childLeft + childWidth, childTop
                        + childHeight);
            }
        }
    }

}
