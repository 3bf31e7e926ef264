/*
 * A table body row made of a fixed-column part and a horizontally scrollable part, both located by
 * the base class after inflation. It forwards one ItemTextData and each refresh call to both
 * parts. It also reports the scrollable part's column width so the table can snap to columns.
 */
package com.solnedex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ItemTextData;

public class DraggableTableContentItemView extends DraggableTableItemView {

    public TableContentFixColumnView fixColumnView;
    public TableContentScrollableView scrollColumnView;

    public ItemTextData itemTextData;

    public DraggableTableContentItemView(Context context) {
        super(context);
    }

    public DraggableTableContentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraggableTableContentItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ItemTextData getItemTextData() {
        return itemTextData;
    }

    @Override
    public int getScrollColumnWidth() {
        // Without a typed scrollable part, the base value of 0 turns snapping off.
        if (scrollColumnView != null)
            return scrollColumnView.getTableColumnWidth();
        else
            return super.getScrollColumnWidth();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Each part is kept only if it has the expected content type; otherwise its field stays
        // null.
        View fixableView = super.getFixableView();
        if (fixableView instanceof TableContentFixColumnView)
            fixColumnView = (TableContentFixColumnView) super.getFixableView();
        if (super.getScrollableView() instanceof TableContentScrollableView)
            scrollColumnView = (TableContentScrollableView) super.getScrollableView();
    }

    /**
     * Both parts must have been found in onFinishInflate, since each receives the same data
     * object.
     */
    public void setItemTextData(ItemTextData itemTextData) {
        this.itemTextData = itemTextData;
        fixColumnView.setItemTextData(itemTextData);
        scrollColumnView.setItemTextData(this.itemTextData);
    }

    /**
     * Same requirement as setItemTextData: both parts must exist.
     */
    public void updateContentView() {
        fixColumnView.updateContentItemView();
        scrollColumnView.updateContentItemView();
    }

    public View getTableItemView() {
        return this;
    }
}
