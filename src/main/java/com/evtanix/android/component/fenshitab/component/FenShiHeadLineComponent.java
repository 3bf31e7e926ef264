/*
 * Shows the top quote strip of an intraday chart page and, when the strip is tapped in portrait,
 * opens a popup holding a PanKouHangQingComponent. A stock arrives through parseRuntimeParam,
 * which picks a layout type. request then registers a data request keyed by frame id, page id and
 * client id. receive parses each returned table into the headline view, forwards four bid/ask
 * values to the danmaku updater and hands the table to the shared StockTableDispatcher. Lifecycle
 * calls fan out to the child views bound in onFinishInflate. The bid-name view and the time text
 * of the curve text view are switched against each other by cursor and tick-list callbacks.
 */
package com.evtanix.android.component.fenshitab.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.evtanix.android.component.curve.view.BidColorView;
import com.evtanix.android.component.curve.view.CurveColorView;
import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.android.component.dstx.component.FenShiDstxComponent;
import com.evtanix.android.component.fenshitab.danmaku.interaction.DanmakuHQDataUpdater;
import com.evtanix.android.component.fenshitab.view.FenShiHeadLineView;
import com.evtanix.android.component.fenshitab.view.StockTagView;
import com.evtanix.android.component.hangqing.StockLinkageView;
import com.evtanix.android.component.hangqing.hkus.UsFenShiStockPanInfoView;
import com.evtanix.android.component.kcb.FixedPriceIndicatorComponent;
import com.evtanix.android.component.stockrank.StockRankingView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TabWidget;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.CurveBoundaryListener;
import unnamed.MarketUtils;
import unnamed.FrameIdUpdatable;
import unnamed.BidNameHelper;
import unnamed.MarketIdConverter;
import unnamed.CurveCursorManager;
import unnamed.DstxVisibilityListener;
import unnamed.FenshiDataParser;
import unnamed.StockTableDispatcher;
import unnamed.PankouPopViewBuilder;
import unnamed.StockRankingPresenter;
import unnamed.PageComponent;
import unnamed.DataReceiver;
import unnamed.RuntimeDataManager;
import unnamed.ActionRequest;
import unnamed.MainThreadHelper;
import unnamed.ClientIdManager;
import unnamed.DataStruct;
import unnamed.RequestBuilder2;
import unnamed.ResourceIds;
import unnamed.ThemeChangeListener;
import unnamed.StatisticsLogger;
import unnamed.PopupRecorder;
import unnamed.DimenUtil;
import unnamed.StringUtil;
import unnamed.ScreenUtils;
import unnamed.AppConfig;

/**
 * 分时头部行情组件，点击头部弹出盘口窗口
 */
public class FenShiHeadLineComponent extends LinearLayout implements View.OnClickListener, PopupWindow.OnDismissListener,
        FrameIdUpdatable, CurveCursorManager.CursorListener, CurveBoundaryListener.CursorVisibleListener, DstxVisibilityListener,
        UsFenShiStockPanInfoView.HeadlineHeightListener, PageComponent, DataReceiver, ThemeChangeListener {
    public static final String TAG = "FenShiHeadLineComponent";
    /**
     * 分时顶部行情view
     */
    private FenShiHeadLineView headLineView;
    /**
     * 逐笔控件
     */
    private FenShiDstxComponent dstxComponent;
    private UsFenShiStockPanInfoView usPanInfoView;
    private CurveColorView curveTextView;// 分时时间线控件
    /**
     * Layout type passed to every FenshiDataParser and mapped by getRequestPageId to a request
     * page id; it is recomputed for each new stock in parseRuntimeParam.
     */
    private int pageType;
    /**
     * Set only from styled attribute index 0, so it stays 0 when the attribute is absent or the
     * one-argument constructor is used; it is the fallback in getHeadLineType.
     */
    private int defaultPageType;
    private EQBasicStockInfo stockInfo; // 股票信息
    private PopupWindow popWindow; // 弹窗
    /**
     * Found inside the popup content by createPopWindow and cleared together with popWindow in
     * dismissPopWindow.
     */
    PanKouHangQingComponent pankouComponent; // 悬浮窗盘口
    /**
     * -1 means updateCurFrameid has not been called yet, and getFrameid then falls back to the
     * current page id.
     */
    private int frameId = -1;
    private StockLinkageView kzzLinkageView;
    /**
     * AH股联动
     */
    private StockLinkageView ahLinkageView;

    /**
     * 弹幕行情更新
     */
    private DanmakuHQDataUpdater danmakuUpdater;

    /**
     * 为true时说明分时线因PopWindow而隐藏，PopWindow消失时设置为显示
     */
    private boolean curveHiddenByPopup = false;

    /**
     * Holds the view only while it is shown; closeBidNameView sets it back to null.
     */
    private BidColorView bidNameView = null;
    /**
     * Stays -1 until showBidNameView receives a positive width; showDSTX and onCursorVisible pass
     * the stored value back in, and -1 makes showBidNameView return at once.
     */
    private int bidNameWidth = -1;

    /**
     * Stays null when the layout has no stock_ranking_layout, so every lifecycle call checks it
     * first.
     */
    private StockRankingPresenter stockRankingHelper;

    private FixedPriceIndicatorComponent fixedPriceComponent;
    /**
     * 统计打点使用 默认使用moren
     */
    private String remarkTag = "moren";

    /**
     * Skips readStyleAttributes, so pageType and defaultPageType both stay 0.
     */
    public FenShiHeadLineComponent(Context context) {
        super(context);
    }

    public FenShiHeadLineComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyleAttributes(context, attrs);
    }

    /**
     * The two fields are set only when attribute index 0 is present; recycle releases the
     * TypedArray once it has been read.
     */
    private void readStyleAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.PanKouHangQing);
        if (a.hasValue(0)) {
            pageType = a.getInteger(0, 1);
            defaultPageType = pageType;
        }
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The click listener is attached only in portrait, so in landscape a tap never reaches
        // onClick and the popup cannot open.
        headLineView = (FenShiHeadLineView) findViewById(R.id.fenshi_headline_view);
        if (!HexinUtils.isLandscape(getContext())) {
            headLineView.setOnClickListener(this);
        }
        // 设置股票头部布局
        FenshiDataParser fsHeadLineData = new FenshiDataParser(stockInfo, pageType);
        headLineView.setFenShiHeadLineData(fsHeadLineData);
        dstxComponent = (FenShiDstxComponent) this.findViewById(R.id.fenshi_headline_dstx);
        if (dstxComponent != null) {
            dstxComponent.setDSTXShowOrCloseListener(this);
        }
        usPanInfoView = (UsFenShiStockPanInfoView) findViewById(R.id.us_fenshi_panInfo);
        // The headline-height listener is registered only in portrait, so
        // changeFenShiHeadlineHeight is driven by the US panel only in that orientation.
        if (usPanInfoView != null && !HexinUtils.isLandscape()) {
            usPanInfoView.setmUsChangeHeadlineHeightListener(this);
        }

        curveTextView = (CurveColorView) findViewById(R.id.fenshi_text_view);
        if (curveTextView != null && HexinUtils.isLandscape()) {
            // In landscape the time text is hidden for good here; closeBidNameView only changes
            // its time display, not its visibility.
            curveTextView.setVisibility(View.GONE);
        }

        kzzLinkageView = (StockLinkageView) findViewById(R.id.fenshi_head_kzz);
        ahLinkageView = (StockLinkageView) findViewById(R.id.fenshi_head_ah);
        fixedPriceComponent = (FixedPriceIndicatorComponent) findViewById(R.id.fenshi_headline_fixedprice_deal);
        // Paired with removeThemeChangeListener in onRemove.
        ThemeManager.addThemeChangeListener(this);
        StockRankingView stockRankingView = (StockRankingView) findViewById(R.id.stock_ranking_layout);
        if (stockRankingView != null) {
            stockRankingHelper = new StockRankingPresenter(stockRankingView);
        }
    }

    @Override
    public void receive(DataStruct snapshotStruct) {
        if (!(snapshotStruct instanceof StuffTableStruct)) {
            return;
        }
        StuffTableStruct table = (StuffTableStruct) snapshotStruct;
        FenshiDataParser fsHeadLineData = new FenshiDataParser(stockInfo, pageType);// 变化后的数据
        boolean isChanged = fsHeadLineData.parseData(table); // 和已经缓存的数据进行对比
        if (isChanged) { // 数据变化了才进行处理
            headLineView.setFenShiHeadLineData(fsHeadLineData);
        }
        // 字段34393
        String[] datas = table.getStringRow(34393);
        if (datas != null && datas.length > 0) {
            String buyValue = datas[0];
            // 数据有变化且市场符合时，保存该股票的字段数据
            if (isChanged && MarketUtils.isHkUsMarket(stockInfo.mMarket)) {
                saveStockData(stockInfo, buyValue);
            }
            // 保存打点使用的标签
            remarkTag = StockTagView.Companion.tagsForFlag(buyValue);
        }

        dispatchDataUpdate((StuffTableStruct) snapshotStruct);

        StockTableDispatcher.getInstance().dispatch((StuffTableStruct) snapshotStruct);

    }

    /**
     * Sends the first values of rows 10, 34315, 69 and 70, in that order, to the danmaku updater;
     * any missing row becomes an empty string.
     */
    private void dispatchDataUpdate(StuffTableStruct table) {
        String buy1Value = firstNonEmpty(table.getStringRow(10));
        String buyFiveValue = firstNonEmpty(table.getStringRow(34315));

        String sell1Value = firstNonEmpty(table.getStringRow(69));
        String sellFiveValue = firstNonEmpty(table.getStringRow(70));
        if (danmakuUpdater != null) {
            danmakuUpdater.onDataUpdate(buy1Value, buyFiveValue, sell1Value, sellFiveValue);
        }

    }

    /**
     * Only element 0 is examined. A null array, an empty array, or an empty or null element 0 all
     * give "", so {"", "3.2"} yields "".
     */
    private String firstNonEmpty(String[] data) {
        if (data == null || data.length <= 0 || TextUtils.isEmpty(data[0])) {
            return "";
        } else {
            return data[0];
        }
    }

    /**
     * Stores the value under the stock code. It does nothing when either argument is null or the
     * runtime data manager is not available.
     */
    private void saveStockData(EQBasicStockInfo pStockInfo, String buyValue) {
        if (pStockInfo != null && buyValue != null) {
            RuntimeDataManager dataManager = MiddlewareProxy.getmRuntimeDataManager();
            if (dataManager != null) {
                dataManager.saveStockValue(pStockInfo.mStockCode, buyValue);
            }
        }
    }

    // 获取当前页面id
    private int getFrameid() {
        // For example, after updateCurFrameid(5) this returns 5; while frameId is still -1 it
        // returns MiddlewareProxy.getCurrentPageId().
        return (frameId != -1) ? frameId : MiddlewareProxy.getCurrentPageId();
    }

    @Override
    public void request() {
        if (danmakuUpdater != null) {
            danmakuUpdater.onDataUpdate("", "", "", "");
        }
        if (stockInfo != null) {
            sendRequest(false);
            if (usPanInfoView != null && !HexinUtils.isLandscape()) {
                usPanInfoView.setStockInfoAndRequest(stockInfo, getFrameid());
            }
        }
    }

    /**
     * Maps the layout type to a server page id. For example, 15 (HK) gives 1268, 8 (US) gives
     * 1236, 16 gives 4033, and 18 and 21 give 1269. Unlisted types such as 5 give -1.
     */
    private int getRequestPageId() {
        int pageid = -1;
        switch (pageType) {
            case 1:
            case 2:
            case 13:
            case 18:
            case 21:
                pageid = 1269;
                break;
            case 3:
                pageid = 1255;
                break;
            case 4:
                pageid = 1253;
                break;
            case 6:
                pageid = 4003;
                break;
            case 7:
            case 12:
                pageid = 1402;
                break;
            case 8:
                pageid = 1236;
                break;
            case 15:
                pageid = 1268;
                break;
            case 16:
                pageid = 4033;
                break;
            default:
                break;
        }
        return pageid;
    }

    /**
     * 获得微信分享中的弹出内容
     */
    public String getWeiXinData() {
        if (headLineView != null) {
            return headLineView.getWeiXinData();
        }
        return null;
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String content) {
        return 0;
    }

    @Override
    public void onBackground() {
        if (pankouComponent != null) {
            pankouComponent.onBackground();
        }
        if (kzzLinkageView != null) {
            kzzLinkageView.onBackground();
        }
        if (ahLinkageView != null) {
            ahLinkageView.onBackground();
        }
        if (fixedPriceComponent != null) {
            fixedPriceComponent.onBackground();
        }
        dismissPopWindow();
        ClientIdManager.remove(this);
        // 如果是开启的逐笔
        if (dstxComponent != null) {
            dstxComponent.stopScroll();
            dstxComponent.resetVoiceAssistantSwitchData();
        }
        if (usPanInfoView != null) {
            usPanInfoView.onBackground();
        }
        if (stockRankingHelper != null) {
            stockRankingHelper.onBackground();
        }
    }

    /**
     * Besides dismissing the popup, this drops both popWindow and pankouComponent, so the next tap
     * makes createPopWindow build a fresh popup instead of reusing this one.
     */
    private void dismissPopWindow() {
        if (popWindow != null) {
            popWindow.dismiss();
            popWindow.setContentView(null);
            popWindow = null;
            pankouComponent = null;
        }
    }

    @Override
    public void onForeground() {
        setTheme();
        // 满足条件时关闭买档显示
        if (BidNameHelper.getFlipMode() == 2 || (BidNameHelper.getFlipMode() == 0 && !BidNameHelper.isFlipEnabled())) {
            closeBidNameView();
        }
        // Linkage views, the tick list and the fixed-price component are refreshed only in
        // portrait and only with a stock set. A US-type tick list is not shown here;
        // changeFenShiHeadlineHeight shows it instead.
        if (stockInfo != null && !HexinUtils.isLandscape()) {
            if (kzzLinkageView != null) {
                kzzLinkageView.setStockInfo(stockInfo.mStockCode, stockInfo.mMarket);
                kzzLinkageView.setFrameId(getFrameid());
                kzzLinkageView.onForeground();
            }
            if (ahLinkageView != null) {
                ahLinkageView.setStockInfo(stockInfo.mStockCode, stockInfo.mMarket);
                ahLinkageView.setFrameId(getFrameid());
                ahLinkageView.setIsAH(true);
                ahLinkageView.onForeground();
            }
            if (dstxComponent != null && !dstxComponent.isUsType()) {

                dstxComponent.show(stockInfo);
            }
            if (fixedPriceComponent != null) {
                fixedPriceComponent.onForeground(getFrameid());
            }
        }
        if (stockRankingHelper != null) {
            // Called even when stockInfo is null.
            stockRankingHelper.onForeground(stockInfo);
        }
    }

    /**
     * The tick-list theme is skipped in landscape, while the US panel's theme is applied in both
     * orientations.
     */
    public void setTheme() {
        if (usPanInfoView != null) {
            usPanInfoView.initTheme();
        }
        if (dstxComponent != null && !HexinUtils.isLandscape()) {
            dstxComponent.setDstxTheme();
        }
    }

    @Override
    public void onRemove() {
        ClientIdManager.remove(this);
        if (usPanInfoView != null) {
            usPanInfoView.removeRequestClient();
        }
        if (dstxComponent != null) {
            dstxComponent.removeNetWorkClient();
        }
        if (fixedPriceComponent != null) {
            fixedPriceComponent.onRemove();
        }
        ThemeManager.removeThemeChangeListener(this);
    }

    @Override
    public void onActivity() {
        if (kzzLinkageView != null) {
            kzzLinkageView.onActivity();
        }
        if (ahLinkageView != null) {
            ahLinkageView.onActivity();
        }
        if (fixedPriceComponent != null) {
            fixedPriceComponent.onActivity();
        }
        // Needs headLineView, which is bound in onFinishInflate. The panel data is cleared before
        // dismissPopWindow drops the panel reference.
        headLineView.clearData();
        if (usPanInfoView != null) {
            usPanInfoView.setVisibility(View.GONE);
        }
        setTheme();
        if (pankouComponent != null) {
            pankouComponent.clearDataAndRefresh();
        }
        dismissPopWindow();
        if (stockRankingHelper != null) {
            stockRankingHelper.onActivity();
        }
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    /********************************* 扩展函数start **********************************/
    public void gotoStockDiary() {
        if (MiddlewareProxy.isUserInfoTemp()) {
            MiddlewareProxy.gotoLoginActivity();
        } else {
            if (stockInfo != null) {
                ActionRequest actionRequest = new ActionRequest(1, 2804);
                // 得到 页面的内容数据
                String stockJsCode = String.format(AppConfig.getInstance().getString(R.string.stock_diary_content_url), stockInfo.mStockCode, stockInfo.mStockName);
                actionRequest.setParam(new EQGotoParam(19, stockJsCode));
                MiddlewareProxy.executorAction(actionRequest);
            }
        }
    }

    /***
     * 按钮点击后触发请求数据
     *
     */
    public void requestTriggerByFreshButton() {
        if (stockInfo != null) {
            sendRequest(true);
        }
    }

    /**
     * When flushPage is true the request is sent right away; when false it is only registered with
     * RequestBuilder2. Nothing happens when getRequestText is empty.
     */
    private void sendRequest(boolean flushPage) {
        String temp = getRequestText();
        if (!TextUtils.isEmpty(temp)) {
            // 刷新请求
            if (flushPage) {
                MiddlewareProxy.request(getFrameid(), getRequestPageId(), ClientIdManager.getId(this), temp);
            } else {
                // 注册请求
                RequestBuilder2.getInstance().registerRequest(getFrameid(), getRequestPageId(), ClientIdManager.getId(this), temp);
            }
        }
    }

    /**
     * For example, code "600000" with a valid market "17" gives
     * "\r\nstockcode=600000\r\nmarketcode=17". An invalid market id leaves out the second line,
     * and a missing or empty code gives "".
     */
    private String getRequestText() {
        String requestText = "";
        if (stockInfo != null && !TextUtils.isEmpty(stockInfo.mStockCode)) {
            StringBuilder sb = new StringBuilder();
            sb.append("\r\nstockcode=").append(stockInfo.mStockCode);
            if (stockInfo.isMarketIdValiable()) {
                sb.append("\r\nmarketcode=").append(stockInfo.mMarket);
            }
            requestText = sb.toString();
        }
        return requestText;
    }

    /********************************* 扩展函数end **********************************/
    // ThemeChangeListener
    @Override
    public void notifyThemeChanged() {
        setTheme();
    }

    /**
     * Widths of 0 or less are ignored, including the initial -1. The width is stored before the
     * support check so later callbacks can reuse it.
     */
    public void showBidNameView(int bidNameWidth) {
        if (bidNameWidth <= 0) {
            return;
        }
        this.bidNameWidth = bidNameWidth;
        if (!BidNameHelper.isBidNameSupported(stockInfo)) {
            closeBidNameView();
        } else {
            bidNameView = (BidColorView) findViewById(R.id.bid_name_view);
            // Layout params are applied only when the view changes from GONE to VISIBLE. The time
            // text is hidden whenever the stock is supported, even if the view was already
            // showing.
            if (bidNameView != null && bidNameView.getVisibility() == View.GONE) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bidNameWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
                bidNameView.setLayoutParams(layoutParams);
                bidNameView.setVisibility(View.VISIBLE);
            }
            if (curveTextView != null) {
                curveTextView.setShowTime(false);
            }
        }
    }

    /**
     * 关闭买档组件
     */
    public void closeBidNameView() {
        // The reference is released only when the view was visible. The time text is turned back
        // on in every case.
        if (bidNameView != null && bidNameView.getVisibility() == View.VISIBLE) {
            bidNameView.setVisibility(View.GONE);
            bidNameView = null;
        }
        if (curveTextView != null) {
            curveTextView.setShowTime(true);
        }
    }

    @Override
    public void parseRuntimeParam(EQParam values) {
        if (values != null) {
            Object value = values.getValue();
            if (value instanceof EQBasicStockInfo) {
                stockInfo = (EQBasicStockInfo) value;
                pageType = defaultPageType;
                pageType = getHeadLineType(stockInfo);
                // 设置股票头部布局
                if (headLineView != null) {
                    // The headline data is reset here only for US index codes; other stocks keep
                    // their view until receive delivers a changed parse.
                    if (MarketUtils.isUsIndexCode(stockInfo.mStockCode)) {
                        FenshiDataParser fsHeadLineData = new FenshiDataParser(stockInfo, pageType);
                        headLineView.setFenShiHeadLineData(fsHeadLineData);
                    }
                    headLineView.setHasPankouPopWin(MarketIdConverter.supportsPankouPopWin(stockInfo.mMarket));
                }
                if (fixedPriceComponent != null) {
                    fixedPriceComponent.setStockInfo(stockInfo);
                }
            }
        }
    }

    /**
     * 获取最新的分时的样式headline
     *
     * @param stockInfo 最新的stockInfo
     *
     * @return 样式
     */
    private int getHeadLineType(@NonNull EQBasicStockInfo stockInfo) {
        String marketId = stockInfo.mMarket;
        String stockCode = stockInfo.mStockCode;
        int headLineType = defaultPageType;
        // 后面的判断优先级更高
        if (MarketUtils.isUsMarket(marketId)) {
            headLineType = 8;
        }
        if (MarketUtils.isHkMarket(marketId)) {
            headLineType = 15;
        }
        if (MarketUtils.isUsIndexCode(stockCode)) {
            headLineType = 16;
        }
        if (MarketUtils.isUsFenShiJsStock(stockInfo)) {
            headLineType = 18;
        }
        if (MarketUtils.isTspStock(stockInfo)) {
            headLineType = 21;
        }

        return headLineType;
    }

    public CurveColorView getCurveTextView() {
        return curveTextView;
    }

    public FenShiDstxComponent getFenShiDstxComponent() {
        return dstxComponent;
    }

    @Override
    public void updateCurFrameid(int frameId) {
        this.frameId = frameId;
        // The new frame id is also forwarded so the fixed-price component requests under the same
        // frame.
        if (fixedPriceComponent != null) {
            fixedPriceComponent.setFrameid(frameId);
        }
    }

    @Override
    public void changeFenShiHeadlineHeight(boolean isReqport) {
        post(new Runnable() {
            @Override
            public void run() {
                if (dstxComponent != null) {
                    // A US-type tick list for a stock that has tick data is shown again only when
                    // its stock differs or it is not flipping. This avoids repeating the initial
                    // request.
                    if (dstxComponent.isUsType() && !MarketUtils.isNoDstxStock(stockInfo)) {
                        // 减少初始化请求
                        if (!dstxComponent.isNowStockInfo(stockInfo)
                                || !dstxComponent.isNowFlipping()) {
                            dstxComponent.show(stockInfo);
                        }
                    } else {
                        if (MarketUtils.isNoDstxStock(stockInfo)) {
                            dstxComponent.setVisibility(View.GONE);
                        }
                    }

                    // 需要刷新界面
                    postInvalidate();
                    View parentView = getRootView().findViewById(R.id.fenshi);
                    if (parentView instanceof CurveSurfaceView) {
                        ((CurveSurfaceView) parentView).notifyGuidePositionChanged(isReqport);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fenshi_headline_view:
                // The popup opens only when a stock is set, its market supports the pankou popup,
                // and no popup is currently showing; both statistics events are logged only in
                // that case.
                if (stockInfo != null && MarketIdConverter.supportsPankouPopWin(stockInfo.mMarket)
                        && (popWindow == null || !popWindow.isShowing())) {
                    showPopWindow();
                    StatisticsLogger.onClickEvent("remark_" + remarkTag);
                    StatisticsLogger.onPageEvent(1, "fenshi.head", stockInfo, false);
                }
                break;
        }
    }

    @Override
    public void onDismiss() {
        if (pankouComponent != null) {
            pankouComponent.onRequestRemove();
            pankouComponent.onRemove();
        }
        if (curveHiddenByPopup) {
            curveTextView.setVisibility(View.VISIBLE);
            curveHiddenByPopup = false;
        }
    }

    /**
     * Requires a valid, numeric market id whose HQ type equals the panel's. pankouComponent must
     * be non-null, which createPopWindow's earlier null check ensures through short-circuit
     * evaluation.
     */
    private boolean isCurrentHQTypeMatch(EQBasicStockInfo eqBasicStockInfo) {
        return eqBasicStockInfo != null
                && eqBasicStockInfo.isMarketIdValiable()
                && StringUtil.isNumber(eqBasicStockInfo.mMarket)
                && pankouComponent.getCurrentHQType() == MarketIdConverter
                .getHQType(eqBasicStockInfo);
    }

    private void createPopWindow() {
        // The existing popup is reused only when both it and the panel exist and the panel's HQ
        // type still matches the stock; otherwise a new one is built. Switching to a stock with a
        // different HQ type therefore rebuilds the popup.
        if (popWindow == null || pankouComponent == null || !isCurrentHQTypeMatch(stockInfo)) {
            View view = new PankouPopViewBuilder(stockInfo, true,
                    MiddlewareProxy.getCurrentActivity()).build();
            // A tap anywhere on the content closes the popup.
            OnClickListener dismiss = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindow.dismiss();
                }
            };
            view.setOnClickListener(dismiss);
            pankouComponent = (PanKouHangQingComponent) view.findViewById(R.id.fenshi_head_pankou);
            pankouComponent.setClickable(true);
            popWindow = new PopupWindow(view);
            // The height set here is replaced by adjustPopWindowHeight on API 24 and above.
            popWindow.setHeight(getPopWindowShouldDrawHeight());
            popWindow.setWidth(LayoutParams.MATCH_PARENT);
            // Making the window focusable and outside-touchable, with a transparent background
            // drawable, lets a touch outside the window dismiss it.
            popWindow.setFocusable(true);
            popWindow.setOutsideTouchable(true);
            popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popWindow.setOnDismissListener(this);
            popWindow.setAnimationStyle(R.style.popwin_anim_fade);
        }
    }

    /**
     * Measures the space from the headline's bottom edge down to the tab widget's bottom edge; for
     * example, a tab bottom of 1800 and a headline bottom of 400 give 1400. When the tab widget is
     * missing or not laid out, the screen height is used instead.
     */
    private int getPopWindowShouldDrawHeight() {
        Rect rectVisibleBounds = new Rect();
        Rect tabBound = new Rect();
        headLineView.getGlobalVisibleRect(rectVisibleBounds);
        TabWidget tabWidget = MiddlewareProxy.getTabWidget();
        if (tabWidget != null) {
            tabWidget.getGlobalVisibleRect(tabBound);
            if (tabBound.bottom > 0 && tabWidget.getHeight() > 0) {
                return tabBound.bottom - rectVisibleBounds.bottom;
            }
        }
        return ScreenUtils.getScreenHeight(HexinApplication.getInstance()) - rectVisibleBounds.bottom;
    }

    /**
     * The panel is given the stock, brought to the foreground and requested before the popup is
     * shown. The flush sends the registered request at once.
     */
    private void showPopWindow() {
        if (stockInfo != null) {
            createPopWindow();
            if (pankouComponent != null && popWindow != null) {
                pankouComponent.setmStockInfo(stockInfo);
                pankouComponent.onForeground();
                pankouComponent.request();
                MiddlewareProxy.requestFlush(false);
                adjustPopWindowHeight(popWindow, headLineView);

                PopupRecorder.getInstance().record();
                // After 200 ms the content is measured without limits. If it is taller than the
                // available space, it is moved into a ScrollView of that height minus the tab-bar
                // dimension, and any popup already showing is dismissed before its content is
                // replaced.
                MainThreadHelper.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (pankouComponent != null && popWindow != null) {
                            View contentView = popWindow.getContentView();
                            contentView.measure(
                                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                            int contentViewHeight = contentView
                                    .getMeasuredHeight();
                            // 内容超出可用高度时放入ScrollView
                            if (contentViewHeight > getPopWindowShouldDrawHeight()) {
                                ScrollView scrollView = new ScrollView(getContext());
                                scrollView.setLayoutParams(new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        getPopWindowShouldDrawHeight()
                                                - DimenUtil.INSTANCE.getDimen(R.dimen.tab_bar_new)));
                                scrollView.addView(contentView);
                                if (popWindow.isShowing()) {
                                    popWindow.dismiss();
                                }
                                popWindow.setContentView(scrollView);

                            }
                            // Shows the popup under the headline, whether or not the content was
                            // wrapped.
                            popWindow.showAsDropDown(headLineView);
                        }
                    }
                }, 200);

                // The time text is hidden while the popup is open, and the flag tells onDismiss to
                // show it again.
                if (curveTextView.getVisibility() == View.VISIBLE) {
                    curveHiddenByPopup = true;
                    curveTextView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * 调整盘口弹窗高度
     */
    private void adjustPopWindowHeight(PopupWindow popupWindow, View parentView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rectPopWindow = new Rect();
            parentView.getGlobalVisibleRect(rectPopWindow);
            int popWindowHeight = ScreenUtils.getScreenHeight(HexinApplication.getInstance()) - rectPopWindow.bottom;
            popupWindow.setHeight(popWindowHeight);
        }
    }

    // DstxVisibilityListener
    @Override
    public void showDSTX(boolean isShow) {
        if (!BidNameHelper.isBidNameEnabled(stockInfo)) {
            closeBidNameView();
        } else {
            showBidNameView(bidNameWidth);
        }
    }

    @Override
    public void onCursorVisible(boolean isVisible) {
        if (!BidNameHelper.isBidNameSupported(stockInfo)) {
            return;
        }
        if (curveTextView != null) {
            if (isVisible) {
                closeBidNameView();
                curveTextView.setShowTime(true);
            } else {
                showBidNameView(bidNameWidth);
                curveTextView.setShowTime(false);
            }
        }
    }

    /**
     * @param listener 实时行情弹幕更新
     */
    public void setDanmakuHqUpdater(DanmakuHQDataUpdater listener) {
        danmakuUpdater = listener;
    }

    /**
     * 获取科创板盘后固定价格交易CBAS码
     */
    public String getKCBPanhouCBASID() {
        // Returns the literal string "null" when there is no fixed-price component.
        return fixedPriceComponent == null ? "null" : fixedPriceComponent.getCBASID();
    }

    /**
     * 隐藏时间线和时间轴
     */
    public void hideCurveColorView() {
        View divider = findViewById(R.id.divive_last);
        View colorView = findViewById(R.id.curveColorView_layout);
        if (divider != null) {
            divider.setVisibility(View.GONE);
        }
        if (colorView != null) {
            colorView.setVisibility(View.GONE);
        }
        View curveTextView = findViewById(R.id.fenshi_text_view);
        if (curveTextView != null) {
            curveTextView.setVisibility(View.GONE);
        }
    }
}
