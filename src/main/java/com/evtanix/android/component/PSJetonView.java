/*
 * Shows a side panel of chip-distribution figures (close win, average win, price range,
 * concentration) for the K-line position under the cursor, plus a JetonCurve chart and a 70/90
 * ratio toggle. A CurveBoundaryListener, normally the surface view's KlineUnit attached through
 * registeJetonListener, pushes packets into onReceiveJetonData. That method builds JetonData on
 * the first packet and refills it on later ones, aligns cursorPos with the chart window, then
 * refreshes the text and chart. Cursor moves arrive through onCursorPosChange. Refreshes act only
 * while notifyJetonShow(true) has set jetonShown, and init or notifyReplaceSurfaceView must supply
 * the surface view first. Showing the panel can start a one-time teaching bubble whose show count
 * is kept in shared preferences.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.JetonCurve;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.bubblelayout.BubbleLayout;

import unnamed.JetonData;
import unnamed.JetonDataPacket;
import unnamed.CurveDataBlock;
import unnamed.ToolbarController;
import unnamed.CurveBoundaryListener;
import unnamed.KlineUnit;
import unnamed.PageLifecycle;
import unnamed.SharedPrefsHelper;
import unnamed.StatisticsUtil;
import unnamed.GuideManager;
import unnamed.NetworkUtils2;
import unnamed.JetonColors;
import unnamed.GuideUtils;
import unnamed.MarketUtils;

public class PSJetonView extends RelativeLayout implements View.OnClickListener,
        CurveBoundaryListener.MeasureListener, CurveBoundaryListener.CursorPosListener, CurveBoundaryListener.JetonDataListener,
        CurveBoundaryListener.CursorVisibleListener, PageLifecycle, GuideManager.GuideListener {

    /**
     * Host chart view that supplies stock info, the KlineUnit and the window position; null until
     * init is called, so every lookup through it is null-checked.
     */
    private CurveSurfaceView curveSurfaceView;
    /**
     * Set only by notifyJetonShow; while false, cursor changes and refreshes leave the panel
     * untouched.
     */
    private boolean jetonShown = false;
    /**
     * Created on the first data packet and refilled in place by later ones; clean sets it back to
     * null so the next packet builds a new one.
     */
    private JetonData jetonData = null;
    private JetonCurve jetonCurve = null;

    private TextView closeWinValueView = null;
    private TextView favgWinValueView = null;
    private TextView priceRangeValueView = null;
    private TextView jiZhongDuValueView = null;

    private TextView btnJeton90 = null;
    private TextView btnJeton70 = null;
    private TextView noSupportTipView = null;
    private ImageView landBackIcon = null;
    private TextView jetonHelpView = null;

    /**
     * Supplied by showGuide and told when the bubble is dismissed; cleared by clean.
     */
    private GuideManager.GuideCallback guideCallback = null;
    private PopupWindow guidePopup = null;
    /**
     * Built at most once, and only while the panel is shown, then reused for every delayed post.
     */
    private GuideRunnable guideRunnable = null;
    private PopupWindow toolbarPopup = null;
    private Browser browser = null;

    // 游标位置
    private int cursorPos = 1;
    // 中间区域高度
    private int middleHeight = 1;

    public PSJetonView(Context context) {
        super(context);
    }

    public PSJetonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PSJetonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * bindViews must run first because applyThemeColors writes to the value views, buttons and
     * back icon that bindViews assigns.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        applyThemeColors();
    }

    /**
     * Label views are looked up by id on each call, while value views come from the fields.
     */
    private void applyThemeColors() {
        setBackgroundColor(getResources().getColor(R.color.ps_element_background));

        ((TextView) findViewById(R.id.tv_close_win)).setTextColor(JetonColors.closeWinColor);
        closeWinValueView.setTextColor(JetonColors.closeWinColor);

        ((TextView) findViewById(R.id.tv_favg_win)).setTextColor(JetonColors.averageWinColor);
        favgWinValueView.setTextColor(JetonColors.averageWinColor);

        btnJeton90.setTextColor(ThemeManager.getColorStateList(getContext(), R.drawable.selector_jeton_textcolor));
        btnJeton70.setTextColor(ThemeManager.getColorStateList(getContext(), R.drawable.selector_jeton_textcolor));
        btnJeton70.setBackgroundResource(R.drawable.ps_selector_jeton_70);
        btnJeton90.setBackgroundResource(R.drawable.ps_selector_jeton_90);

        ((TextView) findViewById(R.id.tv_price_qujian)).setTextColor(JetonColors.textColor);
        priceRangeValueView.setTextColor(JetonColors.textColor);
        ((TextView) findViewById(R.id.tv_jizhongdu)).setTextColor(JetonColors.textColor);
        jiZhongDuValueView.setTextColor(JetonColors.textColor);

        findViewById(R.id.rl_land_jeton_bottom).setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.jeton_tabbar_background));

        // This local has the same name as the field and is found by the same id, so both refer to
        // the same help view.
        TextView jetonHelpView = (TextView) findViewById(R.id.tv_jeton_help);
        jetonHelpView.setTextColor(ThemeManager.getColor(getContext(), R.color.jeton_tabbar_textColor));
        jetonHelpView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.jeton_tabbar_background));

        int dividerColor = ThemeManager.getColor(getContext(), R.color.jeton_divider_line);
        findViewById(R.id.tv_divider_left).setBackgroundColor(dividerColor);
        findViewById(R.id.tv_divider_jetonview).setBackgroundColor(dividerColor);
        findViewById(R.id.tv_divider_right).setBackgroundColor(dividerColor);
        findViewById(R.id.tv_divider_top).setBackgroundColor(dividerColor);
        findViewById(R.id.tv_divider_bottom_bar).setBackgroundColor(dividerColor);
        findViewById(R.id.tv_middle_divider).setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.jeton_text_color_red));

        // noSupportTipView is assigned here rather than in bindViews, so updateNoSupportTip
        // depends on this method having run.
        noSupportTipView = (TextView) findViewById(R.id.tv_no_support_tip);
        noSupportTipView.setTextColor(ThemeManager.getColor(getContext(), R.color.jeton_text_color_black));
        landBackIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.land_jeton_close_2x));
    }

    private void bindViews() {
        jetonCurve = (JetonCurve) findViewById(R.id.jeton_curve);
        closeWinValueView = (TextView) findViewById(R.id.tv_close_win_value);
        favgWinValueView = (TextView) findViewById(R.id.tv_favg_win_value);
        priceRangeValueView = (TextView) findViewById(R.id.tv_price_qujian_value);
        jiZhongDuValueView = (TextView) findViewById(R.id.tv_jizhongdu_value);
        btnJeton70 = (TextView) findViewById(R.id.btn_jeton_70);
        btnJeton90 = (TextView) findViewById(R.id.btn_jeton_90);

        btnJeton70.setOnClickListener(this);
        btnJeton90.setOnClickListener(this);
        // The 90 ratio starts selected, so updateJetonInfo shows 90% values until the user picks
        // 70.
        btnJeton90.setSelected(true);

        landBackIcon = (ImageView) findViewById(R.id.iv_land_jeton_back);
        landBackIcon.setOnClickListener(this);
        jetonHelpView = (TextView) findViewById(R.id.tv_jeton_help);
        jetonHelpView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_close:
                if (toolbarPopup != null) {
                    toolbarPopup.dismiss();
                }
                break;

            case R.id.btn_jeton_70:
            case R.id.btn_jeton_90:
                switchJetonRatio(v.getId());
                break;

            case R.id.iv_land_jeton_back:
                // Closing the panel resets the cursor to position 1 before the curve element hides
                // it.
                cursorPos = 1;
                if (curveSurfaceView.getPSCurveElement() != null) {
                    curveSurfaceView.getPSCurveElement().hideJetonView();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The button selection and the range and concentration text change only when data exists for
     * cursorPos; the statistics click event is sent in either case.
     */
    private void switchJetonRatio(int viewId) {
        switch (viewId) {
            case R.id.btn_jeton_70:
                if (jetonData != null) {
                    JetonData.CurveDataModel curveData = jetonData.getCurveData(cursorPos);
                    if (curveData != null) {
                        priceRangeValueView.setText(curveData.priceLow70 + " -- " + curveData.priceHigh70);
                        jiZhongDuValueView.setText(curveData.concentration70);
                        btnJeton70.setSelected(true);
                        btnJeton90.setSelected(false);
                    }
                }
                // 统计点击数据
                StatisticsUtil.sendClickEvent(1, "kxian_jeton.ratio7", getStockInfo(), false);
                break;

            case R.id.btn_jeton_90:
                if (jetonData != null) {
                    JetonData.CurveDataModel curveData = jetonData.getCurveData(cursorPos);
                    if (curveData != null) {
                        priceRangeValueView.setText(curveData.priceLow90 + " -- " + curveData.priceHigh90);
                        jiZhongDuValueView.setText(curveData.concentration90);
                        btnJeton70.setSelected(false);
                        btnJeton90.setSelected(true);
                    }
                }
                // 统计点击数据
                StatisticsUtil.sendClickEvent(1, "kxian_jeton.ratio9", getStockInfo(), false);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCursorPosChange(int pos) {
        // Ignored while hidden or before the first packet; cursorPos keeps its old value then, and
        // the next packet recomputes it in syncCursorPos.
        if (jetonShown && jetonData != null) {
            cursorPos = pos;
            JetonData.CurveDataModel curveData = jetonData.getCurveData(pos);
            updateJetonInfo(curveData, jetonData);
        }
    }

    private EQBasicStockInfo getStockInfo() {
        return curveSurfaceView == null ? null : curveSurfaceView.getStockInfo();
    }

    @Override
    public void onReceiveJetonData(JetonDataPacket data) {
        if (data != null) {
            CurveDataBlock curveDataBlock = data.getCurveDataBlock();
            if (curveDataBlock != null) {
                StuffCurveStruct curveStruct = curveDataBlock.getCurveStruct();
                if (curveStruct != null) {
                    // Each array is fetched by a numeric column id from the curve struct and
                    // passed straight to JetonData.
                    double[] dates = curveStruct.getData(13);
                    double[] volumes = curveStruct.getData(19);
                    double[] data8 = curveStruct.getData(8);
                    double[] data9 = curveStruct.getData(9);
                    double[] data1 = curveStruct.getData(1);
                    double[] data407 = curveStruct.getData(407);
                    double[] data11 = curveStruct.getData(11);
                    if (jetonData == null) {
                        jetonData = new JetonData(dates, volumes, data1, data8, data9, data1, data407, data11);
                        // Market type is set only when the object is created; changeStock sets it
                        // again after a stock switch.
                        setMarketType();
                    } else {
                        jetonData.setData(dates, volumes, data1, data8, data9, data1, data407, data11);
                    }
                    // syncCursorPos must run before refreshJetonData so the refresh reads data for
                    // the current window rather than a stale index.
                    syncCursorPos();
                    refreshJetonData();
                }
            }
        }
    }

    /**
     * 根据股票所属市场设置筹码数据的市场类型
     */
    private void setMarketType() {
        // Leaves the market type unchanged when there is no data yet or the stock's market is
        // unknown; otherwise it is 3 for markets MarketUtils.isSpecialMarket accepts and 2 for all
        // others.
        if (jetonData != null) {
            EQBasicStockInfo stockInfo = getStockInfo();
            if (stockInfo != null && stockInfo.mMarket != null) {
                if (MarketUtils.isSpecialMarket(stockInfo.mMarket)) {
                    jetonData.setMarketType(3);
                } else {
                    jetonData.setMarketType(2);
                }
            }
        }
    }

    /**
     *清除缓存数据
     */
    public void cleanCacheData() {
        // Text fields fall back to " -- " and the chart is emptied, but jetonData stays allocated,
        // so the next packet goes through setData instead of the constructor.
        resetTextValues();
        if (jetonData != null) {
            jetonData.clearData();
        }
    }

    /**
     *释放资源
     */
    public void clean() {
        // jetonCurve is only assigned in bindViews, so after this call updateJetonInfo,
        // resetTextValues and init no longer touch the chart.
        if (jetonData != null) {
            jetonData.clearData();
        }
        if (jetonCurve != null) {
            jetonCurve.cleanData();
        }
        jetonCurve = null;
        jetonData = null;
        guidePopup = null;
        guideCallback = null;
    }

    /**
     * Converts the chart window into an index counted back from the newest data point: pos =
     * dataCount - (windowPos + windowOffset). For example, 250 points with window position 5 and
     * offset 3 give cursorPos 242.
     */
    private void syncCursorPos() {
        if (curveSurfaceView != null) {
            KlineUnit klineUnit = curveSurfaceView.getKlineUnit();
            if (klineUnit != null && jetonData != null) {
                int maSize = curveSurfaceView.getCurrentWindowPos() + klineUnit.getWindowOffset();
                int pos = klineUnit.getCurveModel().getDataCount() - maSize;
                if (cursorPos != pos) {
                    cursorPos = pos;
                }
            }
        }
    }

    private void refreshJetonData() {
        // Does nothing while hidden; for an unsupported market the tip is shown and the old values
        // stay on screen.
        if (isShow()) {
            boolean supportJeton = updateNoSupportTip();
            if (supportJeton && jetonData != null) {
                JetonData.CurveDataModel curveData = jetonData.getCurveData(cursorPos);
                updateJetonInfo(curveData, jetonData);
            }
        }
    }

    /**
     * 如果是不支持的品种，进行提示
     */
    private boolean updateNoSupportTip() {
        // Returns false without changing the tip's visibility when no surface view is set; a
        // missing stock info passes a null market to isJetonSupported.
        boolean supportJeton = false;
        if (curveSurfaceView != null) {
            EQBasicStockInfo stockInfo = curveSurfaceView.getStockInfo();
            if (MarketUtils.isJetonSupported(stockInfo != null ? stockInfo.mMarket : null)) {
                noSupportTipView.setVisibility(View.GONE);
                supportJeton = true;
            } else {
                noSupportTipView.setVisibility(View.VISIBLE);
            }
        }
        return supportJeton;
    }

    @Override
    public void onCursorVisible(boolean show) {
        // When the cursor hides, the values are redrawn for the current cursorPos. When it shows
        // while the panel is visible, cursorPos goes back to 1 without a redraw, and the next
        // onCursorPosChange supplies the real position.
        if (!show) {
            refreshJetonData();
        }
        if (show) {
            if (isShow()) {
                cursorPos = 1;
            }
        }
    }

    /**
     * 通知筹码界面的显示状态
     */
    public void notifyJetonShow(boolean show) {
        // Hiding only clears the flag; the displayed values are left as they are.
        this.jetonShown = show;
        if (show) {
            refreshJetonData();
            showTeachGuideIfNeeded();
        }
    }

    private void showTeachGuideIfNeeded() {
        // The guide has never been shown when the stored count is below 1; GuideManager is reset
        // and restarted with this view registered as a listener so it can call showGuide.
        int count = SharedPrefsHelper.getInt("sp_land_jeton_teach_guide",
                "sp_key_land_jeton_teach_guide", 0);
        if (count < 1) {
            GuideManager.getInstance().reset();
            GuideManager.getInstance().addGuideListener((GuideManager.GuideListener) this);
            GuideManager.getInstance().start();
        }
    }

    public void checkCursorToobarVisible() {
        if (curveSurfaceView != null && curveSurfaceView.getTechUnit() != null) {
            ToolbarController toolbar = curveSurfaceView.getTechUnit().getCursorToolbar();
            // Only makes the cursor toolbar visible; it never hides it.
            if (toolbar != null && !toolbar.isVisible()) {
                toolbar.setVisible(true);
            }
        }
    }

    /**
     * The jetonData parameter hides the field of the same name; the callers in this class pass the
     * field itself.
     */
    private void updateJetonInfo(JetonData.CurveDataModel curve, JetonData jetonData) {
        if (curve != null && jetonData != null) {
            closeWinValueView.setText(curve.closeWin);
            String favgWin = jetonData.formatValue(curve.averageWin);
            favgWinValueView.setText(favgWin);
            // The 70/90 choice follows the current button selection; setting the selection again
            // keeps both buttons consistent with the values shown.
            if (btnJeton70.isSelected()) {
                priceRangeValueView.setText(curve.priceLow70 + " -- " + curve.priceHigh70);
                jiZhongDuValueView.setText(curve.concentration70);
                btnJeton70.setSelected(true);
                btnJeton90.setSelected(false);
            } else {
                priceRangeValueView.setText(curve.priceLow90 + " -- " + curve.priceHigh90);
                jiZhongDuValueView.setText(curve.concentration90);
                btnJeton70.setSelected(false);
                btnJeton90.setSelected(true);
            }
            if (jetonCurve != null) {
                // The chart gets the cursor position before the new curve so that it draws the
                // matching bar.
                jetonCurve.setCurPos(cursorPos);
                jetonCurve.updateJetonCurve(curve, jetonData);
            }
        }
    }

    /**
     * 设置筹码界面距离顶部的高度
     */
    public void changeJetonViewTopMargin() {
        if (curveSurfaceView != null) {
            KlineUnit unit = curveSurfaceView.getKlineUnit();
            if (unit != null) {
                TextView dividerTv = (TextView) findViewById(R.id.tv_divider_top);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dividerTv.getLayoutParams();
                // Aligns the top divider with the curve's top edge; the layout params are written
                // back only on change, which avoids a new layout pass on every measureFinish.
                if (layoutParams.topMargin != unit.getCurveLayout().curveTop) {
                    layoutParams.topMargin = unit.getCurveLayout().curveTop;
                    dividerTv.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * 设置mRlLandJetonMiddle的高度
     */
    public void setJetonMiddleHeight() {
        RelativeLayout mRlLandJetonMiddle = (RelativeLayout) findViewById(R.id.rl_land_jeton_middle);
        ViewGroup.LayoutParams layoutParams = mRlLandJetonMiddle.getLayoutParams();
        KlineUnit unit = curveSurfaceView.getKlineUnit();
        if (unit != null) {
            int screenHeight = curveSurfaceView.getHeight();
            int maxPercent = unit.getLayoutConfig().curvePercent;
            // The middle area fills the part of the surface view that the curve does not use, plus
            // 1 px, in integer math. For example, a height of 1000 and curvePercent 70 give 30 *
            // 1000 / 100 + 1 = 301.
            int height = (100 - maxPercent) * screenHeight / 100 + 1;
            // middleHeight starts at 1 and caches the last height applied, so the layout is
            // changed only when the computed value differs.
            if (middleHeight != height) {
                middleHeight = height;
                layoutParams.height = middleHeight;
                mRlLandJetonMiddle.setLayoutParams(layoutParams);
            }
        }
    }

    private void resetTextValues() {
        // Each view is null-checked because this can run before binding or after clean has cleared
        // the chart.
        if (closeWinValueView != null) {
            closeWinValueView.setText(" -- ");
        }
        if (favgWinValueView != null) {
            favgWinValueView.setText(" -- ");
        }
        if (priceRangeValueView != null) {
            priceRangeValueView.setText(" -- ");
        }
        if (jiZhongDuValueView != null) {
            jiZhongDuValueView.setText(" -- ");
        }
        if (jetonCurve != null) {
            jetonCurve.cleanData();
            jetonCurve.invalidate();
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String pBundle) {
        return 0;
    }

    @Override
    public void onBackground() {
        // Going to the background resets the cursor to 1; the refresh only takes effect if the
        // panel is still shown.
        cursorPos = 1;
        refreshJetonData();
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onRemove() {
        // Drops the popup and browser references and resets the cursor; jetonData is kept.
        cursorPos = 1;
        toolbarPopup = null;
        guidePopup = null;
        browser = null;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
    }

    public void init(CurveSurfaceView surfaceView) {
        curveSurfaceView = surfaceView;
        if (curveSurfaceView != null) {
            KlineUnit klineUnit = curveSurfaceView.getKlineUnit();
            if (klineUnit != null) {
                // Replays the unit's last packet through whichever data listener the unit
                // currently holds, so data that arrived before this call can still be shown.
                CurveBoundaryListener.JetonDataListener dataListener = klineUnit.getJetonDataListener();
                if (dataListener != null) {
                    dataListener.onReceiveJetonData(klineUnit.getJetonDataPacket());
                }
            }
            // Runs after the replay, so the position computed by syncCursorPos during the replay
            // is overwritten with 1.
            cursorPos = 1;
        }
        if (jetonCurve != null) {
            jetonCurve.setCurveSurfaceView(surfaceView);
        }
    }

    /**
     * 是否展示筹码图
     */
    public boolean isShow() {
        return jetonShown;
    }

    @Override
    public void showGuide(GuideManager.GuideCallback callback) {
        // GuideUtils can suppress the guide entirely; in that case the callback is not stored
        // either.
        if (GuideUtils.shouldSkipGuide()) {
            return;
        }
        guideCallback = callback;
        int count = SharedPrefsHelper.getInt("sp_land_jeton_teach_guide",
                "sp_key_land_jeton_teach_guide", 0);
        if (count < 1) {
            if (jetonShown && guideRunnable == null) {
                guideRunnable = new GuideRunnable("sp_key_land_jeton_teach_guide", R.string.jeton_land_guide);
            }
            // The half-second delay lets the panel finish appearing before the bubble is measured
            // and placed against the help view.
            postDelayed(guideRunnable, 500);
        }
    }

    /**
     * The bubble is focusable and outside-touchable with a background drawable, which lets a tap
     * outside dismiss it.
     */
    public static PopupWindow getBubbleGuidePop(Context context, int resid) {
        View jetonGuideView = LayoutInflater.from(context).inflate(R.layout.ps_bubble_guide_pop, null);
        TextView tvContent = (TextView) jetonGuideView.findViewById(R.id.bubble_guide_content);
        tvContent.setText(resid);

        PopupWindow popWnd = new PopupWindow(jetonGuideView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWnd.setFocusable(true);
        popWnd.setOutsideTouchable(true);
        popWnd.setAnimationStyle(R.style.guideAnim);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        return popWnd;
    }

    /**
     * Carries the preference key and text resource so the delayed post can show the bubble later.
     */
    class GuideRunnable implements Runnable {
        private String key;
        private int resId;

        /**
         * @param key 引导展示次数的存储键
         * @param resId 气泡内容
         */
        public GuideRunnable(String key, int resId) {
            this.key = key;
            this.resId = resId;

        }

        @Override
        public void run() {
            showLandTeachGuide(key, resId);

        }
    }

    public void showLandTeachGuide(String key, int resId) {
        guidePopup = getBubbleGuidePop(getContext(), resId);
        View guideView = guidePopup.getContentView();
        int[] guideSize = NetworkUtils2.measureView(guideView);
        // The measured height and width decide the arrow offset and the screen position used
        // below.
        int[] pos = calcGuideOffset(guideSize[1], guideSize[0]);
        BubbleLayout layout = (BubbleLayout) guideView.findViewById(R.id.bubble_guide_layout);
        layout.setArrowPosition(pos[0]);
        guideView.setContentDescription(getResources().getString(R.string.yindao));
        guideView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (guidePopup != null) {
                    guidePopup.dismiss();
                }
            }
        });
        // Dismissal, whether by tapping the bubble or tapping outside it, tells the GuideManager
        // callback that this guide is finished.
        guidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (guideCallback != null) {
                    guideCallback.onGuideDismissed(PSJetonView.this);
                }
            }
        });
        // Gravity 0 means pos[1] and pos[2] are used as plain screen coordinates.
        guidePopup.showAtLocation(this, 0, pos[1], pos[2]);
        // The count is incremented after the bubble is shown, so showGuide and
        // showTeachGuideIfNeeded skip it from then on.
        int count = SharedPrefsHelper.getInt("sp_land_jeton_teach_guide", key, 0);
        SharedPrefsHelper.putInt("sp_land_jeton_teach_guide", key, ++count);
    }

    /**
     * The caller passes the bubble's height as toY and its width as squareW. pos[0] and pos[1]
     * come from HexinUtils and are used as the arrow offset and the x coordinate. pos[2] places
     * the bubble just above the help view; for example, a help view top of 900 and a bubble height
     * of 120 give y 780.
     */
    private int[] calcGuideOffset(int toY, int squareW) {
        int[] jetonLocation = new int[2];
        jetonHelpView.getLocationOnScreen(jetonLocation);
        int[] pos = new int[3];
        HexinUtils.calculateBubbleGuidePosition(pos, jetonLocation[0], jetonHelpView.getWidth(),
                squareW);
        pos[2] = jetonLocation[1] - toY;
        return pos;
    }

    /**
     * 设置筹码回调
     */
    public void registeJetonListener(CurveBoundaryListener contachees) {
        // Only the cursor-position, data and cursor-visibility listeners are set here; the measure
        // listener is not.
        if (contachees != null) {
            contachees.setCursorPosListener((CurveBoundaryListener.CursorPosListener)this);
            contachees.setJetonDataListener((CurveBoundaryListener.JetonDataListener)this);
            contachees.setCursorVisibleListener((CurveBoundaryListener.CursorVisibleListener)this);
        }
    }

    public void removeJetonListener(CurveBoundaryListener contachees) {
        if (contachees != null) {
            // Passing null in place of this view for each of the three listeners.
            contachees.setCursorPosListener((CurveBoundaryListener.CursorPosListener)null);
            contachees.setJetonDataListener((CurveBoundaryListener.JetonDataListener)null);
            contachees.setCursorVisibleListener((CurveBoundaryListener.CursorVisibleListener)null);
        }
    }

    /**
     * 更换了CurveSurfaceView
     */
    public void notifyReplaceSurfaceView(CurveSurfaceView nsurfaceView) {
        // The argument must be non-null because getKlineUnit is called on it. init runs before
        // registration, so its replay goes to the listener the new unit already held.
        curveSurfaceView = nsurfaceView;
        init(nsurfaceView);
        registeJetonListener(nsurfaceView.getKlineUnit());
    }

    @Override
    public void measureFinish() {
        // Both layout adjustments depend on the curve's measured geometry, so they run once the
        // curve has finished measuring.
        changeJetonViewTopMargin();
        setJetonMiddleHeight();
    }

    // 切换股票时重置游标并清除数据
    public void changeStock() {
        cursorPos = 1;
        // Market type is reapplied only for markets that support the panel; cached values are
        // cleared in every case.
        boolean supportJeton = updateNoSupportTip();
        if (supportJeton) {
            setMarketType();
        }
        cleanCacheData();
    }
}
