/*
 * Fills the title row of the strike-price table, one cell per header text, reusing cells already
 * added and inflating new ones at cellWidth only when needed, and ignores clicks. setValues stores
 * the scroll info and writes every cell; initTheme later recolors only the dividers.
 */
package com.evtanix.android.component.hangqing.qiquan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.ScrollInfo;

/**
 * 行权价表格标题行每个单元格
 */
public class RollerShaftTitleItem extends RollerShaftItem {

    public RollerShaftTitleItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RollerShaftTitleItem(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // 不处理
    }

    @Override
    public void setValues(String[] values, ScrollInfo headerStyle) {
        this.scrollInfo = headerStyle;
        // 非右侧时倒序填充
        for (int i = 0; i < values.length; i++) {
            // Location 2 keeps the given order; any other location fills mirrored, e.g.
            // {"A","B","C"} becomes cells C, B, A.
            if (location == 2) {
                // The last index always hides its divider, whichever order the texts are filled
                // in.
                setCellText(i, values[i], i == values.length - 1);
            } else {
                setCellText(i, values[values.length - i - 1], i == values.length - 1);
            }
        }
    }

    private void setCellText(int index, String value, boolean isLastChild) {
        LinearLayout cell;
        // Existing children are reused by index, so repeated calls with the same count add no
        // cells.
        if (getChildCount() > index) {
            cell = (LinearLayout) getChildAt(index);
        } else {
            cell = (LinearLayout) inflater.inflate(R.layout.roller_shaft_list_item_cell, null);
            // New cells get cellWidth and full height, so they line up with the data rows below.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cellWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            addView(cell, params);
        }
        if (isLastChild) {
            cell.findViewById(R.id.ggqq_list_child_divider).setVisibility(View.INVISIBLE);
        } else {
            cell.findViewById(R.id.ggqq_list_child_divider).setVisibility(View.VISIBLE);
            cell.findViewById(R.id.ggqq_list_child_divider)
                    .setBackgroundColor(
                            ThemeManager.getColor(getContext(), R.color.ggqq_stock_divider_color));
        }
        TextView text = (TextView) cell.findViewById(androidx.loader.R.id.line1);
        text.setText(value);
        text.setTextColor(ThemeManager.getColor(getContext(), R.color.ggqq_header_font_color));
    }

    /**
     * Recolors dividers only; text colors are reset each time setCellText runs.
     */
    public void initTheme() {
        int childCount = getChildCount();
        int dividerColor = ThemeManager.getColor(getContext(), R.color.ggqq_stock_divider_color);
        for (int i = 0; i < childCount; i++) {
            getChildAt(i)
                    .findViewById(R.id.ggqq_list_child_divider)
                    .setBackgroundColor(dividerColor);
        }
    }
}
