/*
 * Hosts a LineChartView, configures its axes once after inflation, and redraws it with line lists
 * handed in by BidChangeLayout. updateView moves each update onto the UI thread, where a success
 * code installs the given left and right lines and any other code empties both sides. initTheme
 * recolors the kept axis config, so it must run after onFinishInflate creates that config.
 */
package com.evtanix.android.component.hq.bidchange;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.android.component.yidong.dpbidyd.LineChartView;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AxisConfig;
import unnamed.ChartLine;
import unnamed.UiThreadHelper;
import unnamed.ThemeUtils;

public class BidChangeLineLayout extends LinearLayout {

    private LineChartView chartView;

    private AxisConfig axisConfig;

    public BidChangeLineLayout(Context context) {
        super(context);
    }

    public BidChangeLineLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BidChangeLineLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void updateView(final int type, final List<ChartLine> leftLines, final List<ChartLine> rightLines) {
        // Updates can arrive from the data callback, so the chart is changed only inside a
        // Runnable posted through UiThreadHelper.
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type != BidChangeLayout.CODE_SUCCESS) {
                    clearLineChart();
                } else {
                    setLines(leftLines, rightLines);
                }
            }
        });
    }

    public void initTheme() {
        axisConfig.setAxisColor(getColor(R.color.gray_EEEEEE));
        axisConfig.setYTextColor(getColor(R.color.gray_999999));
        axisConfig.setXTextColor(getColor(R.color.gray_999999));
        axisConfig.setFallColor(getColor(R.color.green_009900));
        axisConfig.setRiseColor(getColor(R.color.red_E93030_FD4332));
        axisConfig.setGridColor(getColor(R.color.gray_EEEEEE));
        // Sets the grid width to 1f, replacing the dp_1 pixel offset from initChart each time the
        // theme is applied.
        axisConfig.setGridWidth(1f);
        chartView.updateView();
    }

    public void clearLineChart() {
        // Clears with empty lists rather than null, then redraws.
        chartView.addLeftLines(new ArrayList<ChartLine>());
        chartView.addRightLines(new ArrayList<ChartLine>());
        chartView.updateView();
    }

    private void setLines(List<ChartLine> leftLines, List<ChartLine> rightLines) {
        chartView.addLeftLines(leftLines);
        chartView.addRightLines(rightLines);
        chartView.updateView();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initChart();
    }

    private void initChart() {
        chartView = findViewById(R.id.dby_line_chart);
        // The same config object is kept so initTheme can recolor it later.
        axisConfig = new AxisConfig(61,2,2);
        List<String> xData = new ArrayList<>();
        // The three x-axis labels are fixed strings.
        xData.add("09:15");
        xData.add("09:20");
        xData.add("09:25");
        axisConfig.setXLabels(xData);
        axisConfig.setXLabelsVisible(true);
        axisConfig.setLabelAlign(1);
        axisConfig.setRightAxisVisible(false);
        axisConfig.setGridVisible(true);
        axisConfig.setTextMargin(getResources().getDimensionPixelOffset(R.dimen.dp_4));
        axisConfig.setGridWidth(getResources().getDimensionPixelOffset(R.dimen.dp_1));
        chartView.configAxis(axisConfig);
    }

    private int getColor(int resId) {
        return ThemeUtils.getThemeColor(getContext(), resId);
    }

}
