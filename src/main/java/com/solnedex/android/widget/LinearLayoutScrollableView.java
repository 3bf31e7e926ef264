/*
 * A horizontally scrollable content view whose range is the total width of its children minus its
 * own inner width. The total is cached after each layout and recomputed if the cache is not yet
 * positive. Each direct child counts as one column, and the view always reports itself as
 * scrollable.
 */
package com.solnedex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import unnamed.ScrollableDelegate;

public class LinearLayoutScrollableView extends TableTextItemContentView
        implements ScrollableDelegate {
    /**
     * -1 means not yet computed; onLayout replaces it each time.
     */
    public int cachedScrollWidth = -1;

    public LinearLayoutScrollableView(android.content.Context context) {
        super(context);
    }

    public LinearLayoutScrollableView(android.content.Context context, @Nullable android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayoutScrollableView(android.content.Context context, @Nullable android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sums child widths without margins; before the first layout every width is 0.
     */
    private int getScrollWidth() {
        int scrollWidth = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            scrollWidth += childView.getWidth();
        }
        return scrollWidth;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Computed after the children are placed, so their widths are final.
        cachedScrollWidth = getScrollWidth();
    }

    @Override
    public int availableToScroll() {
        // Recomputes if nothing positive is cached yet, for example before the first layout.
        if (cachedScrollWidth <= 0) {
            cachedScrollWidth = getScrollWidth();
        }
        // Example: five children of 120 give 600; a width of 400 with 10 padding on each side
        // leaves 380, so the range is 220. Children that fit give 0.
        int maxScrollWidth = cachedScrollWidth - (getWidth() - getPaddingLeft() - getPaddingRight());
        return maxScrollWidth < 0 ? 0 : maxScrollWidth;
    }

    @Override
    public int getColumnCount() {
        return getChildCount();
    }

    @Override
    public boolean isScrollable() {
        return true;
    }

    @Override
    public void setScrollViewTableData(String[] horizontalStrings, int columnWidth,
                                       int tableTotalColumnCount, int totalRecordCount, int currentSelectedRecord) {
        super.setScrollViewTableData(horizontalStrings, columnWidth, tableTotalColumnCount,
                totalRecordCount, currentSelectedRecord);
    }
}
