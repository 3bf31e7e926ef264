/*
 * RecyclerView decoration that reserves space after each item and fills it with a solid color:
 * below items in VERTICAL orientation and to their right otherwise. getItemOffsets sets the space.
 * onDraw paints a dividerSize strip at the bottom or right edge of each attached child's decorated
 * bounds and follows the child's translation, so the line moves with item animations. drawLast
 * controls whether the last item gets space and a line.
 */
package com.evtanix.android.weituo.conditionorder.utils.recycleview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 分割线
 */
public class CommonDivider extends RecyclerView.ItemDecoration {

    /**
     * Stays VERTICAL when the two-argument constructor is used.
     */
    private int orientation = DividerItemDecoration.VERTICAL;
    private Drawable drawable;
    /**
     * Reused for every child so drawing does not allocate.
     */
    private final Rect bounds = new Rect();
    /**
     * Inset applied at both ends of horizontal lines only; vertical lines span the full height.
     */
    private int paddingSpace;
    private boolean drawLast = true;

    /**
     * Thickness in pixels; both constructors raise 0 or negative values to 1.
     */
    private int dividerSize;
    private int headerCount;

    public void setColor(int color) {
        // Replaces the drawable; the new color shows the next time the list draws.
        drawable = new ColorDrawable(color);
    }

    public void setDrawLast(boolean b) {
        drawLast = b;
    }

    public CommonDivider(int orientation, int dividerSize, int color, int paddingSpace) {
        if (dividerSize <= 0)
            this.dividerSize = 1;
        else
            this.dividerSize = dividerSize;
        this.orientation = orientation;
        this.paddingSpace = paddingSpace;
        drawable = new ColorDrawable(color);
    }

    public CommonDivider(int dividerSize, int color) {
        if (dividerSize <= 0)
            this.dividerSize = 1;
        else
            this.dividerSize = dividerSize;
        drawable = new ColorDrawable(color);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Without a layout manager there are no laid-out children to decorate.
        if (parent.getLayoutManager() == null) {
            return;
        }
        if (orientation == DividerItemDecoration.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    //画横线, 这里的parent其实是显示在屏幕显示的这部分
    private void drawVertical(Canvas c, RecyclerView parent) {
        c.save();
        final int left;
        final int right;
        // With clipToPadding, lines are kept inside the padded area and clipped to it; otherwise
        // they span the full width.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            c.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }
        final int leftMarget = left + paddingSpace;
        final int rightMarget = right - paddingSpace;
        // With drawLast off, the last attached child gets no line.
        final int childCount = drawLast ? parent.getChildCount() : parent.getChildCount() - 1;
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            //对于当前的itemview中的每个元素view，都是竖直排列的
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // The decorated bottom includes the space from getItemOffsets, so the line fills that
            // space; translationY keeps it with the child during animations.
            final int bottom = bounds.bottom + Math.round(ViewCompat.getTranslationY(child));
            // Example: bounds.bottom 200 and dividerSize 2 with no translation draw the line from
            // 198 to 200.
            final int top = bottom - dividerSize;
            drawable.setBounds(leftMarget, top, rightMarget, bottom);
            drawable.draw(c);
        }
        c.restore();
    }


    //画竖线
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        c.save();
        final int top;
        final int bottom;
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            c.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        // Every attached child gets a line here; drawLast is not applied in this orientation.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);//原始位置的坐标
            final int right = bounds.right + Math.round(ViewCompat.getTranslationX(child));
            final int left = right - dividerSize;
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(c);
        }
        c.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only positions at or above headerCount get space; headerCount stays 0, so only views
        // without an adapter position (NO_POSITION, -1) are skipped.
        if (parent.getChildAdapterPosition(view) >= headerCount) {
            // With drawLast off, the last adapter item reserves no space.
            if (!drawLast && parent.getChildAdapterPosition(view) == (parent.getAdapter().getItemCount() - 1))
                outRect.set(0, 0, 0, 0);
            else {
                if (orientation == DividerItemDecoration.VERTICAL) {
                    outRect.set(0, 0, 0, dividerSize);//底部偏移分割线的粗细
                } else {
                    // Horizontal: the space goes on the right edge, where drawHorizontal draws.
                    outRect.set(0, 0, dividerSize, 0);
                }
            }
        }
    }
}
