/*
 * Wraps one list item child. It measures the child with unlimited height, then places it flush
 * with the top when gravity is Gravity.TOP and flush with the bottom for any other value. Because
 * clipping is on, a wrapper shorter than its child hides the part of the child that falls outside.
 */
package com.mobeta.android.dslv;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * The list item wrapper of the drag-sort list: a ViewGroup holding one child, laid out at the top or
 * the bottom (its gravity) of the item's height.
 */
public class DragSortItemView extends ViewGroup {
    private int gravity = Gravity.TOP;

    public DragSortItemView(Context context) {
        super(context);
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setClipChildren(true);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getGravity() {
        return gravity;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View child = getChildAt(0);
        if (child == null) return;
        int h = getMeasuredHeight();
        if (gravity == Gravity.TOP) {
            child.layout(0, 0, getMeasuredWidth(), child.getMeasuredHeight());
        } else {
            // Bottom alignment: a wrapper height of 100 and a child height of 60 put the child at
            // 40..100.
            child.layout(0, h - child.getMeasuredHeight(), getMeasuredWidth(), h);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        View child = getChildAt(0);
        if (child == null) {
            setMeasuredDimension(width, 0);
            return;
        }
        if (child.isLayoutRequested()) {
            // The child is measured only when it has asked for layout; otherwise its previous
            // measured height is reused.
            measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            // With no height limit, the wrapper takes a positive layout-params height, else the
            // child's own height; WRAP_CONTENT is negative, so it falls through to the child.
            height = lp != null && lp.height > 0 ? lp.height : child.getMeasuredHeight();
        }
        setMeasuredDimension(width, height);
    }
}

