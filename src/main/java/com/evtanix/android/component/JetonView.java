/*
 * Shows a side panel beside a K-line curve that turns per-position data from a JetonData model
 * into text values and a JetonCurve drawing. Data arrives through onReceiveJetonData, which builds
 * or updates mCurrentJetonData and maps the surface view's window position into _cursorPos. It
 * then refreshes the labels only while the panel is shown and the stock's market passes
 * MarketUtils.isJetonSupported. _cursorPos counts back from the newest record, so 1 addresses the
 * latest one, and it is reset to 1 on close, stock change, backgrounding and removal. init or
 * notifyReplaceSurfaceView must supply the CurveSurfaceView first, since stock info, toolbar and
 * layout sizes all come from it. The view also drives a one-time bubble guide, counted in shared
 * preferences, and a full-screen popup browser for help text.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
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
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.bubblelayout.BubbleLayout;

import unnamed.CurveBoundaryListener;
import unnamed.CurveBoundaryListener.CursorPosListener;
import unnamed.CurveBoundaryListener.CursorVisibleListener;
import unnamed.CurveBoundaryListener.JetonDataListener;
import unnamed.CurveBoundaryListener.MeasureListener;
import unnamed.CurveDataBlock;
import unnamed.GuideManager;
import unnamed.GuideManager.GuideCallback;
import unnamed.GuideManager.GuideListener;
import unnamed.JetonData;
import unnamed.JetonData.CurveDataModel;
import unnamed.JetonDataPacket;
import unnamed.KlineUnit;
import unnamed.MarketUtils;
import unnamed.NetworkUtils2;
import unnamed.PageLifecycle;
import unnamed.ResourceManager;
import unnamed.ScreenUtils;
import unnamed.SharedPrefsHelper;
import unnamed.StatisticsUtil;
import unnamed.ToolbarController;

public class JetonView extends RelativeLayout implements
    View.OnClickListener,
    CursorPosListener,
    CursorVisibleListener,
    JetonDataListener,
    MeasureListener,
    PageLifecycle,
    GuideListener {

    /**
     * Source of stock info, the K-line unit, the tech toolbar and the window position; set by
     * init, and it must be set before measureFinish reaches setJetonMiddleHeight.
     */
    private CurveSurfaceView mCurveSurfaceView;

    /**
     * Whether the panel is currently shown, set only by notifyJetonShow; cursor moves and data
     * refreshes are ignored while it is false.
     */
    private boolean mIsShow = false;

    /**
     * Built from the first received packet and updated in place afterwards; null until then and
     * again after clean.
     */
    private JetonData mCurrentJetonData = null;

    private JetonCurve mJetonCurve = null;

    private TextView tvCloseWinValue = null;

    private TextView tvFavgWinValue = null;

    private TextView tvPriceQujianValue = null;

    private TextView tvJizhongduValue = null;

    private TextView btnJeton90 = null;

    private TextView btnJeton70 = null;

    private TextView mNoSupportTipView = null;

    private ImageView ivJetonClose = null;

    private TextView tvJetonHelp = null;

    /**
     * Supplied by GuideManager through showGuide and notified with this view when the bubble guide
     * popup is dismissed.
     */
    private GuideCallback mGuideCallback = null;

    private PopupWindow mBubbleGuidePopup = null;

    /**
     * Created at most once, while the panel is shown, and posted again each time showGuide runs
     * below the counter limit.
     */
    private TeachGuideTask mTeachGuideTask = null;

    private PopupWindow mTeachPopup = null;

    private Browser mTeachBrowser = null;

    /**
     * Cursor index counted back from the newest record, as computed in syncCurPos; 1 selects the
     * latest record.
     */
    private int _cursorPos = 1;

    /**
     * Last height applied to the middle area, kept so setJetonMiddleHeight only requests a layout
     * when the value changes.
     */
    private int _middleHeight = 1;

    public JetonView(Context context) {
        super(context);
    }

    public JetonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JetonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are looked up before theming because applyTheme colours the fields that bindViews
        // assigns.
        bindViews();
        applyTheme();
    }

    /**
     * Colours the labels, values, buttons, dividers and icons from ThemeManager; it is also where
     * mNoSupportTipView is assigned, so it must run before updateSupportTip.
     */
    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.land_curve_bg));
        ((TextView) findViewById(R.id.tv_close_win)).setTextColor(ThemeManager
            .getColor(getContext(), R.color.jeton_text_color_red));
        tvCloseWinValue.setTextColor(ThemeManager.getColor(getContext(),
            R.color.jeton_text_color_red));
        ((TextView) findViewById(R.id.tv_favg_win)).setTextColor(ThemeManager.getColor(getContext(),
            R.color.jeton_text_color_yeloow));
        tvFavgWinValue.setTextColor(ThemeManager.getColor(getContext(),
            R.color.jeton_text_color_yeloow));
        btnJeton90.setTextColor(ThemeManager.getColorStateList(getContext(),
            R.drawable.selector_jeton_textcolor));
        btnJeton70.setTextColor(ThemeManager.getColorStateList(getContext(),
            R.drawable.selector_jeton_textcolor));
        btnJeton70.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
            R.drawable.selector_jeton_70));
        btnJeton90.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
            R.drawable.selector_jeton_90));
        ((TextView) findViewById(R.id.tv_price_qujian)).setTextColor(ThemeManager.getColor(getContext(),
            R.color.jeton_text_color_black));
        tvPriceQujianValue.setTextColor(ThemeManager.getColor(getContext(),
            R.color.jeton_text_color_black));
        ((TextView) findViewById(R.id.tv_jizhongdu)).setTextColor(ThemeManager.getColor(getContext(),
            R.color.jeton_text_color_black));
        tvJizhongduValue.setTextColor(ThemeManager.getColor(getContext(),
            R.color.jeton_text_color_black));
        findViewById(R.id.rl_land_jeton_bottom).setBackgroundColor(
            ThemeManager.getColor(getContext(), R.color.jeton_tabbar_background));
        TextView teachDesView = (TextView) findViewById(R.id.tv_jeton_help);
        teachDesView.setTextColor(ThemeManager.getColor(getContext(),
            R.color.jeton_tabbar_textColor));
        teachDesView.setBackgroundColor(ThemeManager.getColor(getContext(),
            R.color.jeton_tabbar_background));
        int lineColor = ThemeManager.getColor(getContext(), R.color.jeton_divider_line);
        findViewById(R.id.tv_divider_left).setBackgroundColor(lineColor);
        findViewById(R.id.tv_divider_jetonview).setBackgroundColor(lineColor);
        findViewById(R.id.tv_divider_right).setBackgroundColor(lineColor);
        findViewById(R.id.tv_divider_top).setBackgroundColor(lineColor);
        findViewById(R.id.tv_divider_bottom_bar).setBackgroundColor(lineColor);
        findViewById(R.id.tv_middle_divider).setBackgroundColor(
            ThemeManager.getColor(getContext(), R.color.jeton_text_color_red));
        mNoSupportTipView = (TextView) findViewById(R.id.tv_no_support_tip);
        mNoSupportTipView.setTextColor(ThemeManager.getColor(getContext(),
            R.color.jeton_text_color_black));
        mNoSupportTipView.setBackgroundColor(ThemeManager.getColor(getContext(),
            R.color.land_curve_bg));
        ivJetonClose.setImageResource(ThemeManager.getDrawableRes(getContext(),
            R.drawable.land_jeton_close_2x));
        Drawable teachImg = getResources().getDrawable(
            ThemeManager.getDrawableRes(getContext(), R.drawable.land_jeton_help_2x));
        // Explicit bounds from the minimum size are needed because setCompoundDrawables, unlike
        // the WithIntrinsicBounds variant, draws nothing for a drawable whose bounds are empty.
        teachImg.setBounds(0, 0, teachImg.getMinimumWidth(), teachImg.getMinimumHeight());
        tvJetonHelp.setCompoundDrawables(null, null, teachImg, null);
    }

    /**
     * Caches the value views and wires the two ratio buttons, the close icon and the help text to
     * onClick; the 90 button starts selected, so the first refresh shows the 90 figures.
     */
    private void bindViews() {
        mJetonCurve = (JetonCurve) findViewById(R.id.jeton_curve);
        tvCloseWinValue = (TextView) findViewById(R.id.tv_close_win_value);
        tvFavgWinValue = (TextView) findViewById(R.id.tv_favg_win_value);
        tvPriceQujianValue = (TextView) findViewById(R.id.tv_price_qujian_value);
        tvJizhongduValue = (TextView) findViewById(R.id.tv_jizhongdu_value);
        btnJeton70 = (TextView) findViewById(R.id.btn_jeton_70);
        btnJeton90 = (TextView) findViewById(R.id.btn_jeton_90);
        btnJeton70.setOnClickListener(this);
        btnJeton90.setOnClickListener(this);
        btnJeton90.setSelected(true);
        ivJetonClose = (ImageView) findViewById(R.id.iv_land_jeton_back);
        ivJetonClose.setOnClickListener(this);
        tvJetonHelp = (TextView) findViewById(R.id.tv_jeton_help);
        tvJetonHelp.setOnClickListener(this);
    }

    /**
     * Dispatches by view id; bt_close belongs to the popup layout and reaches here only because
     * showTeachPopup registers this view as its click listener.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_jeton_70: {
                updateRatioButtons(R.id.btn_jeton_70);
                break;
            }
            case R.id.btn_jeton_90: {
                updateRatioButtons(R.id.btn_jeton_90);
                break;
            }
            case R.id.tv_jeton_help: {
                showTeachPopup();
                StatisticsUtil.reportEvent(1, "kxian_jeton.des", this.getStockInfo(), false);
                break;
            }
            case R.id.iv_land_jeton_back: {
                // Closing resets the cursor to the newest record so reopening starts there; the
                // hide request and its statistics event only happen when the container is a
                // LandScapeCurvePageContainer.
                _cursorPos = 1;
                FenshiKlineUnitiveContainer unit = mCurveSurfaceView.getmFenshiKlineUnitiveContainer();
                if (unit instanceof LandScapeCurvePageContainer) {
                    ((LandScapeCurvePageContainer) unit).hideJetonView();
                    StatisticsUtil.reportEvent(1, "kxian_jeton.close", this.getStockInfo(), false);
                }
                break;
            }
            case R.id.bt_close: {
                if (mTeachPopup != null) {
                    mTeachPopup.dismiss();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Switches the value labels to the 70 or 90 figures of the model at _cursorPos; the selection
     * only changes when a model exists, but the statistics event is sent either way.
     */
    private void updateRatioButtons(int id) {
        switch (id) {
            case R.id.btn_jeton_70: {
                if (mCurrentJetonData != null) {
                    CurveDataModel model = mCurrentJetonData.getModel(_cursorPos);
                    if (model != null) {
                        tvPriceQujianValue.setText(model.priceLow70 + " -- " + model.priceHigh70);
                        tvJizhongduValue.setText(model.concentration70);
                        btnJeton70.setSelected(true);
                        btnJeton90.setSelected(false);
                    }
                }
                StatisticsUtil.reportEvent(1, "kxian_jeton.ratio7", this.getStockInfo(), false);
                break;
            }
            case R.id.btn_jeton_90: {
                if (mCurrentJetonData != null) {
                    CurveDataModel model = mCurrentJetonData.getModel(_cursorPos);
                    if (model != null) {
                        tvPriceQujianValue.setText(model.priceLow90 + " -- " + model.priceHigh90);
                        tvJizhongduValue.setText(model.concentration90);
                        btnJeton70.setSelected(false);
                        btnJeton90.setSelected(true);
                    }
                }
                StatisticsUtil.reportEvent(1, "kxian_jeton.ratio9", this.getStockInfo(), false);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Builds the popup and its browser on first use, or after onRemove dropped them, then reloads
     * the help URL each time it opens. The popup is sized to the full screen with clipping off,
     * and is focusable and outside-touchable so it takes input until dismissed.
     */
    private void showTeachPopup() {
        String url = ResourceManager.getInstance().getString(R.string.jeton_teach_url);
        if (mTeachPopup == null || mTeachBrowser == null) {
            LayoutInflater inflator = LayoutInflater.from(getContext());
            View teachContainer = inflator.inflate(R.layout.land_popup_webview, null);
            View teachCloseBtn = teachContainer.findViewById(R.id.bt_close);
            teachCloseBtn.setOnClickListener(this);
            mTeachBrowser = (Browser) teachContainer.findViewById(R.id.browser);
            mTeachPopup = new PopupWindow(teachContainer);
            mTeachPopup.setHeight(ScreenUtils.getScreenHeight(HexinApplication.getInstance()));
            mTeachPopup.setWidth(ScreenUtils.getScreenWidth(HexinApplication.getInstance()));
            mTeachPopup.setFocusable(true);
            mTeachPopup.setOutsideTouchable(true);
            mTeachPopup.setClippingEnabled(false);
            mTeachPopup.setAnimationStyle(R.style.PopupAnimationSlide);
        }
        mTeachBrowser.loadCustomerUrl(url);
        mTeachPopup.showAtLocation(this, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Ignores cursor moves while hidden or before any data exists; otherwise stores the position
     * and redraws from that record, without the market support check done in
     * refreshJetonViewIfNeccessary.
     */
    @Override
    public void onCursorPosChange(int cursorPos) {
        if (mIsShow && mCurrentJetonData != null) {
            _cursorPos = cursorPos;
            refreshJetonView(mCurrentJetonData.getModel(cursorPos), mCurrentJetonData);
        }
    }

    private EQBasicStockInfo getStockInfo() {
        return mCurveSurfaceView == null ? null : mCurveSurfaceView.getStockInfo();
    }

    /**
     * Returns quietly at each null along the packet chain. The arrays are read from the struct by
     * fixed column ids and handed to JetonData, which is created and given a market type on the
     * first packet and updated in place on later ones.
     */
    @Override
    public void onReceiveJetonData(JetonDataPacket dataPacket) {
        if (dataPacket == null) {
            return;
        }

        CurveDataBlock currentCurveData = dataPacket.getCurveData();
        if (currentCurveData == null) {
            return;
        }

        StuffCurveStruct curveData = currentCurveData.getStuffCurveStruct();
        if (curveData != null) {
            double[] nowData = curveData.getData(13);
            double[] mulComRate = curveData.getData(19);
            double[] dayOpen = curveData.getData(8);
            double[] dayClose = curveData.getData(9);
            double[] closePrice = curveData.getData(1);
            double[] aveDayPriceData = curveData.getData(407);
            double[] preClosePrice = curveData.getData(11);

            if (mCurrentJetonData == null) {
                mCurrentJetonData = new JetonData(nowData, mulComRate, closePrice, dayOpen, dayClose, closePrice, aveDayPriceData, preClosePrice);
                initMarketType();
            } else {
                mCurrentJetonData.update(nowData, mulComRate, closePrice, dayOpen, dayClose, closePrice, aveDayPriceData, preClosePrice);
            }
            // The cursor is re-synced before refreshing so the model read matches the surface
            // view's current window position rather than a stale index.
            syncCurPos();
            refreshJetonViewIfNeccessary();
        }
    }

    /**
     * Leaves the stock type untouched when there is no data model, no stock info or no market;
     * markets for which MarketUtils.isHkMarket is true get type 3, all others type 2.
     */
    private void initMarketType() {
        if (mCurrentJetonData != null) {
            EQBasicStockInfo stockInfo = getStockInfo();
            if (stockInfo != null && stockInfo.mMarket != null) {
                if (MarketUtils.isHkMarket(stockInfo.mMarket)) {
                    mCurrentJetonData.setStockType(3);
                }
                else {
                    mCurrentJetonData.setStockType(2);
                }
            }
        }
    }
    /**
     * Blanks the labels and curve and empties the model but keeps the object, so the next packet
     * goes through update rather than construction.
     */
    public void cleanCacheData() {
        clearValues();
        if (mCurrentJetonData != null) {
            mCurrentJetonData.clear();
        }
    }
    /**
     * Unlike cleanCacheData this also drops the model, curve and guide references; afterwards the
     * curve is no longer redrawn and the next packet builds a new JetonData.
     */
    public void clean() {
        if (mCurrentJetonData != null) {
            mCurrentJetonData.clear();
        }
        if (mJetonCurve != null) {
            mJetonCurve.cleanData();
        }
        mJetonCurve = null;
        mCurrentJetonData = null;
        mBubbleGuidePopup = null;
        mGuideCallback = null;
    }

    /**
     * Converts the surface view's window position into a count from the newest record. Example:
     * 200 records, start index 150 and window position 49 give an absolute index of 199 and a
     * cursor of 200 - 199 = 1, the newest record; window position 30 gives 180 and a cursor of 20.
     */
    private void syncCurPos() {

        if (mCurveSurfaceView != null) {
            KlineUnit klineUnit = mCurveSurfaceView.getKlineUnit();
            if (klineUnit != null) {
                if (mCurrentJetonData != null) {
                    int absCurPos = mCurveSurfaceView.getCurrentWindowPos() + klineUnit.getStartIndex();
                    // 最新的网络数据肯定在最后面，与触摸位置先反
                    int curPos = klineUnit.getCurveModel().getDataCount() - absCurPos;
                    if (_cursorPos != curPos) {
                        _cursorPos = curPos;
                    }
                }
            }
        }
    }

    private void refreshJetonViewIfNeccessary() {
        // Because && short-circuits, the no-support tip is neither shown nor hidden while the
        // panel is hidden.
        boolean factStockSwitch = isShow() && updateSupportTip();
        if (factStockSwitch) {
            if (mCurrentJetonData != null) {
                refreshJetonView(mCurrentJetonData.getModel(_cursorPos), mCurrentJetonData);
            }
        }
    }

    /**
     * Shows the no-support tip and returns false when the market, null if stock info is missing,
     * fails MarketUtils.isJetonSupported, and hides it and returns true otherwise; with no surface
     * view it returns false without touching the tip.
     */
    private boolean updateSupportTip() {
        if (mCurveSurfaceView == null) {
            return false;
        }
        EQBasicStockInfo eqBasicStockInfo = mCurveSurfaceView.getStockInfo();
        String market = null;
        if (eqBasicStockInfo != null) {
            market = eqBasicStockInfo.mMarket;
        }
        boolean isJetonSupport = MarketUtils.isJetonSupported(market);
        if (isJetonSupport) {
            mNoSupportTipView.setVisibility(View.GONE);
            return true;
        }
        else {
            mNoSupportTipView.setVisibility(View.VISIBLE);
            return false;
        }
    }

    /**
     * When the cursor hides, the panel redraws at the current _cursorPos; when it appears while
     * the panel is shown, only the index resets to 1 and no redraw happens until the next cursor
     * move.
     */
    @Override
    public void onCursorVisible(boolean cursorVisibled) {
        if (!cursorVisibled) {
            refreshJetonViewIfNeccessary();
        }

        if (cursorVisibled) {
            if (isShow()) {
                _cursorPos = 1;
            }
        }
    }

    /**
     * Records visibility and mirrors it on the tech toolbar; showing also refreshes the values and
     * may start the one-time guide.
     */
    public void notifyJetonShow(boolean show) {
        mIsShow = show;
        setTechToolbarVisible(show);
        if (show) {
            refreshJetonViewIfNeccessary();
            showTeachGuideIfNeeded();
        }
    }

    /**
     * The shared-preferences counter is raised by showLandTeachGuide, so once the bubble has been
     * shown the guide is not started again; while it is below 1 this view is queued with
     * GuideManager, which calls back into showGuide.
     */
    private void showTeachGuideIfNeeded() {
        int jetonToggleCount =
            SharedPrefsHelper.getInt("sp_land_jeton_teach_guide",
                "sp_key_land_jeton_teach_guide", 0);
        if (jetonToggleCount < 1) {
            GuideManager.getInstance().reset();
            GuideManager.getInstance().addGuide(this);
            GuideManager.getInstance().start();
        }
    }

    /**
     * Only ever makes the toolbar visible; it never hides it.
     */
    public void checkCursorToobarVisible() {
        if (mCurveSurfaceView != null && mCurveSurfaceView.getTechUnit() != null) {
            ToolbarController controller = mCurveSurfaceView.getTechUnit().getToolbarController();
            if (controller != null && !controller.isVisible()) {
                controller.setVisible(true);
            }
        }
    }

    /**
     * Fills the labels from one model, keeping whichever ratio button is already selected, then
     * moves the curve cursor and redraws it; nothing changes when either argument is null.
     */
    private void refreshJetonView(CurveDataModel model, JetonData jetonData) {
        if (model != null && jetonData != null) {
            // 更新界面字段值
            tvCloseWinValue.setText(model.closeWinRatio);
            String aveProfit = jetonData.formatAverage(model.averageWin);
            tvFavgWinValue.setText(aveProfit);
            if (btnJeton70.isSelected()) {
                tvPriceQujianValue.setText(model.priceLow70 + " -- " + model.priceHigh70);
                tvJizhongduValue.setText(model.concentration70);
                btnJeton70.setSelected(true);
                btnJeton90.setSelected(false);
            }
            else {
                tvPriceQujianValue.setText(model.priceLow90 + " -- " + model.priceHigh90);
                tvJizhongduValue.setText(model.concentration90);
                btnJeton70.setSelected(false);
                btnJeton90.setSelected(true);
            }
            if (mJetonCurve != null) {
                mJetonCurve.setCurPos(_cursorPos);
                mJetonCurve.updateJetonCurve(model, jetonData);
            }
        }
    }

    private void setTechToolbarVisible(boolean visible) {
        if (mCurveSurfaceView != null && mCurveSurfaceView.getTechUnit() != null) {
            ToolbarController toolbarController = mCurveSurfaceView.getTechUnit().getToolbarController();
            if (toolbarController != null) {
                toolbarController.setVisible(visible);
            }
        }
    }

    /**
     * Aligns the top divider with the top of the K-line curve rectangle. setLayoutParams is only
     * called on a change because that call requests another layout, and measureFinish runs this
     * after each measure.
     */
    public void changeJetonViewTopMargin() {

        if (mCurveSurfaceView != null && mCurveSurfaceView.getKlineUnit() != null) {
            KlineUnit klineUnit = mCurveSurfaceView.getKlineUnit();
            TextView view = (TextView) findViewById(R.id.tv_divider_top);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (params.topMargin != klineUnit.getCurveRect().top) {
                params.topMargin = klineUnit.getCurveRect().top;
                view.setLayoutParams(params);
            }
        }
    }

    /**
     * Sizes the middle area to the part of the surface height not taken by the K-line percentage,
     * plus one pixel. Example: 60 percent and a height of 500 give (100 - 60) * 500 / 100 + 1 =
     * 201.
     */
    public void setJetonMiddleHeight() {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl_land_jeton_middle);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        KlineUnit mKlineUnit = mCurveSurfaceView.getKlineUnit();
        if (mKlineUnit == null) {
            return;
        }
        int topMargin = mKlineUnit.getLayoutInfo().klineHeightPercent;
        int curHeight = mCurveSurfaceView.getHeight();

        // 中间区域高度取曲线高度中除去K线所占百分比的部分
        int heightValue = (100 - topMargin) * curHeight / 100 + 1;
        if (_middleHeight != heightValue) {
            _middleHeight = heightValue;
            params.height = _middleHeight;
            layout.setLayoutParams(params);
        }
    }

    /**
     * Shows placeholder dashes in each value label and empties the curve; each view is
     * null-checked so this also works before inflation or after clean dropped the curve.
     */
    private void clearValues() {
        if (tvCloseWinValue != null) {
            tvCloseWinValue.setText(" -- ");
        }
        if (tvFavgWinValue != null) {
            tvFavgWinValue.setText(" -- ");
        }
        if (tvPriceQujianValue != null) {
            tvPriceQujianValue.setText(" -- ");
        }
        if (tvJizhongduValue != null) {
            tvJizhongduValue.setText(" -- ");
        }

        if (mJetonCurve != null) {
            mJetonCurve.cleanData();
            mJetonCurve.invalidate();
        }
    }

    public int OnNotifyProcess(String serviceName) {
        return 0;
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onBackground() {
        // Returning the cursor to the newest record before redrawing makes the panel show the
        // latest values.
        _cursorPos = 1;
        refreshJetonViewIfNeccessary();
    }

    @Override
    public void onForeground() {
    	// Resizes an open help popup to the current screen size.
    	if(mTeachPopup != null && mTeachPopup.isShowing()) {
	        mTeachPopup.update(ScreenUtils.getScreenWidth(HexinApplication.getInstance()),
	        		ScreenUtils.getScreenHeight(HexinApplication.getInstance()));
    	}
    }

    @Override
    public void onRemove() {
    	// Dropping the popup and browser references makes showTeachPopup build fresh ones next
    	// time.
    	_cursorPos = 1;
    	mTeachPopup = null;
    	mBubbleGuidePopup = null;
    	mTeachBrowser = null;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
    }

    /**
     * Stores the surface view and replays the packet its K-line unit already holds through that
     * unit's data listener, which is this view once registeJetonListener has run. The toolbar then
     * follows mIsShow and the cursor restarts at the newest record; the curve receives the surface
     * view even when it is null.
     */
    public void init(CurveSurfaceView curveSurfaceView) {
        this.mCurveSurfaceView = curveSurfaceView;
        if (mCurveSurfaceView != null) {
            KlineUnit klineUnit = mCurveSurfaceView.getKlineUnit();
            if(klineUnit != null) {
                JetonDataListener jetonListener = klineUnit.getJetonDataListener();
                if (jetonListener != null) {
                    jetonListener.onReceiveJetonData(klineUnit.getJetonDataPacket());
                }
                setTechToolbarVisible(mIsShow);
            }
            _cursorPos = 1;
        }
        if(mJetonCurve != null) {
        	mJetonCurve.setCurveSurfaceView(curveSurfaceView);
        }
    }

    public boolean isShow() {
        return mIsShow;
    }

    /**
     * Called back by GuideManager; stores the callback and, while the counter is below 1, posts
     * the task to run 500 ms later.
     */
    @Override
    public void showGuide(GuideCallback callback) {
        mGuideCallback = callback;
        int jetonToggleCount = SharedPrefsHelper.getInt("sp_land_jeton_teach_guide",
            "sp_key_land_jeton_teach_guide", 0);
        if (jetonToggleCount < 1) {
            if (mIsShow && mTeachGuideTask == null) {
                mTeachGuideTask = new TeachGuideTask("sp_key_land_jeton_teach_guide", R.string.jeton_land_guide);
            }
            this.postDelayed(mTeachGuideTask, 500);
        }
    }

    /**
     * Builds the bubble popup and measures its content to place it above the help text, with the
     * arrow at popxy[0]. A tap dismisses it and dismissal is reported to mGuideCallback. The
     * preference counter for key is then raised so the guide is not shown again.
     */
    public void showLandTeachGuide(String key, int titleResId) {
        mBubbleGuidePopup = HexinUtils.getBubbleGuidePop(getContext(), titleResId);
        View contentRootView = mBubbleGuidePopup.getContentView();
        int[] size = NetworkUtils2.measureView(contentRootView);
        int [] popxy = calcGuidePosition(size[1], size[0]); // 根据尺寸
        BubbleLayout bubble = (BubbleLayout) contentRootView
            .findViewById(R.id.bubble_guide_layout);
        bubble.setArrowPosition(popxy[0]);
        contentRootView.setContentDescription(getResources().getString(R.string.yindao));
        contentRootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mBubbleGuidePopup != null) {
                    mBubbleGuidePopup.dismiss();
                }
            }
        });
        mBubbleGuidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (mGuideCallback != null) {
                    mGuideCallback.onGuideDismiss(JetonView.this);
                }
            }
        });
        mBubbleGuidePopup.showAtLocation(this, Gravity.NO_GRAVITY,popxy[1],popxy[2]);
        SharedPrefsHelper.putInt("sp_land_jeton_teach_guide", key, SharedPrefsHelper.getInt("sp_land_jeton_teach_guide", key, 0) + 1);
    }

    
    /**
     * pos receives the help view's screen x and y; HexinUtils fills the arrow offset and x into
     * location, and y is set so the bubble's bottom edge meets the help view's top. Example: help
     * view at y 900 and bubble height 120 give y 780.
     */
    private int[] calcGuidePosition(int height, int width) {
        int[] pos = new int[2];
        int[] location = new int[3];
        tvJetonHelp.getLocationOnScreen(pos);
        HexinUtils.calculateBubbleGuidePosition(location, pos[0],tvJetonHelp.getWidth(),width);
        location[2] = pos[1] - height;
        return location;
    }

    /**
     * Hooks this view up for cursor visibility, data and measure callbacks; the cursor-position
     * callback is not set here.
     */
    public void registeJetonListener(CurveBoundaryListener listener) {
        if (listener != null) {
            listener.setCursorVisibleListener((CursorVisibleListener) this);
            listener.setJetonDataListener((JetonDataListener) this);
            listener.setMeasureListener((MeasureListener) this);
        }
    }

    /**
     * Clears the same three callbacks, whichever listeners were set on them.
     */
    public void removeJetonListener(CurveBoundaryListener listener) {
        if (listener != null) {
            listener.setCursorVisibleListener((CursorVisibleListener) null);
            listener.setJetonDataListener((JetonDataListener) null);
            listener.setMeasureListener((MeasureListener) null);
        }
    }

    /**
     * Switches to a new surface view, replays its cached data and registers this view on its
     * K-line unit, which serves as the CurveBoundaryListener.
     */
    public void notifyReplaceSurfaceView(CurveSurfaceView curveSurfaceView) {
        this.mCurveSurfaceView = curveSurfaceView;
        init(curveSurfaceView);
        KlineUnit klineUnit = curveSurfaceView.getKlineUnit();
        registeJetonListener(klineUnit);
    }

    @Override
    public void measureFinish() {
        // After the curve measures, the top divider is realigned first and then the middle area is
        // resized.
        changeJetonViewTopMargin();
        setJetonMiddleHeight();
    }

    /**
     * Resets the cursor, updates the tip and the market type for the new stock, then blanks the
     * labels and empties the model so the previous stock's values are not shown.
     */
    public void changeStock() {
        this._cursorPos = 1;
        if(updateSupportTip()) {
            initMarketType();
        }
        cleanCacheData();
    }

    /**
     * Delayed runnable posted by showGuide that shows the bubble guide for a preference key and
     * title resource.
     */
    class TeachGuideTask implements Runnable {

        private String key;

        private int titleResId;

        TeachGuideTask(String key, int res) {
            this.key = key;
            titleResId = res;
        }

        @Override
        public void run() {
            showLandTeachGuide(key, titleResId);
        }

    }

}
