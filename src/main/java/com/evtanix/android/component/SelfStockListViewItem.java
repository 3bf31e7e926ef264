/*
 * Holds one stock row as a fixed first cell plus a SelfStockListViewContent that draws the
 * scrollable cells. setValues rebuilds both parts on every call, and the content's size and scroll
 * limits come from the sum of the column widths. Taps and presses go to the content view, and
 * column clicks are passed up with the row position given by setPosition.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;

import unnamed.ThemeUtils;

public class SelfStockListViewItem extends DragableListViewItem
        implements SelfStockListViewContent.OnColumnClickListener {

    /**
     * Sum of the column widths; the content view is sized to it and the scroll methods measure
     * against it.
     */
    private int totalWidth;

    private SelfStockListViewContent contentView;

    private int position;

    private OnItemColumnClickListener itemColumnClickListener;

    public SelfStockListViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfStockListViewItem(Context context) {
        super(context);
    }

    private void computeTotalWidth(int[] columnWidths) {
        totalWidth = 0;
        for (int width : columnWidths) {
            totalWidth += width;
        }
    }

    @Override
    public int availableToScroll() {
        if (contentLayout != null) {
            return totalWidth - contentLayout.getScrollX()
                    - contentLayout.getWidth();
        }

        return 0;
    }

    @Override
    public int totalToScroll() {
        int result = 0;
        if (contentLayout != null) {
            result = totalWidth - getContentColumnWith();
        }
        return result >= 0 ? result : 0;
    }

    @Override
    public boolean isCanScrollAble() {
        // Scrolls only when the columns are wider than the visible area.
        return totalToScroll() > 0;
    }

    public void setValues(String[] values, int[] types,
                          String fixValue, int[] columnWidths, int[] cellTypes,
                          int fixWidth, ArrayList<Integer> hiddenColumns, int leadingMargin,
                          String fixedColumnContent) {
        // Values and types must be non-empty and of equal length, or the row is left unchanged.
        if (values == null || types == null || values.length <= 0
                || types.length != values.length) {
            return;
        }

        int skipCount = hiddenColumns != null ? hiddenColumns.size() : 0;
        columnCount = values.length - skipCount;

        // Both layouts are emptied and refilled on each call, so the same contentView is detached
        // and added again.
        headerLayout.removeAllViews();
        contentLayout.removeAllViews();

        addFixItem(values, types, fixValue, fixWidth,
                leadingMargin, 2, fixedColumnContent);

        // fixWidth becomes the content's left offset, so touch x is measured from the end of the
        // fixed cell.
        bindContent(values, types, columnWidths, cellTypes, hiddenColumns, fixWidth);
    }

    private void bindContent(String[] values, int[] types,
                             int[] columnWidths, int[] cellTypes,
                             ArrayList<Integer> hiddenColumns, int leadingMargin) {
        computeTotalWidth(columnWidths);
        contentView.setLayoutParams(
                new RelativeLayout.LayoutParams(totalWidth, listViewItemHeight));
        contentView.setData(values, types, columnWidths, cellTypes,
                2, hiddenColumns, leadingMargin);
        contentView.setContentDescription(joinWithHash(values));
        contentLayout.addView(contentView);
    }

    @Override
    protected void initScrollItem() {
        contentView = new SelfStockListViewContent(getContext());
        scrollItem = contentView;
    }

    public void onDismissPress() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    public boolean onClick(MotionEvent e) {
        return contentView.onClick(e);
    }

    /**
     * Row highlight appears only when the press misses every clickable column, so column taps
     * don't look like row taps.
     */
    public void onShowPress(MotionEvent e) {
        // 非点击区域进行选中高亮
        if (!contentView.onShowPress(e)) {
            setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                    R.drawable.list_item_pressed_bg));
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public boolean onColumnClick(int columnIndex, int actualColumnIndex, int showType) {
        return itemColumnClickListener != null &&
                itemColumnClickListener.onItemColumnClick(this, position, columnIndex, actualColumnIndex, showType);
    }

    public void setOnItemColumnClickListener(OnItemColumnClickListener itemColumnClickListener) {
        this.itemColumnClickListener = itemColumnClickListener;
        // The content reports clicks to this row only while a row listener exists.
        contentView.setOnColumnClickListener(itemColumnClickListener == null ? null : this);
    }

    public String getValueByPosition(int position) {
        return contentView.getValueByPosition(position);
    }

    @Override
    public void invalidate() {
        // Also redraws the content view, which draws its own cells.
        super.invalidate();
        if (contentView != null) {
            contentView.invalidate();
        }
    }

    public interface OnItemColumnClickListener {

        boolean onItemColumnClick(SelfStockListViewItem view, int position, int columnIndex, int actualColumnIndex, int showType);

    }

}
