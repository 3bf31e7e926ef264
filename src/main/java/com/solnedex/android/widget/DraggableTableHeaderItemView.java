/*
 * A table header row with a fixed part and a scrollable part that sit between the header views and
 * an outer sort listener. A sort click on the scrollable part shows an overlay on the fixed part,
 * remembers the column and is passed on. A click on that overlay, while sorting is enabled, clears
 * all sort marks and reports sort mode -1 for the remembered column. Header texts are sent to both
 * parts.
 */
package com.solnedex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import unnamed.ItemTextData;

public class DraggableTableHeaderItemView extends DraggableTableItemView
        implements TableHeaderFixColumnView.OnOverlayClickListener, TableHeaderScrollableView.OnItemSortListener {
    public TableHeaderScrollableView.OnItemSortListener onItemSortListener;
    public TableHeaderFixColumnView fixColumnView;
    public TableHeaderScrollableView scrollableView;
    public boolean sortEnable;

    /**
     * These overrides return the typed fields, which onFinishInflate or the setters fill in.
     */
    @Override
    public TableHeaderFixColumnView getFixableView() {
        return fixColumnView;
    }

    @Override
    public TableHeaderScrollableView getScrollableView() {
        return scrollableView;
    }

    public void setFixableView(TableHeaderFixColumnView fixColumnView) {
        this.fixColumnView = fixColumnView;
    }

    public void setScrollableView(TableHeaderScrollableView scrollableView) {
        this.scrollableView = scrollableView;
    }

    public DraggableTableHeaderItemView(Context context) {
        super(context);
    }

    public DraggableTableHeaderItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DraggableTableHeaderItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TableHeaderScrollableView.OnItemSortListener getOnItemSortListener() {
        return onItemSortListener;
    }

    public void setOnItemSortListener(TableHeaderScrollableView.OnItemSortListener onItemSortListener) {
        this.onItemSortListener = onItemSortListener;
    }

    /**
     * Both parts must be present; each gets the same data object.
     */
    public void setItemTextData(ItemTextData itemTextDatas) {
        fixColumnView.setItemTextData(itemTextDatas);
        scrollableView.setItemTextData(itemTextDatas);
    }

    @Override
    public int getScrollColumnWidth() {
        // Column width for snapping comes from the scrollable header, or 0 from the base without
        // one.
        if (scrollableView != null)
            return scrollableView.getTableColumnWidth();
        else
            return super.getScrollColumnWidth();
    }

    /**
     * 要限定在DraggableTableHeaderItemView范围内的排序
     */
    public void setSortImageTextViewMode(int column, int sortMode, boolean animeate) {
        // Does nothing without a scrollable header.
        if (scrollableView != null)
            scrollableView.setSortImageTextViewMode(column, sortMode, animeate);
    }

    /**
     * Clears the overlay and every sort mark without telling the listener, unlike onOverlayClick.
     */
    public void clearSortStatus() {
        fixColumnView.hideOverlayView();
        scrollableView.clearSortModeAll();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // super.getFixableView is used because this class's override returns the typed field,
        // still null at this point.
        View fixableView = super.getFixableView();
        if (fixableView instanceof TableHeaderFixColumnView)
            this.fixColumnView = (TableHeaderFixColumnView) super.getFixableView();
        if (super.getScrollableView() instanceof TableHeaderScrollableView)
            this.scrollableView = (TableHeaderScrollableView) super.getScrollableView();
        // Registering itself on both parts routes all sort events through this view before they
        // reach onItemSortListener.
        fixColumnView.setOnOverlayClickListener(this);
        scrollableView.setOnItemSortListener(this);
        // The starting flag is copied from the scrollable header.
        sortEnable = scrollableView.isSortEnable();
    }

    /**
     * Stays -1 until the first sort, so an overlay click before any sort reports column -1.
     */
    public int sortColumn = -1;

    @Override
    public void onItemSort(View view, int column, int sortMode) {
        // The overlay appears before the outer listener runs, marking the fixed part as sorted.
        fixColumnView.showOverlayView();
        sortColumn = column;
        if (onItemSortListener != null)
            onItemSortListener.onItemSort(view, column, sortMode);
    }

    @Override
    public void onOverlayClick(View view) {
        if (sortEnable) {
            fixColumnView.hideOverlayView();
            scrollableView.clearSortModeAll();
            // Sort mode -1 tells the listener the sort was cleared.
            if (onItemSortListener != null)
                onItemSortListener.onItemSort(view, sortColumn, -1);
        }
    }

    public void setSortEnable(boolean sortEnable) {
        this.sortEnable = sortEnable;
        // Keeps this flag and the scrollable header's flag in step.
        scrollableView.setSortEnable(sortEnable);
    }

    public void updateTableHeaderText(String[] headers) {
        // Each call builds a new ItemTextData holding only the given texts.
        ItemTextData data = new ItemTextData();
        data.setTexts(headers);
        setItemTextData(data);
    }
}
