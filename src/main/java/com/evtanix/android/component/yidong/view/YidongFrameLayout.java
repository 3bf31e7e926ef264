/*
 * Lays out a frame container in which tag views work out their own position and size. Every other
 * visible child is placed at its left and top margins with its measured size, so gravity and this
 * layout's padding are not applied. GONE children get no layout pass.
 */
package com.evtanix.android.component.yidong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.evtanix.android.component.firstpage.feedflow.hs.yidong.CurveMarkFlowView;

public class YidongFrameLayout extends FrameLayout {

    public YidongFrameLayout(Context context) {
        super(context);
    }

    public YidongFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Children are placed relative to this view, since layout coordinates are relative to this
     * view. Hidden (GONE) children are skipped.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
                //独立处理tag 的布局
                if (child instanceof CurveMarkFlowView) {
                    CurveMarkFlowView tagView = (CurveMarkFlowView) child;
                    // The tag view receives its margins first and then reports the rectangle it
                    // computed from them. Its measured size is not used here.
                    tagView.layout(lp.leftMargin, lp.topMargin);
                    int lLeft = tagView.getLayoutLeft();
                    int lTop = tagView.getLayoutTop();
                    int rRight = lLeft + tagView.getLayoutWidth();
                    int rBottom = lTop + tagView.getLayoutHeight();
                    child.layout(lLeft, lTop, rRight, rBottom);

                } else {
                    int width = child.getMeasuredWidth();
                    int height = child.getMeasuredHeight();

                    // Other children sit at their top-left margins.
                    int childLeft = lp.leftMargin;
                    int childTop = lp.topMargin;
                    child.layout(childLeft, childTop,
                            childLeft + width, childTop + height);
                }
            }
        }
    }
}
