/*
 * Adds per-column click reporting to a row built by LinearLayoutScrollableView. Each time a cell
 * is updated while a listener is set, the cell is tagged with its column index and wired to this
 * view. onClick reads the tag back and reports the row position, the column and the row's
 * ItemTextData. The listener must be set before the cells are updated, or the cells stay unwired
 * until the next update.
 */
package com.solnedex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import unnamed.ItemTextData;

public class TableContentScrollableView extends LinearLayoutScrollableView implements View.OnClickListener {
    /**
     * Row index passed to the listener; nothing here keeps it current, so the owner must call
     * setPosition when the row is rebound.
     */
    public int position = 0;

    public OnItemColumnClickListener itemColumnClickListener;

    public TableContentScrollableView(Context context) {
        this(context, null);
    }

    public TableContentScrollableView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TableContentScrollableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View createContentView() {
        return super.createContentView();
    }

    @Override
    public void afterUpdateContentItemView(View contentView, int columnIndex) {
        super.afterUpdateContentItemView(contentView, columnIndex);
        if (itemColumnClickListener != null) {
            contentView.setTag(columnIndex);
            contentView.setOnClickListener(this);
        }
    }

    @Override
    public void beforeUpdateContentItemView(View contentView, int columnIndex) {
        super.beforeUpdateContentItemView(contentView, columnIndex);
    }

    public int getPosition() {
        return position;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof Integer) {
            int columnIndex = (Integer) tag;
            // Checked again because clearing the listener leaves the cells' click listeners in
            // place.
            if (itemColumnClickListener != null) {
                itemColumnClickListener.onItemColumnClick(position, columnIndex, getItemTextData());
            }
        }
    }

    public void setOnItemColumnClickListener(OnItemColumnClickListener itemColumnClickListener) {
        this.itemColumnClickListener = itemColumnClickListener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public interface OnItemColumnClickListener {
        void onItemColumnClick(int position, int columnIndex, ItemTextData itemTextData);
    }
}
