/*
 * Layout that pairs a caption header (index name, latest value, change) with a LineChartView that
 * draws a left set and a right set of lines. After inflation, bindViews shows "--" in the header
 * and builds an AxisConfig with three time labels, which it passes to configAxis. initTheme later
 * sets colours on that same AxisConfig and redraws. updateView posts to the UI thread and either
 * fills the header and lines or clears both.
 */
package com.evtanix.android.component.yidong.dpbidyd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AxisConfig;
import unnamed.ChartLine;
import unnamed.UiThreadHelper;
import unnamed.ThemeUtils;

/**
 * 大盘竞价 指数折线图 控件
 */
public class DpBidYDLineChart extends LinearLayout {
    /** 指数折线图 的说明文字*/
    private DpBidYDLineChartNote noteView;
    /** 指数折线图 */
    private LineChartView chartView;
    /** 指数折线图 的坐标系配置 */
    private AxisConfig chartAxisConfig;

    public DpBidYDLineChart(Context context) {
        super(context);
    }

    public DpBidYDLineChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DpBidYDLineChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 更新视图展示
     * @param state 数据状态码，0代表数据可用
     * @param note 最新指数值和涨跌幅
     * @param leftLineDatas 左边坐标数据线
     * @param rightLineDatas 右边坐标数据线
     */
    public void updateView(final int state, final float[] note, final List<ChartLine> leftLineDatas,
                           final List<ChartLine> rightLineDatas) {
        // With state 0, note must hold at least two values, the latest index value and the change.
        // The two lists are handed straight to the chart.
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (state != 0) {
                    clearLineChart();
                } else {
                    // Floats become text through String.valueOf, so 1.25f becomes "1.25". The
                    // caption view adds "%" to the change.
                    setNoteValues(String.valueOf(note[0]), String.valueOf(note[1]));
                    setChartLines(leftLineDatas, rightLineDatas);
                }
            }
        });
    }

    /** 更新主题视图展示*/
    public void initTheme() {
        // The caption is themed first. Then the chart colours are set, and updateView redraws once
        // at the end.
        noteView.initTheme();

        // These setters act on the same AxisConfig object that bindViews passed to configAxis.
        // configAxis is not called again, and updateView applies the new colours.
        chartAxisConfig.setAxisColor(getThemeColor(R.color.pmzj_histogram_line_color)); //X、Y轴线线条颜色
        chartAxisConfig.setXTextColor(getThemeColor(R.color.gray_999999)); //X轴文字颜色
        chartAxisConfig.setYTextColor(getThemeColor(R.color.gray_999999)); //Y轴文字颜色
        chartAxisConfig.setFallColor(getThemeColor(R.color.green_009900)); //折线图绿色数据线的颜色
        chartAxisConfig.setRiseColor(getThemeColor(R.color.red_E93030_FD4332)); //折线图红色数据线的颜色
        chartAxisConfig.setGridColor(getThemeColor(R.color.pmzj_histogram_line_color)); //坐标系网格颜色

        chartView.updateView();
    }

    /** 清空折线图显示 */
    public void clearLineChart() {
        setNoteValues("--", "--");
        // Empty lists are passed rather than null, so the chart ends up with no lines on either
        // side.
        chartView.addLeftLines(new ArrayList<ChartLine>());
        chartView.addRightLines(new ArrayList<ChartLine>());
        chartView.updateView();
    }

    /** 设置指数名称 */
    public void setLineChartNoteMarket(int index) {
        // The index is clamped inside the caption view, so values outside 0 to 2 fall back to the
        // nearest name.
        noteView.setMarketStr(index);
    }

    /** 设置最新的指数 和 涨跌幅度*/
    private void setNoteValues(String price, String rise) {
        noteView.setValue(price, rise);
    }

    /** 更新左右两侧的折线数据并刷新走势图 */
    private void setChartLines(List<ChartLine> leftLineDatas, List<ChartLine> rightLineDatas) {
        chartView.addLeftLines(leftLineDatas);
        chartView.addRightLines(rightLineDatas);
        chartView.updateView();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    private void bindViews() {
        //指数折线图 的说明文字
        noteView = findViewById(R.id.dby_chart_note);
        // The header reads "--" until data arrives.
        setNoteValues("--", "--");
        //折线图
        chartView = findViewById(R.id.dby_line_chart);
        //折线图坐标系配置
        chartAxisConfig = new AxisConfig(61, 2, 2);
        // The X axis shows three time labels, from 09:15 to 09:25.
        List<String> xNames = new ArrayList<String>();
        xNames.add("09:15");
        xNames.add("09:20");
        xNames.add("09:25");
        chartAxisConfig.setXLabels(xNames);
        chartAxisConfig.setXLabelsVisible(true);
        chartAxisConfig.setGridWidth(1);
        // The axis setup must reach the chart before any updateView call draws lines.
        chartView.configAxis(chartAxisConfig);
    }

    private int getThemeColor(int id) {
        return ThemeUtils.getColor(getContext(), id);
    }
}
