/*
 * Cell view for a table's fixed columns. It reads fixContentColumnCount from XML (0 when absent)
 * and reports it through FixColumnProvider, colours the TextViews of the first two columns from
 * theme colours, fills its content once inflation finishes, and forces its width to the table
 * column width.
 */
package com.solnedex.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import unnamed.FixColumnProvider;
import unnamed.SkinUtil;
import unnamed.ThemeColors;
import unnamed.WidgetStyleables;

public class TableContentFixColumnView extends TableTextItemContentView implements FixColumnProvider {
    public int columnCount;

    public TableContentFixColumnView(Context context) {
        this(context, null);
    }

    public TableContentFixColumnView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TableContentFixColumnView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, WidgetStyleables.TableContentFixColumnView);
        int columnCount = ta.getInt(WidgetStyleables.TableContentFixColumnView_fixContentColumnCount, 0);
        ta.recycle();
        this.columnCount = columnCount;
    }

    @Override
    public void afterUpdateContentItemView(View contentView, int columnIndex) {
        if (contentView != null && columnIndex == 0 && contentView instanceof TextView) {
            SkinUtil.setSkinAttr(contentView, "textColor", ThemeColors.style_font_black_dark);
            autoChangedTextSize(contentView, 0);
        }
        if (contentView != null && columnIndex == 1 && contentView instanceof TextView) {
            SkinUtil.setSkinAttr(contentView, "textColor", ThemeColors.style_font_gray_light);
        }
    }

    @Override
    public void addItemViews() {
        super.addItemViews();
    }

    @Override
    public void updateContentItemView() {
        super.updateContentItemView();
    }

    @Override
    public int getColumnCount() {
        return columnCount;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        updateContentItemView();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the height the base class measured but ignores the width spec, so the view is
        // always exactly getTableColumnWidth() wide.
        setMeasuredDimension(getTableColumnWidth(), getMeasuredHeight());
    }
}
