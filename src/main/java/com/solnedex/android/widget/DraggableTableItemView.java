/*
 * RelativeLayout base for table rows. After inflation it finds its fixed child and its scrollable
 * child by interface and implements ScrollableTableItem. Scroll range, scrollability and scroll
 * column count are delegated to the scrollable child, with 0 or false when there is none. The
 * fixed column count comes from the fixed child, and the total column count is the sum of both.
 */
package com.solnedex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import unnamed.FixColumnProvider;
import unnamed.ScrollableDelegate;
import unnamed.ScrollableTableItem;

public class DraggableTableItemView extends RelativeLayout
        implements ScrollableTableItem {
    /**
     * Set only in onFinishInflate, so rows built in code keep null here unless a subclass assigns
     * them.
     */
    public View fixView;
    public View scrollView;

    public View getFixableView() {
        return fixView;
    }

    @Override
    public View getScrollableView() {
        return scrollView;
    }

    public DraggableTableItemView(Context context) {
        super(context);
    }

    public DraggableTableItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraggableTableItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Searches direct children only and returns the first match, or null.
     */
    public View findFixColumnView() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = getChildAt(i);
            if (itemView instanceof FixColumnProvider)
                return itemView;
        }
        return null;
    }

    public View findScrollableView() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = getChildAt(i);
            if (itemView instanceof ScrollableDelegate)
                return itemView;
        }
        return null;
    }

    @Override
    public int availableToScroll() {
        // A row without a scrollable child has no range, so the table cannot scroll it.
        if (scrollView != null)
            return ((ScrollableDelegate)scrollView).availableToScroll();
        return 0;
    }

    public int getColumnCount() {
        return getFixColumnCount() + getScrollColumnCount();
    }

    public int getFixColumnCount() {
        if (fixView != null)
            return ((FixColumnProvider)fixView).getColumnCount();
        return 0;
    }

    public int getScrollColumnCount() {
        if (scrollView != null)
            return ((ScrollableDelegate)scrollView).getColumnCount();
        return 0;
    }

    @Override
    public int getScrollColumnWidth() {
        // The base reports 0, which turns column snapping off unless a subclass overrides it.
        return 0;
    }

    @Override
    public boolean isScrollable() {
        // When false, the table's scrollChildTo leaves this row alone.
        if (scrollView != null)
            return  ((ScrollableDelegate) scrollView).isScrollable();
        return false;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the children have been inflated, so the search can see them.
        fixView = findFixColumnView();
        scrollView = findScrollableView();
    }

}
