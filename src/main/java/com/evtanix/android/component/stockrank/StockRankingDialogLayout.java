/*
 * Binds the children of the ranking detail dialog once inflation finishes and colours them from
 * the current theme. It then passes a popularity series to the embedded line chart and fills the
 * bottom tip with the latest value.
 */
package com.evtanix.android.component.stockrank;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.loader.R;

import java.util.List;

import unnamed.ThemeUtils;

public class StockRankingDialogLayout extends LinearLayout{
	private TextView topTips;
    private LinearLayout topLayout;
    private LinearLayout curveLayout;
    private TextView titleView, bottomTips;
    private StockRankingLineChart lineChart;

    public StockRankingDialogLayout(Context context) {
        super(context);
    }

    public StockRankingDialogLayout(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Every lookup must finish before initTheme runs, because initTheme dereferences each of
        // these fields; an id missing from the layout would show up there as a null dereference.
        titleView = findViewById(R.id.title);
        topTips = findViewById(com.evtanix.plat.monitrade.R.id.top_tips);
        bottomTips = findViewById(com.evtanix.plat.monitrade.R.id.bottom_tips);
        topLayout = findViewById(com.evtanix.plat.monitrade.R.id.top_layout);
        curveLayout = findViewById(com.evtanix.plat.monitrade.R.id.curve_layout);
        lineChart = findViewById(com.evtanix.plat.monitrade.R.id.chart);
        initTheme();
    }

    /**
     * 更新人气数据以及人气提示
     */
    public void updateData(List<String> dateList, List<Integer> popularityList, String latestPopularity) {
        // The chart ignores null, empty or length-mismatched lists, but the tip below is still
        // updated, so it can show a value the chart does not plot.
        lineChart.updateData(dateList, popularityList);
        // The tip resource is used as a format pattern, with latestPopularity as its only
        // argument.
        bottomTips.setText(String.format(getResources().getString(com.evtanix.plat.monitrade.R.string.bottom_popularity_tips), latestPopularity));
    }

    public void initTheme() {
        topTips.setTextColor(ThemeUtils.getColor(getContext(), com.evtanix.plat.monitrade.R.color.gray_323232));
        bottomTips.setTextColor(ThemeUtils.getColor(getContext(), com.evtanix.plat.monitrade.R.color.gray_323232));
        topLayout.setBackgroundResource(ThemeUtils.getDrawable(getContext(), com.evtanix.plat.monitrade.R.drawable.stock_ranking_dialog_bg));
        curveLayout.setBackgroundColor(ThemeUtils.getColor(getContext(), com.evtanix.plat.monitrade.R.color.gray_F5F5F5));
        titleView.setTextColor(ThemeUtils.getColor(getContext(), com.evtanix.plat.monitrade.R.color.gray_323232));
    }
}
