/*
 * Builds a vertical candlestick chart page and keeps its indicators, history label and push popup
 * in step with the stock being shown. initView assembles the drawing tree once. That tree is a
 * KlineUnit holding the main indicator chart, a legend container with a marker, and a cursor with
 * price and time scales, followed by one sub chart, plus a second sub chart on tablets. Afterwards
 * onStockInfoChanged swaps the main chart's indicator id set by market. onForeground and
 * onBackground show or hide the history label, start or cancel the delayed popup dismissal, and
 * release the unit. The mainChart and historyText fields are assigned in initView and read by
 * these later callbacks.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.MarketUtils;
import unnamed.ChiCangUtils;
import unnamed.ChiCangCallback;
import unnamed.ShareConfig;
import unnamed.PushCallback;
import unnamed.CurveTextItem;
import unnamed.CurveMarker;
import unnamed.CurveContainer;
import unnamed.ColorTable;
import unnamed.CurveDecoration;
import unnamed.ChartNode;
import unnamed.CurveKlineLayer;
import unnamed.CurveLineStyle;
import unnamed.CurveLayout;
import unnamed.KlineChartParams;
import unnamed.CurveKlineCursor;
import unnamed.KlineUnit;
import unnamed.ChartDataFactory;
import unnamed.CurveSpacer;
import unnamed.CurveColumnCursor;
import unnamed.CurveSubChart;
import unnamed.StockTypeUtils;
import unnamed.CurveCursorBinder;
import unnamed.ListUtils;
import unnamed.ChiCangRefreshListener;
import unnamed.UiThreadHelper;
import unnamed.KeyboardPopup;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.ScreenUtils;

public class KlinePage extends CurveSurfaceView implements ChiCangRefreshListener {
    /**
     * Popup handed over by the push check. Keeping it lets initTouchSlop skip a new check while it
     * is still showing, and lets the delayed task dismiss it.
     */
    private KeyboardPopup pushSubscription;
    /**
     * Holds only the task posted most recently, so onBackground can cancel just that one.
     */
    private Runnable pendingRefresh;

    // Indicator ids of the main chart, chosen by market in onStockInfoReset()
    private static final int[] baseFeatureIds = {11, 36944, 36908, 1, 8, 9, 7, 36909, 13, 19};

    /**
     * Replaces the base set for index, Hong Kong and futures markets. It keeps the base set's
     * first six entries and its ninth, and differs in the seventh, eighth and tenth.
     */
    private static final int[] futuresFeatureIds = {11, 36944, 36908, 1, 8, 9, 66, 65, 13, 34355};

    /**
     * Shorter eight-entry set for option markets, equal to the first seven base entries plus one
     * more id.
     */
    private static final int[] optionFeatureIds = {11, 36944, 36908, 1, 8, 9, 7, 50};

    /**
     * Null until initView runs, which is why onStockInfoChanged checks it before switching ids.
     */
    CurveKlineLayer mainChart;
    /**
     * Shared between initView, which hands it to the K-line cursor, and onForeground, which
     * toggles its visibility.
     */
    CurveTextItem historyText;

    public KlinePage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public KlinePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KlinePage(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        setBgColorRes(R.color.white_FFFFFF);
        zoomIndex = ChartDataFactory.create();

        int[] dimens = ColorTable.dimens;
        // One tablet check picks both the palette and whether a second sub chart is built at the
        // end.
        boolean isTablet = ScreenUtils.isTablet(HexinApplication.getInstance());
        // colors[0] fills the K-line unit, colors[1] the first sub chart and colors[2] the
        // tablet-only second sub chart.
        int[] colors = isTablet ? ColorTable.colorsLandscape : ColorTable.colorsPortrait;
        KlineUnit klineUnit = new KlineUnit();
        klineUnit.setOrientation(1);
        // The same inherited rid is passed to every unit and sub chart built below.
        klineUnit.setRid(rid);

        CurveLayout.LayoutParams params = new CurveLayout.LayoutParams();
        params.backgroundColor = colors[0];
        params.width = -1;
        params.height = -1;
        klineUnit.setLayoutParams(params);


        CurveLayout topLayout = new CurveLayout();
        topLayout.setOrientation(1);
        CurveLayout.LayoutParams parma = new CurveLayout.LayoutParams();
        parma.width = -1;
        parma.height = -2;
        topLayout.setLayoutParams(parma);
        mainChart = new CurveKlineLayer(getContext());
        CurveLayout.LayoutParams mainLayoutParams = new CurveLayout.LayoutParams();
        mainLayoutParams.width = -1;
        mainLayoutParams.height = -2;
        mainLayoutParams.paddingLeft = getResources().getDimensionPixelOffset(R.dimen.dp_12);
        mainLayoutParams.paddingRight = getResources().getDimensionPixelOffset(R.dimen.dp_12);
        mainLayoutParams.paddingTop = getResources().getDimensionPixelOffset(R.dimen.dp_10);
        mainLayoutParams.paddingBottom = getResources().getDimensionPixelOffset(R.dimen.dp_10);
        mainChart.setLayoutParams(mainLayoutParams);
        // mainChart is linked three ways: as a layout child of topLayout, as an element of
        // klineUnit and as a boundary listener of klineUnit.
        mainChart.setParent(klineUnit);

        // Starts on the base set; onStockInfoChanged may replace it once a stock is known.
        mainChart.setIndicatorIds(baseFeatureIds);
        mainChart.setTextSize(getResources().getDimensionPixelSize(R.dimen.font_30));

        mainChart.setMinHeight(getResources().getDimensionPixelSize(R.dimen.dp_30));
        mainChart.setHost(klineUnit);

        topLayout.addChild(mainChart);

        CurveSpacer spacer = new CurveSpacer();
        CurveLayout.LayoutParams lineParams = new CurveLayout.LayoutParams();
        lineParams.width = -1;
        // dimens[52] sets this spacer's height and is reused below as left margin, padding and
        // weight for several nodes.
        lineParams.height = dimens[52];
        spacer.setLayoutParams(lineParams);
        topLayout.addChild(spacer);
        klineUnit.addChild(topLayout);
        klineUnit.addElement(mainChart);
        klineUnit.addBoundaryListener(mainChart);

        CurveContainer container = new CurveContainer();

        CurveLayout.LayoutParams layoutParams = new CurveLayout.LayoutParams();
        layoutParams.width = -1;
        layoutParams.height = -2;
        layoutParams.stretch = true;
        layoutParams.marginLeft = dimens[52];
        layoutParams.paddingTop = getResources().getDimensionPixelSize(R.dimen.dp_6);
        layoutParams.paddingBottom = dimens[52];

        container.setLayoutParams(layoutParams);
        container.setParent(klineUnit);
        // Registered as container index 0 of the unit.
        container.setIndex(0);
        container.setTypeface(HexinApplication.getInstance().getTypeface());
        container.setTextSize(dimens[54]);
        klineUnit.addContainer(container);

        CurveMarker marker = new CurveMarker();
        marker.setMarkerSize(8);
        marker.setMarkerOffset(18);
        CurveLayout.LayoutParams markerParams = new CurveLayout.LayoutParams();
        markerParams.width = dimens[0];
        markerParams.height = dimens[1];
        // Weight 10 with expand and stretch set; the tablet marker further down sets weight and
        // expand but not stretch.
        markerParams.weight = 10;
        markerParams.expand = true;
        markerParams.stretch = true;
        marker.setLayoutParams(markerParams);
        marker.setParent(klineUnit);
        marker.setHost(klineUnit);
        marker.setRadius((float) dimens[2]);
        klineUnit.addMarker(marker);

        CurveLayout subLayout = new CurveLayout();
        subLayout.setOrientation(2);
        CurveLayout.LayoutParams subLayoutParams = new CurveLayout.LayoutParams();
        subLayoutParams.width = -1;
        subLayoutParams.height = -2;
        subLayout.setLayoutParams(subLayoutParams);
        // subLayout uses orientation 2, unlike the orientation 1 layouts around it, and holds the
        // legend container and its marker.
        subLayout.addChild(container);
        subLayout.addChild(marker);
        klineUnit.addChild(subLayout);

        CurveLayout parentLayout = new CurveLayout();
        parentLayout.setOrientation(1);

        CurveLayout.LayoutParams layoutChildParams = new CurveLayout.LayoutParams();
        layoutChildParams.height = -1;
        layoutChildParams.width = -1;
        layoutChildParams.bottomMargin = dimens[5];
        parentLayout.setLayoutParams(layoutChildParams);

        KlineChartParams klineChartParams = new KlineChartParams(getContext());

        // This row takes a fixed height dimens[11], is sticky and uses mode 1, while the cursor
        // below fills the remaining height with mode 0.
        CurveLayout.LayoutParams paramsW = new CurveLayout.LayoutParams();
        paramsW.height = dimens[11];
        paramsW.width = -1;
        paramsW.sticky = true;
        paramsW.marginLeft = dimens[52];
        paramsW.weight = dimens[52];

        paramsW.mode = 1;
        klineChartParams.setLayoutParams(paramsW);
        klineChartParams.setHost(klineUnit);

        parentLayout.addChild(klineChartParams);
        // Like mainChart, the row is both a layout child and a registered element of klineUnit.
        klineUnit.addElement(klineChartParams);

        historyText = new CurveTextItem();
        CurveLayout.LayoutParams historyTextParams = new CurveLayout.LayoutParams();
        historyTextParams.height = -2;
        historyTextParams.width = -2;
        historyTextParams.topMargin = historyTextParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp_2);
        historyText.setText(getResources().getString(R.string.history_text));
        historyText.setLayoutParams(historyTextParams);
        historyText.setHost(klineUnit);
        historyText.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp_9));


        CurveLineStyle lineStyle = new CurveLineStyle();
        CurveLayout.LayoutParams starlineParams = new CurveLayout.LayoutParams();
        starlineParams.height = -2;
        starlineParams.width = -2;

        lineStyle.setLayoutParams(starlineParams);
        // The line is two units narrower than dimens[4]; if dimens[4] is 10, the width is 8.
        lineStyle.setWidth(dimens[4] - 2);

        // Main K-line cursor in Cursor mode, capped at six by setMaxCount below.
        ChartNode klineCursor = new CurveKlineCursor(CurveCursor.Mode.Cursor, 4, 1);
        CurveLayout.LayoutParams cursorParam = new CurveLayout.LayoutParams();
        cursorParam.height = -1;
        cursorParam.width = -1;
        cursorParam.marginLeft = dimens[52];
        cursorParam.weight = dimens[52];
        cursorParam.mode = 0;
        klineCursor.setLayoutParams(cursorParam);
        klineCursor.setSpacing(dimens[5]);
        klineCursor.setMaxCount(6);
        klineCursor.setHost(klineUnit);
        klineCursor.setParent(klineUnit);
        klineCursor.addBinder(new CurveCursorBinder(klineCursor));
        klineCursor.setLineStyle(lineStyle);
        // The cursor receives the history label created above, so that label is drawn through the
        // cursor rather than added as a layout child.
        klineCursor.setText(historyText);
        parentLayout.addChild(klineCursor);
        klineUnit.addChild(parentLayout);
        // The cursor is a layout child of parentLayout but is registered as a node directly on
        // klineUnit.
        klineUnit.addNode(klineCursor);

        // Left-aligned vertical price scale; its constructor count 5 matches setSize(5), as the
        // time scale's 2 matches setSize(2).
        CurveScale scale = new CurveScale(5, CurveScale.ScaleOrientation.VERTICAL, true, false);
        scale.setLayoutParams(new CurveLayout.AxisParams());
        scale.setAlign(CurveScale.ScaleAlign.LEFT);
        scale.setTextAlign(Paint.Align.LEFT);
        scale.setParent(klineUnit);
        scale.setTextSize((float) dimens[54]);
        scale.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        scale.setTypeface(HexinApplication.getInstance().getTypeface());
        scale.setSize(5);
        klineCursor.addScale(scale);

        CurveScale timeScale = new CurveScale(2, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        CurveLayout.LayoutParams timeScaleParams = new CurveLayout.LayoutParams();
        timeScaleParams.paddingTop = dimens[52];
        timeScale.setLayoutParams(timeScaleParams);
        timeScale.setParent(klineUnit);
        timeScale.setValueFlag(true);
        timeScale.setTypeface(HexinApplication.getInstance().getTypeface());
        timeScale.setTextSize((float) dimens[54]);
        timeScale.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        timeScale.setSize(2);
        klineCursor.addScale(timeScale);

        // Floater type 2, right-aligned and locked to the cursor; both sub charts repeat this
        // setup.
        CurveFloater floater = new CurveFloater(0);
        floater.setParent(klineUnit);
        floater.setFloaterType(2);
        floater.setCursorLocked(true);
        floater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        floater.setTextSize((float) dimens[5]);
        klineCursor.addFloater(floater);
        //**************K线图部分***********************

        //**************副图之一***********************
        CurveSubChart layer = new CurveSubChart(rid);
        // First sub chart, built on every device with the same rid and colors[1] as background.
        layer.setOrientation(1);
        layer.setRid(rid);
        CurveLayout.LayoutParams layerParams = new CurveLayout.LayoutParams();
        layerParams.backgroundColor = colors[1];
        layerParams.width = -1;
        layerParams.height = -1;
        layer.setLayoutParams(layerParams);

        CurveContainer indexContainer = new CurveContainer();

        CurveLayout.LayoutParams layoutIndexParams = new CurveLayout.LayoutParams();
        layoutIndexParams.width = -1;
        layoutIndexParams.height = -2;
        layoutIndexParams.paddingLeft = dimens[52];
        layoutIndexParams.paddingTop = getResources().getDimensionPixelSize(R.dimen.dp_6);

        indexContainer.setLayoutParams(layoutIndexParams);
        indexContainer.setParent(layer);
        indexContainer.setTypeface(HexinApplication.getInstance().getTypeface());
        indexContainer.setTextSize(dimens[54]);
        layer.addContainer(indexContainer);
        indexContainer.setDrawBorder(true);
        // The legend container is drawn with a border and registered as a boundary listener of the
        // sub chart.
        layer.addBoundaryListener(indexContainer);

        CurveMarker indexMarker = new CurveMarker();
        indexMarker.setMarkerSize(8);
        indexMarker.setMarkerOffset(18);
        CurveLayout.LayoutParams indexMarkerParams = new CurveLayout.LayoutParams();
        indexMarkerParams.width = dimens[0];
        indexMarkerParams.height = dimens[1];
        indexMarker.setLayoutParams(indexMarkerParams);
        indexMarker.setParent(layer);
        indexMarker.setHost(layer);
        indexMarker.setRadius((float) dimens[2]);
        layer.addMarker(indexMarker);

        // Technical-indicator column cursor, capped at four. It is wired below to indexContainer
        // as scale host and to indexMarker.
        ChartNode indexCursor = new CurveColumnCursor(CurveCursor.Mode.TechCursor, 2, 1);

        CurveLayout.LayoutParams indexParams = new CurveLayout.LayoutParams();
        indexParams.height = -1;
        indexParams.width = -1;
        indexParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_5);
        indexParams.marginLeft = dimens[52];

        indexParams.weight = dimens[52];

        indexCursor.setMaxCount(4);
        indexCursor.setLayoutParams(indexParams);
        indexCursor.setParent(layer);
        indexCursor.setHost(layer);

        layer.addChild(indexCursor);
        // Unlike the main cursor, this one is both a layout child and a node of the same sub
        // chart.
        layer.addNode(indexCursor);
        indexCursor.setScaleHost(indexContainer);
        indexCursor.setMarker(indexMarker);
        CurveScale rightScale = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveLayout.AxisParams indexScaleParams = new CurveLayout.AxisParams(0);
        indexScaleParams.width = dimens[0];
        indexScaleParams.height = -2;
        rightScale.setLayoutParams(indexScaleParams);
        rightScale.setAlign(CurveScale.ScaleAlign.RIGHT);
        rightScale.setParent(layer);
        rightScale.setTextSize((float) dimens[54]);
        rightScale.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
        rightScale.setTypeface(HexinApplication.getInstance().getTypeface());
        // Right-aligned vertical scale with a constructor count of 1, sized by dimens[0] like the
        // marker.
        indexCursor.addScale(rightScale);

        CurveFloater indexFloater = new CurveFloater(0);
        indexFloater.setParent(layer);
        indexFloater.setFloaterType(2);
        indexFloater.setCursorLocked(true);
        indexFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        indexFloater.setTextSize((float) dimens[5]);
        indexCursor.addFloater(indexFloater);

        indexCursor.addBinder(new CurveCursorBinder(indexCursor));
        CurveDecoration decoration = new CurveDecoration();
        decoration.setParent(layer);
        decoration.setLayoutParams(new CurveLayout.LayoutParams());
        // Each sub chart cursor gets a binder and a decoration, which the main cursor does not.
        indexCursor.addDecoration(decoration);

        curveRootView.setOrientation(1);
        CurveLayout.LayoutParams curveRootViewLayoutParams = new CurveLayout.LayoutParams();
        curveRootViewLayoutParams.width = -1;
        curveRootViewLayoutParams.height = -1;
        curveRootView.setLayoutParams(curveRootViewLayoutParams);

        // Children are added to the root in order: klineUnit, then layer, then layer1 when on a
        // tablet.
        curveRootView.addChild(klineUnit);
        curveRootView.addChild(layer);

        // The second sub chart mirrors the first except for colors[2] as background, dimens[23] as
        // container bottom padding, dp_6 margins on both cursor sides, and setFlagO on its scale.
        if (isTablet) {
            //**************副图之二***********************
            CurveSubChart layer1 = new CurveSubChart(rid);
            layer1.setOrientation(1);
            layer1.setRid(rid);
            CurveLayout.LayoutParams layer1Params = new CurveLayout.LayoutParams();
            layer1Params.backgroundColor = colors[2];
            layer1Params.width = -1;
            layer1Params.height = -1;
            layer1.setLayoutParams(layer1Params);
            CurveMarker marker1 = new CurveMarker();
            marker1.setMarkerSize(8);
            marker1.setMarkerOffset(18);
            CurveLayout.LayoutParams markerParams1 = new CurveLayout.LayoutParams();
            markerParams1.width = dimens[0];
            markerParams1.height = dimens[1];
            markerParams1.weight = 10;
            markerParams1.expand = true;
            marker1.setLayoutParams(markerParams1);
            marker1.setParent(layer1);
            marker1.setHost(layer1);
            marker1.setRadius((float) dimens[2]);
            layer1.addMarker(marker1);
            CurveContainer container1 = new CurveContainer();
            CurveLayout.LayoutParams layoutParams1 = new CurveLayout.LayoutParams();
            layoutParams1.width = -1;
            layoutParams1.height = -2;
            layoutParams1.paddingLeft = dimens[52];
            layoutParams1.paddingTop = getResources().getDimensionPixelSize(R.dimen.dp_6);
            layoutParams1.paddingBottom = dimens[23];
            container1.setLayoutParams(layoutParams1);
            container1.setParent(layer1);
            container1.setTypeface(HexinApplication.getInstance().getTypeface());
            container1.setTextSize(dimens[54]);
            layer1.addContainer(container1);
            container1.setDrawBorder(true);
            layer1.addBoundaryListener(container1);

            ChartNode indexCursor1 = new CurveColumnCursor(CurveCursor.Mode.TechCursor, 2, 1);

            CurveLayout.LayoutParams indexParams1 = new CurveLayout.LayoutParams();
            indexParams1.height = -1;
            indexParams1.width = -1;
            indexParams1.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_6);
            indexParams1.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp_6);

            indexParams1.marginLeft = dimens[52];

            indexParams1.weight = dimens[52];

            indexCursor1.setMaxCount(4);
            indexCursor1.setLayoutParams(indexParams1);
            indexCursor1.setParent(layer1);
            indexCursor1.setHost(layer1);

            layer1.addChild(indexCursor1);
            layer1.addNode(indexCursor1);
            indexCursor1.setScaleHost(container1);
            indexCursor1.setMarker(marker1);
            CurveScale rightScale1 = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
            CurveLayout.AxisParams indexScaleParams1 = new CurveLayout.AxisParams(0);
            indexScaleParams1.width = dimens[0];
            indexScaleParams1.height = -2;
            rightScale1.setLayoutParams(indexScaleParams1);
            rightScale1.setAlign(CurveScale.ScaleAlign.RIGHT);
            rightScale1.setFlagO(true);
            rightScale1.setParent(layer1);
            rightScale1.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
            rightScale1.setTextSize((float) dimens[54]);
            rightScale1.setTypeface(HexinApplication.getInstance().getTypeface());
            indexCursor1.addScale(rightScale1);

            CurveFloater floater1 = new CurveFloater(0);
            floater1.setParent(layer1);
            floater1.setFloaterType(2);
            floater1.setCursorLocked(true);
            floater1.setAlign(CurveFloater.FloaterAlign.RIGHT);
            floater1.setTextSize((float) dimens[5]);
            indexCursor1.addFloater(floater1);

            indexCursor1.addBinder(new CurveCursorBinder(indexCursor1));
            CurveDecoration decoration1 = new CurveDecoration();
            decoration1.setParent(layer1);
            decoration1.setLayoutParams(new CurveLayout.LayoutParams());
            indexCursor1.addDecoration(decoration1);

            // Added last, so it follows the first sub chart in the root.
            curveRootView.addChild(layer1);
        }

    }

    @Override
    public void onForeground() {
        super.onForeground();
        if (stockInfo != null) {
            String market = stockInfo.mMarket;
            // Simple stocks hide the history label; every other stock shows it again, so a label
            // hidden for one stock does not stay hidden for the next.
            if (StockTypeUtils.isSimpleStock(stockInfo)) {
                historyText.setVisible(false);
            } else {
                historyText.setVisible(true);
            }
            // Logs the statistics event only when the market string equals "129"; the null check
            // keeps a missing market from being compared.
            if (market != null && String.valueOf(129).equals(market)) {
                StatisticsUtil.logEvent("Kxian.shu.guzhiqihuoheyue");
            }
            // Runs on every foreground entry that has a stock, not only on the first one.
            initTouchSlop();
        }
    }

    /**
     * Starts the push check only when ColorTable supports this page's rid and no earlier popup is
     * still showing. The check's callback stores the popup and posts the delayed task.
     */
    private void initTouchSlop() {
        if (!ColorTable.isSupported(rid)) {
            return;
        }

        if (pushSubscription != null && pushSubscription.isShowing()) {
            return;
        }
        // Passes the context, the current page id, the current stock and the value 2.
        ShareConfig.ShareTypeChecker.check(new PushCallback() {
            @Override
            public void onStockPush(KeyboardPopup popup, @NonNull final EQBasicStockInfo info) {
                // Stored before the task is posted, so the task and a later initTouchSlop both see
                // this popup.
                pushSubscription = popup;
                // After a short delay, dismiss the popup if the page still shows this stock in the foreground
                pendingRefresh = new Runnable() {
                    @Override
                    public void run() {
                        if (pushSubscription != null && applyStockTechLines(info)) {
                            pushSubscription.dismiss();
                        }
                    }
                };
                // The task runs 500 ms later on the UI thread unless onBackground removes it
                // first.
                UiThreadHelper.postDelayed(pendingRefresh, 500L);
            }
        }, getContext(), MiddlewareProxy.getCurrentPageId(), stockInfo, 2);
    }

    /**
     * True only for a non-null info that matches the current stockInfo while the page is not
     * flagged as backgrounded. A push for another stock, or one arriving after the user switched
     * stocks, leaves the popup open.
     */
    private boolean applyStockTechLines(EQBasicStockInfo info) {
        return info != null && info.isSameStockInfo(stockInfo)
                && !backgroundFlag;
    }

    @Override
    public void onBackground() {
        super.onBackground();
        KlineUnit layer = getKlineUnit();
        if (layer != null) {
            layer.release();
        }
        UiThreadHelper.removeCallbacks(pendingRefresh);
    }

    @Override
    protected void onStockInfoChanged() {
        super.onStockInfoChanged();
        if (mainChart != null) {
            mainChart.setIndicatorIds(baseFeatureIds);
            if (stockInfo != null) {
                boolean isGet = MarketUtils.isIndexMarket(stockInfo.mMarket) || MarketUtils.isHkMarket(stockInfo.mMarket);
                boolean ischange = MarketUtils.isFuturesMarket(stockInfo.mMarket);
                if (isGet || ischange) {
                    mainChart.setIndicatorIds(futuresFeatureIds);
                }
                if (MarketUtils.isOptionMarket(stockInfo.mMarket)) {
                    mainChart.setIndicatorIds(optionFeatureIds);
                }
            }
        }
    }

    @Override
    public void refreshChiCang() {
        if (ChiCangUtils.isHoldingStock(getStockInfo())) {
            Logger2.info("FenshiBSPoints", "Kline vertical page refreshChiCang after receive push");
            ChiCangUtils.request((ChiCangCallback) null);
        }
    }
}
