/*
 * Defines a table page that fills BaseTablePage's hooks with an OptionDealAdapter, a
 * TableNetworkClient built from two request numbers and the IDS column list, and OptionDealParser
 * for turning rows into items. Its initTheme also recolors the header labels and the divider.
 */
package com.evtanix.android.weituo.moni.option;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.moni.futures.BaseTablePage;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.BaseTableAdapter;
import unnamed.OptionDealAdapter;
import unnamed.OptionDealParser;
import unnamed.TableNetworkClient;

/**
 * 期权--当日成交
 */

public class OptionCXTodayDeal extends BaseTablePage {
    /**
     * These column ids go to the network client in this order. The list is public and static, so
     * it can be read without an instance.
     */
    public static final int[] IDS = new int[]{4017, 4072, 4015, 4057, 4049, 2109, 4053};

    public OptionCXTodayDeal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OptionCXTodayDeal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionCXTodayDeal(Context context) {
        super(context);
    }

    @Override
    public BaseTableAdapter createTableAdapter() {
        // The 256 is passed to OptionDealAdapter unchanged; its meaning lies in that adapter.
        return new OptionDealAdapter(getContext(), 256);
    }

    @Override
    public TableNetworkClient createNetworkClient() {
        return new TableNetworkClient(11908, 22058, IDS);
    }

    @Override
    public List parseTableData(List<String[]> rowDatas, List<int[]> columnsIdDatas) {
        // Row conversion is left entirely to OptionDealParser; rowDatas and columnsIdDatas are
        // passed through as received.
        return OptionDealParser.parse(rowDatas, columnsIdDatas);
    }

    @Override
    public void initTheme() {
        // The base theming runs first, then these header views are recolored. Each id must exist
        // in the inflated layout, or the setter call on the null result throws
        // NullPointerException.
        super.initTheme();
        Context context = getContext();
        int lineColor = ThemeManager.getColor(context, R.color.list_buttom_divide_color);
        int textColor = ThemeManager.getColor(context, R.color.text_dark_color);
        
        TextView tv_hy = (TextView) findViewById(R.id.tv_hy);
        tv_hy.setTextColor(textColor);
        TextView tv_cjj = (TextView) findViewById(R.id.tv_cjj);
        tv_cjj.setTextColor(textColor);
        TextView tv_cjl = (TextView) findViewById(R.id.tv_cjl);
        tv_cjl.setTextColor(textColor);
        TextView tv_lx = (TextView) findViewById(R.id.tv_lx);
        tv_lx.setTextColor(textColor);
        
        View line = findViewById(R.id.line1);
        line.setBackgroundColor(lineColor);
    }
}
