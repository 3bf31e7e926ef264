/*
 * Draws one panel with a three-tab bar, a combined bar and line chart, an explanation, date labels
 * for the axis ends, and a link view. The parent supplies FundTabChartsData through setChartsData;
 * showHsgtData then chooses the bar series, line series, explanation and titles for the current
 * tab and passes them to the charter. Tab clicks redraw with the same 30-entry window. The charter
 * reports unit changes back through unitChangeListener, which rewrites the bar legend in the unit
 * that fits the current tab. Clicks on the chart send a statistic, and clicks on the link view
 * send a statistic and dispatch a browser action.
 */
package com.evtanix.android.component.fenshitab.fund.analysis;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.fenshitab.fund.analysis.views.FundAnalysisCharter;
import com.evtanix.android.component.fenshitab.fund.analysis.views.FundAnalysisTabBar;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.BrowserEntity;
import unnamed.FundAnalysisUtils;
import unnamed.FundTabChartsData;
import unnamed.Action2;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.ResourceColors;
import unnamed.StatisticsUtil;
import unnamed.Logger2;

public class HsgtLayout extends LinearLayout {
    private static final String logTag = HsgtLayout.class.getSimpleName() + " - ";

    /**
     * The order matters: onTabClick maps a position to this array, index 0 is the default and the
     * first-show tab, and the switch statements match these literal strings.
     */
    private static final String[] tabNames = {"持股量", "余额", "净买入额"};

    FundAnalysisComponent parentComponent;
    FundAnalysisTabBar tabBar;
    TextView explainText;
    TextView chartTitle;
    TextView chartTitleUnit;
    FundAnalysisCharter charter;
    TextView leftAxisLabel;
    TextView rightAxisLabel;
    RadioButton barLegendButton;
    RadioButton lineLegendButton;
    TextView chicangAnalysisText;
    RelativeLayout hkFundView;
    TextView hkFundText;

    private FundTabChartsData chartsData;
    /**
     * Compared by string in showHsgtData, clickListener and unitChangeListener, so it must always
     * be one of tabNames.
     */
    private String currentTab = tabNames[0];
    /**
     * The last index reported by the charter; only 0 and 1 produce unit text, and any other value
     * leaves the unit empty.
     */
    int unitIndex = 0;

    public HsgtLayout(Context context) {
        this(context, null);
    }

    public HsgtLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HsgtLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
        // bindListeners needs the charter and hkFundView that findViews has just bound.
        bindListeners();
    }

    private void findViews() {
        tabBar = (FundAnalysisTabBar) findViewById(R.id.fund_analysis_hsgt_tabbar);
        explainText = (TextView) findViewById(R.id.tv_fund_hsgt_explain);
        chartTitle = (TextView) findViewById(R.id.tv_fund_hsgt_chart_title);
        chartTitleUnit = (TextView) findViewById(R.id.tv_fund_hsgt_chart_title_unit);
        charter = (FundAnalysisCharter) findViewById(R.id.charter_fund_hsgt_chart);
        leftAxisLabel = (TextView) findViewById(R.id.tv_fund_hsgt_left_x_axis_label);
        rightAxisLabel = (TextView) findViewById(R.id.tv_fund_hsgt_right_x_axis_label);
        barLegendButton = (RadioButton) findViewById(R.id.rb_hsgt_legend_bar);
        lineLegendButton = (RadioButton) findViewById(R.id.rb_hsgt_legend_line);
        chicangAnalysisText = (TextView) findViewById(R.id.tv_hsgt_chicang_analysis);
        hkFundView = (RelativeLayout) findViewById(R.id.rl_hsgt_view_hk_fund);
        hkFundText = (TextView) findViewById(R.id.tv_hsgt_view_hk_fund_text);
    }

    /**
     * Called by the parent after inflation and on each new stock. In the layout editor only the
     * tab bar is set up and theming is skipped.
     */
    public void resetViewsProperties() {
        setupTabBar();
        if (isInEditMode()) {
            return;
        }
        setTheme();
    }

    public void setTheme() {
        tabBar.setTheme();
        explainText.setBackground(ResourceColors.getDrawable(getContext(), R.drawable.fund_tab_analysis_explain_bg));
        explainText.setTextColor(ResourceColors.getColor(R.color.gray_323232));
        chartTitle.setTextColor(ResourceColors.getColor(R.color.gray_323232));
        chartTitleUnit.setTextColor(ResourceColors.getColor(R.color.gray_999999));
        // The five colors are passed in order: background line, positive bar, negative bar, the
        // line, and a gray.
        charter.setColors(
                ResourceColors.getColor(R.color.fund_analysis_chart_background_line),
                ResourceColors.getColor(R.color.fund_analysis_chart_bar_positive),
                ResourceColors.getColor(R.color.fund_analysis_chart_bar_negative),
                ResourceColors.getColor(R.color.fund_analysis_chart_line_spj),
                ResourceColors.getColor(R.color.gray_666666)
        );
        leftAxisLabel.setTextColor(ResourceColors.getColor(R.color.gray_999999));
        rightAxisLabel.setTextColor(ResourceColors.getColor(R.color.gray_999999));
        Drawable firstDrawable = ResourceColors.getDrawable(getContext(), R.drawable.radio_button_first);
        Drawable secondDrawable = ResourceColors.getDrawable(getContext(), R.drawable.radio_button_second);
        barLegendButton.setButtonDrawable(firstDrawable);
        lineLegendButton.setButtonDrawable(secondDrawable);
        chicangAnalysisText.setBackground(ResourceColors.getDrawable(getContext(), R.drawable.fund_tab_analysis_gain_loss_loss_bg));
        chicangAnalysisText.setTextColor(ResourceColors.getColor(R.color.gray_323232));

        hkFundView.setBackground(ResourceColors.getDrawable(getContext(), R.drawable.fund_tab_analysis_border));
        hkFundText.setTextColor(ResourceColors.getColor(R.color.gray_323232));
    }

    private void bindListeners() {
        charter.setUnitChangeListener(unitChangeListener);
        charter.setOnClickListener(clickListener);
        hkFundView.setOnClickListener(clickListener);
    }

    private void setupTabBar() {
        // Starts with the tab at index 0 selected.
        tabBar.setItems(tabNames, 0);
        tabBar.setOnTabClickListener(new FundAnalysisTabBar.TabClickListener() {
            @Override
            public void onTabClick(int position, String value) {
                // Guards against an out-of-range position so that it cannot index past tabNames.
                if (position >= tabNames.length || position < 0) {
                    Logger2.logError("AM_FENSHI_FUND_TAB", logTag +
                            "Navibar position is out of array index!");
                    return;
                }
                currentTab = tabNames[position];

                // Maps the tab name to a statistics suffix; for example, 余额 sends
                // "fenshi_zijin.hgtfx.yue".
                String tagName = "";
                switch (currentTab) {
                    case "余额":
                        tagName = "yue";
                        break;
                    case "持股量":
                        tagName = "chigu";
                        break;
                    case "净买入额":
                        tagName = "mairu";
                        break;
                    default:
                        break;
                }
                StatisticsUtil.sendClickStatistics(1,
                        "fenshi_zijin.hgtfx." + tagName, null, false);

                // isFirstShow is false, so the tab that was just picked is kept.
                showHsgtData(30, false);
            }
        });
    }

    public void showHsgtData(int days, boolean isFirstShow) {
        // Stays null until the parent calls setChartsData after a successful response.
        if (chartsData == null) {
            Logger2.logWarn("AM_FENSHI_FUND_TAB", logTag + "chartsData is null!");
            return;
        }

        // A first show always returns to the 持股量 tab.
        if (isFirstShow) {
            currentTab = tabNames[0];
        }

        // The data is prepared before any of its series are read below.
        FundAnalysisUtils.prepareChartsData(chartsData);

        List barData = null;
        List lineData = null;
        Spanned explainString = null;
        String chartTitleString = "";
        String lineLegendString = "";

        // Each case picks the explanation HTML, chart title, line legend, bar series and line
        // series. Only 持股量 shows a percent sign in the line labels, because its line is
        // holdingRatios.
        switch (currentTab) {
            case "余额":
                explainString = Html.fromHtml(chartsData.hsgtInfo.balanceExplain);
                chartTitleString = getContext().getString(R.string.fund_tab_analysis_hsgt_30_day_gzye);
                lineLegendString = getContext().getString(R.string.fund_tab_analysis_hsgt_gz_spj);
                barData = chartsData.hsgtInfo.hsgtChart.balances;
                // When this list is null or empty, the close prices from rzrqInfo.rzrqChart are
                // used instead; that path dereferences rzrqInfo and rzrqChart, so both must be
                // present.
                if (chartsData.hsgtInfo.hsgtChart.hsgtClosePrices == null || chartsData.hsgtInfo.hsgtChart.hsgtClosePrices.isEmpty()) {
                    lineData = chartsData.rzrqInfo.rzrqChart.rzrqClosePrices;
                } else {
                    lineData = chartsData.hsgtInfo.hsgtChart.hsgtClosePrices;
                }
                charter.showPercentSignInLineLable(false);
                break;
            case "持股量":
                explainString = Html.fromHtml(chartsData.hsgtInfo.holdingExplain);
                chartTitleString = getContext().getString(R.string.fund_tab_analysis_hsgt_30_day_hsgt_cgl);
                lineLegendString = getContext().getString(R.string.fund_tab_analysis_hsgt_gz_ratio);
                barData = chartsData.hsgtInfo.hsgtChart.holdings;
                lineData = chartsData.hsgtInfo.hsgtChart.holdingRatios;
                charter.showPercentSignInLineLable(true);
                break;
            case "净买入额":
                explainString = Html.fromHtml(chartsData.hsgtInfo.netBuyExplain);
                chartTitleString = getContext().getString(R.string.fund_tab_analysis_hsgt_30_day_gzmre);
                lineLegendString = getContext().getString(R.string.fund_tab_analysis_hsgt_gz_spj);
                barData = chartsData.hsgtInfo.hsgtChart.netBuys;
                if (chartsData.hsgtInfo.hsgtChart.hsgtClosePrices == null || chartsData.hsgtInfo.hsgtChart.hsgtClosePrices.isEmpty()) {
                    lineData = chartsData.rzrqInfo.rzrqChart.rzrqClosePrices;
                } else {
                    lineData = chartsData.hsgtInfo.hsgtChart.hsgtClosePrices;
                }
                charter.showPercentSignInLineLable(false);
                break;
        }
        // Draws only when all three values were found; otherwise it logs the values and leaves the
        // previous content in place. A currentTab that matches no case leaves all three null.
        if (!(barData == null || lineData == null || explainString == null)) {
            // 更新左右X轴日期标签
            List<Long> dateList = chartsData.hsgtInfo.hsgtChart.hsgtDates;
            // The left label is the date `days` entries from the end. With 40 dates and days = 30
            // it reads index 10; with fewer than 30 dates it reads the first date.
            long beginTimestamp = dateList.get(Math.max(0, dateList.size() - days));
            // The dates are in seconds and are multiplied by 1000 for the formatter; for example,
            // 1000 becomes 1,000,000 milliseconds.
            leftAxisLabel.setText(FundAnalysisUtils.formatDate(beginTimestamp * 1000, null));
            // The right label is always the last date, whatever the value of days.
            long endTimestamp = dateList.get(dateList.size() - 1);
            rightAxisLabel.setText(FundAnalysisUtils.formatDate(endTimestamp * 1000, null));

            // 更新 explain，chartTitle 及其 unit
            explainText.setVisibility(TextUtils.isEmpty(explainString) ? GONE : VISIBLE);
            explainText.setText(explainString);
            chartTitle.setText(chartTitleString);
            // The unit is cleared here; unit text appears in the bar legend through
            // unitChangeListener instead.
            chartTitleUnit.setText("");

            // 设置 Charter 数据
            charter.setData(barData, lineData, days);

            // 设置 Charter 折线 legend 标签
            lineLegendButton.setText(lineLegendString);
        } else {
            Logger2.logError("AM_FENSHI_FUND_TAB", logTag +
                    "Cannot get correct chart data: " +
                    "\nbarData: " + barData +
                    ", lineData: " + lineData +
                    ", explainText" + explainString);
        }
    }

    /**
     * A changeRatio that starts with "-" gets the loss background and a green font, and any other
     * value gets the gain background and red; for example, "-1.5" becomes a green "-1.5%". The
     * result is formatted with the analysis text, processed and rendered as HTML. holdingAnalysis
     * and changeRatio must be non-null.
     */
    public void setHsgtChicangAnalysisView() {
        String leftText = chartsData.hsgtInfo.holdingAnalysis.analysisText;
        Drawable bgDrawable;
        String ratio;
        if (chartsData.hsgtInfo.holdingAnalysis.changeRatio.startsWith("-")) {
            bgDrawable = ResourceColors.getDrawable(getContext(), R.drawable.fund_tab_analysis_gain_loss_loss_bg);
            ratio = "<font color=\"green\">" + chartsData.hsgtInfo.holdingAnalysis.changeRatio + "%</font>";
        } else {
            bgDrawable = ResourceColors.getDrawable(getContext(), R.drawable.fund_tab_analysis_gain_loss_gain_bg);
            ratio = "<font color=\"red\">" + chartsData.hsgtInfo.holdingAnalysis.changeRatio + "%</font>";
        }
        String text = FundAnalysisUtils.processHtmlText(String.format(
                getContext().getString(R.string.fund_tab_analysis_hsgt_chicang_explain),
                leftText, ratio));
        chicangAnalysisText.setBackground(bgDrawable);
        chicangAnalysisText.setTextColor(ResourceColors.getColor(R.color.gray_323232));
        chicangAnalysisText.setText(
                Html.fromHtml(text)
        );
    }

    public void setParent(FundAnalysisComponent parent) {
        this.parentComponent = parent;
    }

    public void setChartsData(FundTabChartsData chartsData) {
        this.chartsData = chartsData;
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id; the listener is bound to the chart and to
            // hkFundView.
            switch (v.getId()) {
                case R.id.charter_fund_hsgt_chart:
                    // The tab suffix and ".chart" are appended; for example, 余额 gives
                    // "fenshi_zijin.hgtfx.yue.chart".
                    String tagName = "fenshi_zijin.hgtfx.";
                    switch (currentTab) {
                        case "余额":
                            tagName += "yue";
                            break;
                        case "持股量":
                            tagName += "chigu";
                            break;
                        case "净买入额":
                            tagName += "mairu";
                            break;
                        default:
                            break;
                    }
                    StatisticsUtil.sendClickStatistics(1,
                            tagName + ".chart", null, false);
                    break;
                case R.id.rl_hsgt_view_hk_fund:
                    // The same id 2804 is used for this statistic and for the ActionRequest below.
                    StatisticsUtil.sendJumpStatistics(1,
                            "fenshi_zijin.hgtfx." + "dongxiang",
                            new StatParam(String.valueOf(2804),
                                    null, "free_hsgts"), false);
                    Resources res = getResources();
                    String url = res.getString(R.string.hsgt_fund_main_url);
                    Action2 light = new ActionRequest(0, 2804);
                    // The URL template is filled with two empty strings, and extraMode is set on
                    // the entity before it is wrapped in an EQGotoParam of type 19 and dispatched.
                    BrowserEntity entity = CommonBrowserLayout.createCommonBrowserEnity("", String.format(url, "", ""), "no");
                    entity.extraMode = true;
                    light.setParam(new EQGotoParam(19, entity));
                    MiddlewareProxy.executorAction(light);
                    break;
            }
        }
    };

    private FundAnalysisCharter.UnitChangeListener unitChangeListener = new FundAnalysisCharter.UnitChangeListener() {
        @Override
        public void onUnitChanged(int index) {
            // Index 0 uses 万 units and index 1 plain units; 持股量 counts 股 and the other tabs 元. For
            // example, 余额 at index 0 gives "(万元)", which is formatted into the
            // fund_tab_analysis_hsgt_gz_ye string.
            super.onUnitChanged(index);
            unitIndex = index;
            String unitText = "";
            switch (unitIndex) {
                case 0:
                    if ("持股量".equals(currentTab)) {
                        unitText = "(万股)";
                    } else {
                        unitText = "(万元)";
                    }
                    break;
                case 1:
                    if ("持股量".equals(currentTab)) {
                        unitText = "(股)";
                    } else {
                        unitText = "(元)";
                    }
                    break;
            }

            String barString = "";
            switch (currentTab) {
                case "余额":
                    barString = String.format(getResources().getString(R.string.fund_tab_analysis_hsgt_gz_ye), unitText);
                    break;
                case "持股量":
                    barString = String.format(getResources().getString(R.string.fund_tab_analysis_hsgt_gz_cgl), unitText);
                    break;
                case "净买入额":
                    barString = String.format(getResources().getString(R.string.fund_tab_analysis_hsgt_gz_jmre), unitText);
                    break;
            }
            // The legend text is set only when the button was bound.
            if (barLegendButton != null) {
                barLegendButton.setText(barString);
            }
        }
    };
}
