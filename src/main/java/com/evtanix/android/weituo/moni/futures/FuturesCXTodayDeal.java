/*
 * Shows a table of deal rows, relying on BaseTablePage for loading, empty states and refresh. It
 * builds its client from one fixed pair of codes and the IDS field list, uses a DealTableAdapter
 * constructed with 256, and parses rows with DealItem.parse's flag set to false. Its theme step
 * colours the four column headers and the header line.
 */
package com.evtanix.android.weituo.moni.futures;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.moni.futures.utils.FuturesUtil;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.BaseTableAdapter;
import unnamed.DealTableAdapter;
import unnamed.TableNetworkClient;
import unnamed.DealItem;

public class FuturesCXTodayDeal extends BaseTablePage {

    /**
     * Field IDs sent with each request. FuturesHistoryDeal sends this same list, so changing it
     * affects both pages.
     */
    public static final int[] IDS = new int[]{2103, 2109, 2141, 2142, 2129, 2128};

    public FuturesCXTodayDeal(Context context) {
        super(context);
    }

    public FuturesCXTodayDeal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FuturesCXTodayDeal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initTheme() {
        super.initTheme();
        int headerLineColor = ThemeManager.getColor(getContext(), R.color.list_buttom_divide_color);
        int textColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);

        TextView v1 = findViewById(R.id.tv_hy);
        v1.setTextColor(textColor);
        TextView v2 = findViewById(R.id.tv_cjj);
        v2.setTextColor(textColor);
        TextView v3 = findViewById(R.id.tv_cjl);
        v3.setTextColor(textColor);
        TextView v4 = findViewById(R.id.tv_lx);
        v4.setTextColor(textColor);

        View line0 = findViewById(androidx.loader.R.id.line1);
        line0.setBackgroundColor(headerLineColor);
    }

    @Override
    public BaseTableAdapter createTableAdapter() {
        return new DealTableAdapter(getContext(), 256);
    }

    @Override
    public TableNetworkClient createNetworkClient() {
        return new TableNetworkClient(12008, 22806, IDS);
    }

    @Override
    public List parseTableData(List<String[]> strings, List<int[]> colors) {
        return DealItem.parse(strings, colors, false);
    }

    @Override
    public String onComponentCreateCbasId(String id) {
        if (FuturesUtil.isStockModule()) {
            return "monijiaoyi_gzqh_drcj";
        }
        return id;
    }
}
