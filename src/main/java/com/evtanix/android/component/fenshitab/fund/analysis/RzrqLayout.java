/*
 * Shows a two-tab bar-and-line chart built from `chartsData.rzrq`. The first tab shows balances
 * with close prices. The second shows buy amounts with either close prices or rates, depending on
 * the checked legend button. After inflation the child views are looked up and listeners bound.
 * The caller then supplies the component and data through the setters and calls
 * `resetViewsProperties` and `showRzrqData`. The shared fields `currentTab` and `lineIndex` decide
 * which series are drawn and which statistics keys are logged. Tab clicks and legend checks
 * redraw, while clicks on the two boxes log statistics and open pages built from `hyCode` and the
 * stock code.
 */
package com.evtanix.android.component.fenshitab.fund.analysis;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.fenshitab.fund.analysis.views.FundAnalysisCharter;
import com.evtanix.android.component.fenshitab.fund.analysis.views.FundAnalysisTabBar;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.FundAnalysisUtils;
import unnamed.FundTabChartsData;
import unnamed.StatParam;
import unnamed.ResourceColors;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.ResourceManager;

public class RzrqLayout extends LinearLayout {
    /**
     * Prepended to every log message from this class so entries can be traced to this layout.
     */
    private static final String logPrefix = RzrqLayout.class.getSimpleName() + " - ";
    FundAnalysisComponent component;
    FundAnalysisTabBar tabBar;
    TextView explainText;
    TextView chartTitle;
    TextView chartTitleUnit;
    FundAnalysisCharter charter;
    TextView leftXAxisLabel;
    TextView rightXAxisLabel;
    RadioButton legendBarButton;
    RadioButton legendLine1Button;
    RadioButton legendLine2Button;
    RelativeLayout industryBox;
    TextView industryText;
    ImageView industryChevron;
    TextView industryExplain;
    RelativeLayout hslsBox;
    TextView hslsText;
    ImageView hslsChevron;
    TextView hslsExplain;
    /**
     * Index 0 selects the balance series and index 1 the buy-amount series.
     * `changeRzrqLegendVisibility` switches on these same literals, so changing this text means
     * changing those cases too.
     */
    private static final String[] tabNames = new String[]{"融资融券余额", "融资买入额"};
    /**
     * Starts on the balance tab; only tab clicks and `showRzrqData(int, boolean)` change it.
     */
    private String currentTab = tabNames[0];
    private FundTabChartsData chartsData;
    /**
     * 0 means the close-price line and 1 the rate line. It only changes the chart on the second
     * tab, where `showRzrqData` picks rates when it is 1.
     */
    int lineIndex = 0;
    /**
     * Rewrites the bar legend label when the chart changes its unit. Unit 0 gives "(万元)", 1 gives
     * "(元)", and any other value an empty suffix. The suffix is substituted into the tab-specific
     * format string.
     */
    private FundAnalysisCharter.UnitChangeListener unitChangeListener = new FundAnalysisCharter.UnitChangeListener() {

        @Override
        public void onUnitChanged(int newUnit) {
            super.onUnitChanged(newUnit);
            String unitString = "";
            switch (newUnit) {
                case 0:
                    unitString = "(万元)";
                    break;
                case 1:
                    unitString = "(元)";
                    break;
                default:
                    break;
            }
            String legendTitle = tabNames[0].equals(currentTab) ? String.format(getResources().getString(R.string.fund_tab_analysis_rzrq_rzrqye), unitString)
                    : String.format(getResources().getString(R.string.fund_tab_analysis_rzrq_rzmre), unitString);
            if (legendBarButton != null) {
                legendBarButton.setText(legendTitle);
            }
        }

    };
    /**
     * Acts only when a button becomes checked, so the unchecking event of the other button causes
     * no second redraw or statistics call.
     */
    CompoundButton.OnCheckedChangeListener legendCheckListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                switch (buttonView.getId()) {
                    case R.id.rb_rzrq_legend_line_1:
                        lineIndex = 0;
                        charter.showPercentSignInLineLable(false);
                        charter.setLineColor(ResourceColors.getColor(R.color.fund_analysis_chart_line_spj));
                        break;
                    case R.id.rb_rzrq_legend_line_2:
                        lineIndex = 1;
                        charter.showPercentSignInLineLable(true);
                        charter.setLineColor(ResourceColors.getColor(R.color.fund_analysis_chart_line));
                        break;
                    default:
                        break;
                }
                String statParamPrefix = "fenshi_zijin.rzrqfx.";
                if (currentTab.equals(tabNames[0])) {
                    statParamPrefix += "rzrqye";
                } else {
                    statParamPrefix += "rzmre";
                }
                statParamPrefix += ".";
                String statParam = lineIndex == 1 ? statParamPrefix + "rate" : statParamPrefix + "shoupan";
                StatisticsUtil.b(1, statParam, null, false);
                // Redraws over 30 days while keeping the current tab, with the new `lineIndex` and
                // line color already set above.
                showRzrqData(30);
            }
        }

    };
    /**
     * One handler is shared by the chart and the two boxes, and it dispatches on the clicked
     * view's id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String statParamPrefix = "fenshi_zijin.rzrqfx.";
            switch (v.getId()) {
                case R.id.rl_hsls_box:
                    // Needs data, component and stock to be present; otherwise the click does
                    // nothing.
                    if (chartsData != null && component != null && component.getStock() != null) {
                        StatisticsUtil.a(1,
                                "fenshi_zijin.rzrqfx.hushen",
                                new StatParam(String.valueOf(2804), null, "free_rzrq_shichang_hs"),
                                false);
                        String hyCode = chartsData.rzrq.hyCode;
                        if (TextUtils.isEmpty(hyCode)) {
                            Logger2.error("AM_FENSHI_FUND_TAB", logPrefix +
                                    "chartsData.rzrq.hyCode is empty, stop jumping to hushen liangshi page");
                        } else {
                            // The resource format takes `hyCode` first and the stock code second.
                            FundAnalysisUtils.gotoPage(String.format(ResourceManager.getInstance().getString(R.string.fund_rzrq_hushen_liangshi_analysis), hyCode,
                                    component.getStock().mStockCode));
                        }
                    }
                    break;
                case R.id.rl_hy_box:
                    if (chartsData != null && component != null && component.getStock() != null) {
                        statParamPrefix += "hangye";
                        // The statistics parameter carries the stock code, for example
                        // "free_rzrq_hangye_" followed by the code.
                        String fullStatParam = "free_rzrq_hangye_" + component.getStock().mStockCode;
                        StatisticsUtil.a(1, statParamPrefix, new StatParam(String.valueOf(2804), null, fullStatParam), false);
                        String hyCode = chartsData.rzrq.hyCode;
                        if (TextUtils.isEmpty(hyCode)) {
                            Logger2.error("AM_FENSHI_FUND_TAB", logPrefix + "chartsData.rzrq.hyCode is empty, " +
                                    "stop jumping to industry page");
                        } else {
                            FundAnalysisUtils.gotoPage(String.format(ResourceManager.getInstance().getString(R.string.fund_rzrq_hangye_analysis), hyCode,
                                    component.getStock().mStockCode));
                        }
                    } else {
                        Logger2.error("AM_FENSHI_FUND_TAB", logPrefix + "data is null, stop jumping to industry page");
                        return;
                    }
                    break;
                // A chart click only logs statistics and never navigates. For example, the first
                // tab gives "fenshi_zijin.rzrqfx.rzrqye.chart", and the second tab on the
                // close-price line gives "fenshi_zijin.rzrqfx.rzmre.shoupan.chart".
                case R.id.charter_fund_rzrq_chart:
                    if (tabNames[0].equals(currentTab)) {
                        statParamPrefix += "rzrqye.";
                    } else {
                        statParamPrefix += "rzmre.";
                        if (lineIndex == 0) {
                            statParamPrefix += "shoupan.";
                        } else {
                            statParamPrefix += "rate.";
                        }
                    }
                    StatisticsUtil.b(1, statParamPrefix + "chart", null, false);
                    break;
                default:
                    break;
            }
        }

    };

    public RzrqLayout(Context context) {
        this(context, null);
    }

    public RzrqLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RzrqLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Views must be looked up before listeners are bound, because `bindListeners` dereferences the
     * fields that `initViews` fills.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        bindListeners();
    }

    private void initViews() {
        tabBar = findViewById(R.id.fund_analysis_rzrq_tabbar);
        explainText = findViewById(R.id.tv_fund_rzrq_explain);
        chartTitle = findViewById(R.id.tv_fund_rzrq_chart_title);
        chartTitleUnit = findViewById(R.id.tv_fund_rzrq_chart_title_unit);
        charter = findViewById(R.id.charter_fund_rzrq_chart);
        leftXAxisLabel = findViewById(R.id.tv_fund_rzrq_left_x_axis_label);
        rightXAxisLabel = findViewById(R.id.tv_fund_rzrq_right_x_axis_label);
        legendBarButton = findViewById(R.id.rb_rzrq_legend_bar);
        legendLine1Button = findViewById(R.id.rb_rzrq_legend_line_1);
        legendLine2Button = findViewById(R.id.rb_rzrq_legend_line_2);
        industryBox = findViewById(R.id.rl_hy_box);
        industryText = findViewById(R.id.tv_hy);
        industryChevron = findViewById(R.id.iv_hy_chevron);
        industryExplain = findViewById(R.id.tv_hy_explain);
        hslsBox = findViewById(R.id.rl_hsls_box);
        hslsText = findViewById(R.id.tv_hsls);
        hslsChevron = findViewById(R.id.iv_hsls_chevron);
        hslsExplain = findViewById(R.id.tv_hsls_explain);
    }

    /**
     * Sets up the tab items and click listener. In the layout editor it skips theming, which loads
     * colors and drawables through `ResourceColors`.
     */
    public void resetViewsProperties() {
        initTabBar();
        if (!isInEditMode()) {
            setTheme();
        }
    }

    public void setTheme() {
        tabBar.setTheme();
        explainText.setBackground(ResourceColors.getDrawable(getContext(), R.drawable.fund_tab_analysis_explain_bg));
        explainText.setTextColor(ResourceColors.getColor(R.color.gray_323232));
        chartTitle.setTextColor(ResourceColors.getColor(R.color.gray_323232));
        chartTitleUnit.setTextColor(ResourceColors.getColor(R.color.gray_999999));
        // Picks the line color from the current legend choice, so re-theming keeps the color the
        // legend listener set.
        int lineColor = ResourceColors.getColor(R.color.fund_analysis_chart_line_spj);
        if (lineIndex != 0) {
            lineColor = ResourceColors.getColor(R.color.fund_analysis_chart_line);
        }
        // Arguments in order: grid line, positive bar, negative bar, data line, and a gray used as
        // the last color.
        charter.setColors(ResourceColors.getColor(R.color.fund_analysis_chart_background_line),
                ResourceColors.getColor(R.color.fund_analysis_chart_bar_positive),
                ResourceColors.getColor(R.color.fund_analysis_chart_bar_negative),
                lineColor, ResourceColors.getColor(R.color.gray_666666));
        leftXAxisLabel.setTextColor(ResourceColors.getColor(R.color.gray_999999));
        rightXAxisLabel.setTextColor(ResourceColors.getColor(R.color.gray_999999));
        Drawable bgDrawable1 = ResourceColors.getDrawable(getContext(), R.drawable.radio_button_first);
        Drawable bgDrawable2 = ResourceColors.getDrawable(getContext(), R.drawable.radio_button_second);
        Drawable bgDrawable3 = ResourceColors.getDrawable(getContext(), R.drawable.radio_button_third);
        legendBarButton.setButtonDrawable(bgDrawable1);
        legendLine1Button.setButtonDrawable(bgDrawable2);
        legendLine2Button.setButtonDrawable(bgDrawable3);
        industryBox.setBackground(ResourceColors.getDrawable(getContext(), R.drawable.fund_tab_analysis_border));
        industryText.setTextColor(ResourceColors.getColor(R.color.gray_323232));
        industryChevron.setBackground(ResourceColors.getDrawable(getContext(), R.drawable.chevron_right_gray_999999));
        industryExplain.setTextColor(ResourceColors.getColor(R.color.gray_999999));
        hslsBox.setBackground(ResourceColors.getDrawable(getContext(), R.drawable.fund_tab_analysis_border));
        hslsText.setTextColor(ResourceColors.getColor(R.color.gray_323232));
        hslsChevron.setBackground(ResourceColors.getDrawable(getContext(), R.drawable.chevron_right_gray_999999));
        hslsExplain.setTextColor(ResourceColors.getColor(R.color.gray_999999));
    }

    /**
     * Only the two line buttons get the check listener; the bar legend button only shows the unit
     * label.
     */
    private void bindListeners() {
        charter.setUnitChangeListener(unitChangeListener);
        charter.setOnClickListener(clickListener);
        legendLine1Button.setOnCheckedChangeListener(legendCheckListener);
        legendLine2Button.setOnCheckedChangeListener(legendCheckListener);
        industryBox.setOnClickListener(clickListener);
        hslsBox.setOnClickListener(clickListener);
    }

    private void initTabBar() {
        // Shows both tab names with the first selected, which matches the initial `currentTab`.
        tabBar.setItems(tabNames, 0);
        tabBar.setOnTabClickListener(new FundAnalysisTabBar.TabClickListener() {
            @Override
            public void onTabClick(int position, String title) {
                // Guards the `tabNames` lookup; an out-of-range position only logs an error and
                // keeps the current tab.
                if (position < tabNames.length && position >= 0) {
                    currentTab = tabNames[position];
                    String statParam = "fenshi_zijin.rzrqfx.";
                    statParam += tabNames[0].equals(currentTab) ? "rzrqye" : "rzmre";
                    StatisticsUtil.b(1, statParam, null, false);
                    // Passes `false` so the tab just chosen is kept rather than reset to the first
                    // one.
                    showRzrqData(30, false);
                } else {
                    Logger2.error("AM_FENSHI_FUND_TAB", logPrefix + "Navibar position is out of array index!");
                }
            }
        });
    }

    /**
     * With `flag` true the view is reset to the first tab before drawing; with `false` the current
     * tab is kept.
     */
    public void showRzrqData(final int dayCount, boolean flag) {
        if (flag) {
            if (tabNames[1].equals(currentTab)) {
                legendLine1Button.setChecked(true);
            }
            currentTab = tabNames[0];
        }
        // Takes the line choice from the checked line radio button, so lineIndex and the checked
        // button stay in agreement.
        lineIndex = legendLine2Button.isChecked() ? 1 : 0;
        showRzrqData(dayCount);
    }

    /**
     * Draws the chart for the current tab over the last `dayCount` entries and fills the
     * explanation texts. It returns early, leaving the views unchanged, when no data has been set.
     * The left axis label comes from the timestamp at max(0, size − dayCount) and the right one
     * from the last timestamp. With 100 timestamps and `dayCount` 30, index 70 is on the left and
     * 99 on the right. With 20 timestamps, index 0 is on the left.
     */
    public void showRzrqData(final int dayCount) {
        if (chartsData == null) {
            Logger2.warn("AM_FENSHI_FUND_TAB", logPrefix + "chartsData is null!");
            return;
        }
        changeRzrqLegendVisibility();
        // Called on every draw before any list in `chartsData` is read.
        FundAnalysisUtils.prepareChartsData(chartsData);
        String title;
        Spanned explainTextSpanned;
        List<Long> barDataList;
        List<Float> lineDataList;
        // On the first tab the line is always close prices, whatever `lineIndex` holds.
        if (tabNames[0].equals(currentTab)) {
            explainTextSpanned = Html.fromHtml(chartsData.rzrq.explain.balanceExplain);
            barDataList = chartsData.rzrq.chart.balances;
            lineDataList = chartsData.rzrq.chart.closePrices;
            title = getResources().getString(R.string.fund_tab_analysis_rzrq_ye_chart_title);
        } else {
            explainTextSpanned = Html.fromHtml(chartsData.rzrq.explain.buyExplain);
            barDataList = chartsData.rzrq.chart.buyAmounts;
            if (lineIndex == 0) {
                lineDataList = chartsData.rzrq.chart.closePrices;
            } else {
                lineDataList = chartsData.rzrq.chart.rates;
            }
            title = getResources().getString(R.string.fund_tab_analysis_rzrq_mr_chart_title);
        }
        // Explanations are stored as HTML and converted to styled text before display.
        explainText.setText(explainTextSpanned);
        charter.setData(barDataList, lineDataList, dayCount);
        // timestamps are in seconds
        leftXAxisLabel.setText(FundAnalysisUtils.formatDate(chartsData.rzrq.chart.timestamps.get(Math.max(0, chartsData.rzrq.chart.timestamps.size() - dayCount)) * 1000, null));
        rightXAxisLabel.setText(FundAnalysisUtils.formatDate(chartsData.rzrq.chart.timestamps.get(chartsData.rzrq.chart.timestamps.size() - 1) * 1000, null));
        // The industry name and both box explanations are refreshed on every draw, even though
        // they do not depend on the tab.
        industryText.setText(chartsData.rzrq.hyName);
        industryExplain.setText(Html.fromHtml(chartsData.rzrq.explain.hyExplain));
        hslsExplain.setText(Html.fromHtml(chartsData.rzrq.explain.hslsExplain));
        chartTitle.setText(title);
    }

    public void changeRzrqLegendVisibility() {
        switch (currentTab) {
            case "融资融券余额":
                legendLine2Button.setVisibility(View.GONE);
                legendLine1Button.setClickable(false);
                legendLine1Button.setChecked(true);
                break;
            case "融资买入额":
                legendLine2Button.setVisibility(View.VISIBLE);
                legendLine1Button.setClickable(true);
                break;
            default:
                break;
        }
    }

    /**
     * The component is read by the click handler to get the stock code for statistics and page
     * links.
     */
    public void setParent(FundAnalysisComponent fragment) {
        this.component = fragment;
    }

    /**
     * Only stores the data; nothing is drawn until `showRzrqData` is called.
     */
    public void setChartsData(FundTabChartsData chartsData) {
        this.chartsData = chartsData;
    }

}
