/*
 * Builds the fund tab of the fenshi page: it links each fund component to its title, applies the
 * theme, and manages a guide banner that points to the fund analysis section. The banner shows
 * only while the "sp_key_should_show_fund_analysis_guide" preference is true. It is dismissed by
 * tapping it, which scrolls the outer FenshiOutScrollView to the first analysis view, or by
 * scrolling until that view's top reaches the upper half of the screen. Both paths save false to
 * the preference, so later showOrHideGuideViews calls keep the banner hidden. The outer scroll
 * view is found on attach and cleared on detach, along with the scroll listener.
 */
package com.evtanix.android.component.fenshitab.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.evtanix.android.component.fenshitab.FenshiOutScrollView;
import com.evtanix.android.component.fenshitab.fund.LargeFundTrendComponent;
import com.evtanix.android.component.fenshitab.fund.MultiDayFundFlowComponent;
import com.evtanix.android.component.fenshitab.fund.analysis.FundAnalysisComponent;
import com.evtanix.android.component.fenshitab.view.FenshiTeachEntrance;
import com.evtanix.android.component.fenshitab.view.PanKouTitle;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.ThemeHost;
import unnamed.BaseClickListener;
import unnamed.ThemeResourceHelper;
import unnamed.FenshiConfig;
import unnamed.SharedPrefsHelper;
import unnamed.UiThreadHelper;
import unnamed.ThemeUtils;
import unnamed.ResourceColors;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.ViewPositionUtils;

/**
 * 分时，资金的tab
 */
public class FenShiFundTab extends LinearLayout implements ThemeHost {
    private static final String TAG = FenShiFundTab.class.getSimpleName() + " - ";

    private PanKouTitle fundFlowTitle;
    private PanKouTitle multiDayTitle;
    private PanKouTitle largeTitle;
    private PanKouTitle rzrqAnalysisTitle;
    private PanKouTitle hsgtAnalysisTitle;

    private FundAnalysisComponent fundAnalysisComponent;

    // 教学入口
    private FenshiTeachEntrance teachEntrance;

    // 数据分析引导的布局
    private ViewGroup analysisGuideLayout;
    private TextView guideDescView;
    private TextView guideViewButton;

    // 分时页的大scrollview
    private FenshiOutScrollView outScrollView;
    /**
     * The banner height is read just before the banner is hidden, then passed to
     * smoothScrollTabElementBy as the scroll amount.
     */
    private int guideHeight;

    public FenShiFundTab(Context context) {
        this(context, null);
    }

    public FenShiFundTab(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FenShiFundTab(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initViews must run first, because initTheme uses the views it finds.
        initViews();
        initTheme();
    }

    /**
     * 初始化主题
     */
    @Override
    public void initTheme() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        fundFlowTitle.initTheme();
        multiDayTitle.initTheme();
        largeTitle.initTheme();

        fundFlowTitle.setTitleRight(1);
        multiDayTitle.setTitleRight(2);
        largeTitle.setTitleRight(3);

        // Teaching images on the two flow titles are set up only when FenshiConfig is enabled.
        if (FenshiConfig.INSTANCE.isEnabled()) {
            fundFlowTitle.setTeachImgShowAndEvents(getContext().getString(R.string.fenshi_zijin_teach_url), "fenshi_zijin.jrzjlx.des", true, null);
            multiDayTitle.setTeachImgShowAndEvents(getContext().getString(R.string.fenshi_zijin_teach_url), "fenshi_zijin.drzjlx.des", true, null);
        }

        teachEntrance.initTheme();
        rzrqAnalysisTitle.initTheme();
        hsgtAnalysisTitle.initTheme();
        fundAnalysisComponent.setTheme();
        guideDescView.setTextColor(ResourceColors.getColor(R.color.gray_323232));
        guideViewButton.setTextColor(ResourceColors.getColor(R.color.blue_4691EE));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The nearest FenshiOutScrollView ancestor, or null when there is none; scrollToView does
        // nothing while it is null.
        outScrollView = ViewPositionUtils.findParent(this, FenshiOutScrollView.class);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        outScrollView = null;
        // Removing the listener on detach stops scroll events from reaching this tab once it
        // leaves the window. Only showOrHideGuideViews(true) adds it again.
        getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
    }

    private void initViews() {
        fundFlowTitle = findViewById(R.id.fenshi_fund_fundflow_title);
        multiDayTitle = findViewById(R.id.fenshi_fund_multi_day_title);
        largeTitle = findViewById(R.id.fenshi_fund_large_title);
        teachEntrance = findViewById(R.id.fenshi_teach_entrance_layout);
        rzrqAnalysisTitle = findViewById(R.id.fenshi_fund_rzrq_analysis_title);
        hsgtAnalysisTitle = findViewById(R.id.fenshi_fund_hsgt_analysis_title);
        fundAnalysisComponent = findViewById(R.id.fenshi_fund_rzrq_analysis);

        FundFlowComponent fundFlowComponent = findViewById(R.id.fenshi_fund_fundflow);
        MultiDayFundFlowComponent multiDayFlow = findViewById(R.id.fenshi_fund_multi_day);
        LargeFundTrendComponent largeFundTrendLayout = findViewById(R.id.fenshi_fund_large);

        fundFlowTitle.setTitle(getResources().getString(R.string.fenshi_pankou_title_zijinliuxiang));

        // With FenshiConfig enabled the title is always fund_multi_title_wan. Otherwise, level-2
        // permission chooses between that title and its level1 variant.
        if (FenshiConfig.INSTANCE.isEnabled()) {
            multiDayTitle.setTitle(getResources().getString(R.string.fund_multi_title_wan));
        } else {
            if (HexinUtils.hasL2Permission()) {
                multiDayTitle.setTitle(getResources().getString(R.string.fund_multi_title_wan));
            } else {
                multiDayTitle.setTitle(getResources().getString(R.string.fund_multi_title_wan_level1));
            }
        }

        largeTitle.setTitle(getResources().getString(R.string.fund_large_trend));

        // 单位的变化会影响标题上支持单位变化的title
        fundFlowComponent.setOnFundFlowUnitChangeListener(fundFlowTitle);
        multiDayFlow.setUnitListener(multiDayTitle);
        multiDayFlow.setOnUpdateTimeChangeListener(multiDayTitle);

        largeFundTrendLayout.setTitleVisibleChangeListener(largeTitle);

        if (fundFlowTitle != null) {
            fundFlowComponent.setmFundFlowtitle(fundFlowTitle);
        }
        largeFundTrendLayout.setmFundTabContainer(this);

        // 判断是否需要显示教学入口布局
        if (FenshiTeachEntrance.shouldShowIndexTeachEntrance(1)) {
            teachEntrance.setVisibility(VISIBLE);
            teachEntrance.setFenshiTeachIndex(1);
        } else {
            teachEntrance.setVisibility(GONE);
        }

        analysisGuideLayout = findViewById(R.id.fenshi_fund_analysis_guide);
        guideDescView = findViewById(R.id.tv_fenshi_fund_analysis_guide_desc);
        guideViewButton = findViewById(R.id.tv_fenshi_fund_analysis_guide_view);

        // If the analysis component is missing, the tap only logs a message. Otherwise it sends
        // the statistic, and only when an analysis view is shown does it hide the banner, save
        // false and scroll. If neither rzrq nor hsgt is shown, the banner stays visible.
        analysisGuideLayout.setOnClickListener(new BaseClickListener() {
            @Override
            public void onViewClick(View v) {
                if (fundAnalysisComponent == null) {
                    Logger2.debug("AM_FENSHI_FUND_TAB", TAG + "mFundAnalysisComponent should not have been null!");
                    return;
                }

                StatisticsUtil.sendEvent(1, "fenshi_zijin.rzrqck", null, false);
                final View firstAnalysisView = getFirstAnalysisView();
                if (firstAnalysisView != null) {
                    guideHeight = analysisGuideLayout.getHeight();
                    analysisGuideLayout.setVisibility(GONE);
                    SharedPrefsHelper.saveBoolean("sp_name_fenshi_tab", "sp_key_should_show_fund_analysis_guide", false);
                    // The scroll runs as a separate task after the banner is set to GONE.
                    UiThreadHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            scrollToView(firstAnalysisView, guideHeight);
                        }
                    });
                }
            }
        });
    }

    /**
     * 是否显示引导的布局
     *
     * @param show 是否显示
     */
    public void showOrHideGuideViews(boolean show) {
        // Passing false hides the banner without touching the preference or the scroll listener.
        // Passing true shows it and starts listening only if the preference is still true.
        if (!show) {
            // 隐藏
            analysisGuideLayout.setVisibility(GONE);
        } else {
            // 根据是否引导过了，自行判断显示隐藏
            boolean shouldShow = SharedPrefsHelper.getBoolean(getContext(), "sp_name_fenshi_tab", "sp_key_should_show_fund_analysis_guide", true);
            if (shouldShow) {
                analysisGuideLayout.setVisibility(VISIBLE);
                // 监听滚动，滚动到一定位置时隐藏引导
                getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
            } else {
                analysisGuideLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * Runs on any scroll in the view tree. It skips a detached tab, a missing or detached analysis
     * view, and a y of 0 or less, so a view scrolled above the top of the screen never dismisses
     * the banner. Example: with a screen height of 2000 the threshold is 1000, so a y of 950 hides
     * the banner and 1200 leaves it.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {

            if (!ViewCompat.isAttachedToWindow(FenShiFundTab.this)) {
                Logger2.warn("AM_FENSHI_FUND_TAB", TAG + "FenShiFundTab " + FenShiFundTab.this.toString() + " is not ATTACHED to the current window");
                return;
            }

            // 找到第一个显示的分析控件，然后判断它的位置
            View view = getFirstAnalysisView();
            if (view == null) {
                Logger2.debug("AM_FENSHI_FUND_TAB", TAG + "Did not find fund analysis view");
                return;
            } else if (!ViewCompat.isAttachedToWindow(view)) {
                Logger2.warn("AM_FENSHI_FUND_TAB", TAG + "AnalysisView " + view.toString() + " is not ATTACHED to the current window");
                return;
            }

            int yOnScreen = ThemeResourceHelper.getYOnScreen(view);
            if (yOnScreen <= 0) {
                Logger2.warn("AM_FENSHI_FUND_TAB", TAG + "AnalysisView " + view.toString() + " is not VISIVLE to the current window");
                return;
            }

            int screenHeight = ViewPositionUtils.getScreenHeight(getContext());

            // 分析控件进入屏幕上半部分时隐藏引导
            if (yOnScreen < screenHeight / 2) {
                Logger2.debug("AM_FENSHI_FUND_TAB", TAG + "yOnScreen:      " + yOnScreen);
                Logger2.debug("AM_FENSHI_FUND_TAB", TAG + "screenHeight/2: " + screenHeight / 2);
                analysisGuideLayout.setVisibility(GONE);
                Logger2.debug("AM_FENSHI_FUND_TAB", TAG + "saveBooleanSPValue: false");
                SharedPrefsHelper.saveBoolean("sp_name_fenshi_tab", "sp_key_should_show_fund_analysis_guide", false);
                // 取消滚动的监听
                getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
            }
        }
    };


    /**
     * 获取第一个显示的分析控件，没显示，就返回null
     */
    private View getFirstAnalysisView() {
        // Rzrq takes priority over hsgt; the result is null when neither is shown.
        return fundAnalysisComponent.shouldShowRzrq() ? fundAnalysisComponent.getRzrqAnalysisView() :
                fundAnalysisComponent.shouldShowHsgt() ? fundAnalysisComponent.getHsgtAnalysisView() : null;
    }

    private void scrollToView(View view, int scrollHeight) {
        if (outScrollView != null) {
            outScrollView.smoothScrollTabElementBy(view, scrollHeight);
        }
    }
}
