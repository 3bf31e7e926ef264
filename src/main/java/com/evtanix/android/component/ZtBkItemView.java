/*
 * Shows one section's stocks as rows of four tappable names, inflating a row layout for each group
 * of four. setData stores the list and section index, clears old rows and rebuilds them. fillRow
 * fills a row's four cells and hides the unused ones. bindClick gives each cell that has a valid
 * id and name a listener that sends a statistics event and opens that stock.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.StatisticsUtil;

/**
 * 涨停板块的股票列表，每行显示四个
 */
public class ZtBkItemView extends LinearLayout {
    /**
     * fillRow looks up exactly four cell ids, so this value must match the row layout.
     */
    public static final int COUNT_ONE_ROW = 4;

    private ArrayList<ZTAnalysisPage.StockInfo> items;
    private int sectionIndex;

    /**
     * 股票名称textivew
     */
    private TextView[] cells;

    public ZtBkItemView(Context context) {
        super(context);
    }

    public ZtBkItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZtBkItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(ArrayList<ZTAnalysisPage.StockInfo> data, int sectionIndex) {
        this.items = data;
        this.sectionIndex = sectionIndex;
        // Clearing first keeps repeated setData calls from stacking old rows under new ones.
        removeAllViews();
        addRows();
    }

    private void addRows() {
        if (items == null || items.size() == 0) {
            return;
        }
        int size = items.size();
        // Ceiling division: 10 items give 10 - 8 = 2 > 0, so 3 rows, while 8 items give 2.
        int rows = size - size / COUNT_ONE_ROW * COUNT_ONE_ROW > 0 ? size / COUNT_ONE_ROW + 1
                : size / COUNT_ONE_ROW;
        for (int i = 0; i < rows; i++) {
            int start = i * COUNT_ONE_ROW;
            // end is inclusive; for 10 items, row 2 gets start 8 and end 11, which is clamped to
            // 9, so subList(8, 10) holds two stocks.
            int end = i * COUNT_ONE_ROW + COUNT_ONE_ROW - 1;
            if (end + 1 > size) {
                end = size - 1;
            }
            // With a null parent, the row root's layout_ attributes are not applied here; addView
            // then gives the row default LinearLayout params.
            View row = LayoutInflater.from(getContext()).inflate(R.layout.zt_analysis_bk_row_layout,
                    null, false);
            fillRow(row, items.subList(start, end + 1));
            addView(row);
        }
    }

    private void fillRow(View row, List<ZTAnalysisPage.StockInfo> data) {
        if (row == null || data == null || data.size() == 0) {
            return;
        }
        int textColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        // The array is rebuilt for each row, so after addRows it holds only the last row's cells.
        cells = new TextView[COUNT_ONE_ROW];
        cells[0] = (TextView) row.findViewById(R.id.zt_analysis_bk_tv1);
        cells[1] = (TextView) row.findViewById(R.id.zt_analysis_bk_tv2);
        cells[2] = (TextView) row.findViewById(R.id.zt_analysis_bk_tv3);
        cells[3] = (TextView) row.findViewById(R.id.zt_analysis_bk_tv4);
        int count = data.size();
        for (int i = 0; i < count; i++) {
            cells[i].setText(data.get(i).name);
            cells[i].setVisibility(View.VISIBLE);
            cells[i].setTextColor(textColor);
            bindClick(data.get(i), cells[i]);
        }
        // INVISIBLE rather than GONE keeps the empty cells' space, so a short last row lines up
        // with full rows.
        if (count < COUNT_ONE_ROW) {
            for (int i = count; i < COUNT_ONE_ROW; i++) {
                cells[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    private void bindClick(final ZTAnalysisPage.StockInfo stock, final TextView textView) {
        if (stock == null || textView == null)
        {
            return ;
        }
        if (stock.id == null || "".equals(stock.id.trim()))
        {
            return ;
        }
        if (stock.name == null || "".equals(stock.name.trim()))
        {
            return ;
        }
        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The checks are repeated at click time, and a cell whose text is empty also does
                // nothing.
                if (stock == null
                        || stock.id == null
                        || "".equals(stock.id.trim())
                        || stock.name == null
                        || "".equals(stock.name.trim())) {
                    return;
                }
                String tv = textView.getText().toString();
                if (tv == null || "".equals(tv)) {
                    return;
                }
                StatParam statParam = new StatParam() ;
				String myMenuName = String.valueOf(2210) ;
				// sectionIndex is 0-based, so section 0 is reported as "1.bankuai".
				String myNumericalType = String.format("%d.bankuai", sectionIndex + 1);
				statParam.setMenuName(myMenuName);
				statParam.setTargetId(null);
				statParam.setStockCode(stock.id);
				statParam.setExtraInfo(null);
				// The statistics event is sent before the page jump is requested.
				StatisticsUtil.sendStatistics(1, myNumericalType, statParam, true) ;
                EQBasicStockInfo info = new EQBasicStockInfo(stock.name, stock.id);
                ActionRequest action = new ActionRequest(1, 2210);
                EQGotoParam param = new EQGotoParam(1, info);
                param.setUsedForAll();
                action.setParam(param);
                MiddlewareProxy.executorAction(action);
            }
        });
    }
}
