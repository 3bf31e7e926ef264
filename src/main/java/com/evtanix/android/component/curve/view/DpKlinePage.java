/*
 * Builds a chart surface in initView: a top unit holding the kline layer, a text container, a
 * KlineChartParams item and a main cursor that carries the history label, two scales and a
 * floater, then a sub-chart below it with its own cursor, and in landscape a second sub-chart. All
 * parts are stacked vertically under curveRootView. The klineChart and historyLabel fields are
 * created in initView and read later by onStockInfoChanged and onForeground, so initView has to
 * run before onForeground can dereference historyLabel. onStockInfoChanged picks one of three
 * color id arrays from rid and the stock's market.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.ChartDataFactory;
import unnamed.ColorTable;
import unnamed.ChartNode;
import unnamed.CurveColumnCursor;
import unnamed.CurveContainer;
import unnamed.CurveCursorBinder;
import unnamed.CurveDecoration;
import unnamed.CurveMarker;
import unnamed.CurveKlineCursor;
import unnamed.CurveKlineLayer;
import unnamed.CurveLayout;
import unnamed.CurveLayout.ChartLayoutParams;
import unnamed.CurveLayout.ChartLayoutSlot;
import unnamed.CurveSpacer;
import unnamed.CurveSubChart;
import unnamed.CurveTextItem;
import unnamed.KlineChartParams;
import unnamed.KlineUnit;
import unnamed.MarketUtils;
import unnamed.ScreenUtils;
import unnamed.StockTypeUtils;
import unnamed.ThemeUtils;

public class DpKlinePage extends CurveSurfaceView{
    /**
     * Not placed in any layout; it is handed to the main cursor through setHistoryLabel, and
     * onForeground switches its visibility.
     */
    private CurveTextItem historyLabel;
    /**
     * Kept as a field so onStockInfoChanged can change its color ids after the tree is built; it
     * stays null until initView runs.
     */
    CurveKlineLayer klineChart; //K线类
    public DpKlinePage(Context context) {
        super(context);

    }

    public DpKlinePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DpKlinePage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Applied when the layer is built and again at the start of every stock change, so it is the
     * fallback set. The three arrays share their first six entries and differ only in the tail;
     * they hold 9, 8 and 10 entries.
     */
    private static final int[] DEFAULT_COLOR_IDS = {11, 36944, 36908, 1, 8, 9, 7, 19, 13};
    /**
     * Used only when rid is 1 and the market passes MarketUtils.isForeignMarket.
     */
    private static final int[] FOREIGN_COLOR_IDS = {11, 36944, 36908, 1, 8, 9, 7, 37800};
    /**
     * Used only when rid is 1 and the market passes MarketUtils.isHkMarket; it is applied after
     * the foreign check, so it wins if both pass.
     */
    private static final int[] HK_COLOR_IDS = {11, 36944, 36908, 1, 8, 9, 66, 65, 13, 34355};

    @Override
    public void initView() {

        //整个的背景颜色
        setBgColorRes(R.color.white_FFFFFF);

        // zoomIndex gets a fresh object from ChartDataFactory every time the view tree is rebuilt.
        zoomIndex = ChartDataFactory.create();

        // Shared size table; this method reads indices 0, 1, 2, 5, 11, 23, 52 and 54 from it, so
        // the table must be at least 55 long.
        final int[] params = ColorTable.params;

        // The orientation is read once per build. It picks the weight array and decides whether a
        // third chart is added at the end.
        final boolean isHorizontal = ScreenUtils.isLandscape(HexinApplication.getInstance());
        // Index 0 weights the top unit, index 1 the first sub-chart and index 2 the landscape-only
        // second sub-chart, so the landscape array needs three entries and the portrait array
        // needs two.
        final int[] weights = isHorizontal ? ColorTable.landscapeWeights : ColorTable.portraitWeights;

        // Root of the upper area. Nodes are attached to it in two separate ways, as layout
        // children through addChild and as elements through addElement, and most parts below use
        // both.
        final KlineUnit topUnit = new KlineUnit();
        topUnit.setOrientation(1);
        topUnit.setRid(rid);
        ChartLayoutParams unitParams = new ChartLayoutParams();
        unitParams.weight = weights[0];
        unitParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        unitParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        topUnit.setLayoutParams(unitParams);


        CurveLayout subLayout0 = new CurveLayout();
        subLayout0.setOrientation(1);
        ChartLayoutParams klineLayoutParams = new ChartLayoutParams();
        klineLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        klineLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        subLayout0.setLayoutParams(klineLayoutParams);

        klineChart = new CurveKlineLayer(getContext());
        ChartLayoutParams p00 = new ChartLayoutParams();
        p00.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p00.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p00.leftPadding = getResources().getDimensionPixelOffset(R.dimen.dp_12);
        p00.rightPadding = getResources().getDimensionPixelOffset(R.dimen.dp_12);
        p00.topPadding = getResources().getDimensionPixelOffset(R.dimen.dp_10);
        p00.bottomPadding = getResources().getDimensionPixelOffset(R.dimen.dp_10);
        klineChart.setLayoutParams(p00);
        // Parent and component host are both topUnit, which ties the layer to the same unit that
        // uses it as its boundary host.
        klineChart.setParent(topUnit);
        klineChart.setColorIds(DEFAULT_COLOR_IDS);

        klineChart.setTextSize(getResources().getDimensionPixelSize(R.dimen.font_30));
        klineChart.setTextPadding(getResources().getDimensionPixelSize(R.dimen.dp_30));
        klineChart.setComponentHost(topUnit);
        CurveSpacer subLine = new CurveSpacer();
        ChartLayoutParams p000 = new ChartLayoutParams();
        p000.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The spacer's height is params[52], the same value used for the container and cursor
        // margins below.
        p000.height = params[52];
        subLine.setLayoutParams(p000);
        subLayout0.addChild(klineChart);
        subLayout0.addChild(subLine);
        topUnit.addChild(subLayout0);
        // 需要添加K线图到data boundary 绑定
        topUnit.addElement(klineChart);
        topUnit.setBoundaryHost(klineChart);

        //蜡烛内容容器
        CurveContainer container0 = new CurveContainer();
        ChartLayoutParams p001 = new ChartLayoutParams();
        p001.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p001.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // showTopLine draws a line above the container, so it separates the candle text row from
        // the kline layer above it.
        p001.showTopLine = true;
        p001.leftMargin = params[52];
        p001.topPadding = getResources().getDimensionPixelSize(R.dimen.dp_6);
        p001.bottomPadding = params[52];
        container0.setLayoutParams(p001);
        container0.setParent(topUnit);
        container0.setTypeface(HexinApplication.getInstance().getTypeface());
        container0.setTextSize(params[54]);
        topUnit.addElement(container0);
        CurveLayout subLayout00 = new CurveLayout();
        subLayout00.setOrientation(2);
        ChartLayoutParams p002 = new ChartLayoutParams();
        p002.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p002.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        subLayout00.setLayoutParams(p002);
        //添加蜡烛内容容器
        subLayout00.addChild(container0);

        topUnit.addChild(subLayout00);


        CurveLayout subLayout1 = new CurveLayout();
        subLayout1.setOrientation(1);
        ChartLayoutParams p103 = new ChartLayoutParams();
        p103.height = ViewGroup.LayoutParams.MATCH_PARENT;
        p103.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The params[5] bottom margin sits between the cursor area and the sub-chart below it.
        p103.bottomMargin = params[5];
        subLayout1.setLayoutParams(p103);


        KlineChartParams chartParams = new KlineChartParams(getContext());
        ChartLayoutParams p10 = new ChartLayoutParams();
        // The fixed height params[11] sizes this item, whereas the cursor beside it fills its
        // parent.
        p10.height = params[11];
        p10.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p10.showBorder = true;
        p10.leftMargin = params[52];
        p10.rightMargin = params[52];
        p10.borderMode = 1;
        chartParams.setLayoutParams(p10);
        chartParams.setComponentHost(topUnit);
        subLayout1.addChild(chartParams);

        topUnit.addElement(chartParams);
        // 添加十字光标
        final ChartNode cursor = new CurveKlineCursor(CurveCursor.Mode.Cursor, 4, 1);
        ChartLayoutParams pla1Child10 = new ChartLayoutParams();
        pla1Child10.height = ViewGroup.LayoutParams.MATCH_PARENT;
        pla1Child10.width = ViewGroup.LayoutParams.MATCH_PARENT;
        pla1Child10.leftMargin = params[52];
        pla1Child10.rightMargin = params[52];
        pla1Child10.borderMode = 0;
        cursor.setLayoutParams(pla1Child10);
        cursor.setStrokeWidth(params[5]);
        cursor.setPriority(6);
        cursor.setComponentHost(topUnit);
        cursor.setParent(topUnit);
        // The binder wraps the same cursor it is set on.
        cursor.setListener(new CurveCursorBinder(cursor));
        subLayout1.addChild(cursor);
        topUnit.addChild(subLayout1);
        topUnit.addElement(cursor);

        /**
         * 分时的历史数据
         * */
        historyLabel = new CurveTextItem();
        ChartLayoutParams p808 = new ChartLayoutParams();
        p808.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p808.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        p808.topMargin = getResources().getDimensionPixelOffset(
                R.dimen.dp_2);
        p808.bottomMargin= getResources().getDimensionPixelOffset(
                R.dimen.dp_2);
        String history_text = getResources().getString(R.string.history_text);
        historyLabel.setText(history_text);
        historyLabel.setLayoutParams(p808);
        historyLabel.setComponentHost(topUnit);
        historyLabel.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp_9));
        cursor.setHistoryLabel(historyLabel);
        /**
         * 左侧坐标尺
         * */
        final CurveScale leftScale = new CurveScale(5, CurveScale.ScaleOrientation.VERTICAL, true, false);
        leftScale.setLayoutParams(new ChartLayoutSlot());
        leftScale.setParent(topUnit);
        leftScale.setTextSize(params[54]);
        leftScale.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        leftScale.setTypeface(HexinApplication.getInstance().getTypeface());
        leftScale.setSize(5);
        leftScale.setAlign(CurveScale.ScaleAlign.LEFT);
        leftScale.setTextAlign(Paint.Align.LEFT);
        cursor.addScale(leftScale);
        /**
         * 底部坐标尺 KLINE 量能图坐标尺
         * */
        final CurveScale bottomScale = new CurveScale(2, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        ChartLayoutParams p3222 = new ChartLayoutParams();
        p3222.topPadding = params[52];
        bottomScale.setLayoutParams(p3222);
        bottomScale.setParent(topUnit);
        bottomScale.setValueFlag(true);
        bottomScale.setTypeface(HexinApplication.getInstance().getTypeface());
        bottomScale.setTextSize(params[54]);
        bottomScale.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        bottomScale.setSize(2);
        cursor.addScale(bottomScale);
        /**
         * 底部值浮层
         * */
        final CurveFloater bottomFloater = new CurveFloater(0);
        bottomFloater.setParent(topUnit);
        bottomFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        bottomFloater.setCursorLocked(true);
        bottomFloater.setTextSize(params[5]);
        cursor.addFloater(bottomFloater);
        //下图
        final CurveSubChart subChart = new CurveSubChart(rid);
        subChart.setOrientation(1);
        subChart.setRid(rid);
        ChartLayoutParams p22 = new ChartLayoutParams();
        p22.weight = weights[1];
        p22.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p22.height = ViewGroup.LayoutParams.MATCH_PARENT;
        subChart.setLayoutParams(p22);
        /**
         * 量能图顶部容器
         * */
        CurveContainer container = new CurveContainer();
        ChartLayoutParams containerlp = new ChartLayoutParams();
        containerlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        containerlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        containerlp.topPadding = getResources().getDimensionPixelSize(R.dimen.dp_6);
        containerlp.leftPadding = params[52];
        container.setLayoutParams(containerlp);
        container.setParent(subChart);
        container.setTypeface(HexinApplication.getInstance().getTypeface());
        container.setTextSize(params[54]);
        container.setCentered(true);
        subChart.setBoundaryHost(container);

        // Marker size 8 and offset 18; its width and height come from params[0] and params[1]. It
        // is attached to subCursor through setLine.
        final CurveMarker subLine8 = new CurveMarker();
        subLine8.setMarkerSize(8);
        subLine8.setMarkerOffset(18);
        ChartLayoutParams lp82 = new ChartLayoutParams();
        lp82.width = params[0];
        lp82.height = params[1];
        subLine8.setLayoutParams(lp82);
        subLine8.setParent(subChart);
        subLine8.setComponentHost(subChart);
        subLine8.setStrokeWidth(params[2]);
        //十字光标
        final ChartNode subCursor = new CurveColumnCursor(CurveCursor.Mode.TechCursor, 2, 1);
        ChartLayoutParams p3002 = new ChartLayoutParams();
        p3002.height = ViewGroup.LayoutParams.MATCH_PARENT;
        p3002.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p3002.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_6);
        p3002.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_6);
        p3002.leftMargin = params[52];
        p3002.rightMargin = params[52];
        subCursor.setPriority(4);
        subCursor.setLayoutParams(p3002);
        subCursor.setParent(subChart);
        subCursor.setComponentHost(subChart);
        subChart.addChild(subCursor);
        subChart.addElement(subCursor);
        subCursor.setBoundary(container);
        subCursor.setLine(subLine8);

        //左侧坐标尺
        final CurveScale rSubScale = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
        // Slot width params[0] is the same width the marker uses.
        ChartLayoutSlot leftSlot = new ChartLayoutSlot(0);
        leftSlot.width = params[0];
        leftSlot.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        rSubScale.setLayoutParams(leftSlot);
        rSubScale.setAlign(CurveScale.ScaleAlign.RIGHT);
        rSubScale.setParent(subChart);
        rSubScale.setTextSize(params[54]);
        rSubScale.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
        subCursor.addScale(rSubScale);
        //底部浮层
        final CurveFloater bottomXFloater = new CurveFloater(0);
        bottomXFloater.setParent(subChart);
        bottomXFloater.setFloaterType(2);
        bottomXFloater.setCursorLocked(true);
        bottomXFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        bottomXFloater.setTypeface(HexinApplication.getInstance().getTypeface());
        bottomXFloater.setTextSize(params[5]);
        subCursor.addFloater(bottomXFloater);
        // The listener is set after the scale and floater are attached.
        subCursor.setListener(new CurveCursorBinder(subCursor));
        //分时量能图 - 分时价格 0轴
        CurveDecoration curveDecoration = new CurveDecoration();
        curveDecoration.setParent(subChart);
        curveDecoration.setLayoutParams(new ChartLayoutParams());
        subCursor.addDecoration(curveDecoration);


        // Children are added in order topUnit, then subChart, then, in landscape, subChart2, which
        // sets their top-to-bottom stacking.
        curveRootView.setOrientation(1);
        ChartLayoutParams p41 = new ChartLayoutParams();
        p41.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p41.height = ViewGroup.LayoutParams.MATCH_PARENT;
        curveRootView.setLayoutParams(p41);
        curveRootView.addChild(topUnit);
        curveRootView.addChild(subChart);

        // The landscape chart mirrors subChart, except that its marker has a right margin of 10
        // with autoWidth and is added as an element, its container is an element with
        // bottomPadding params[23], and its scale is zero-based.
        if (isHorizontal) {
            final CurveSubChart subChart2 = new CurveSubChart(rid);
            subChart2.setOrientation(1);
            subChart2.setRid(rid);
            ChartLayoutParams p22_1 = new ChartLayoutParams();
            p22_1.weight = weights[2];
            p22_1.width = ViewGroup.LayoutParams.MATCH_PARENT;
            p22_1.height = ViewGroup.LayoutParams.MATCH_PARENT;
            subChart2.setLayoutParams(p22_1);
            final CurveMarker subLine8_1 = new CurveMarker();
            subLine8_1.setMarkerSize(8);
            subLine8_1.setMarkerOffset(18);
            ChartLayoutParams lp82_1 = new ChartLayoutParams();
            lp82_1.width = params[0];
            lp82_1.height = params[1];
            lp82_1.rightMargin = 10;                  // 右边的空白区域
            lp82_1.autoWidth = true;
            subLine8_1.setLayoutParams(lp82_1);
            subLine8_1.setParent(subChart2);
            subLine8_1.setComponentHost(subChart2);
            subLine8_1.setStrokeWidth(params[2]);
            subChart2.addElement(subLine8_1);
            /**
             * 量能图顶部容器
             * */
            CurveContainer container1 = new CurveContainer();
            ChartLayoutParams containerlp2 = new ChartLayoutParams();
            containerlp2.width = ViewGroup.LayoutParams.MATCH_PARENT;
            containerlp2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            containerlp2.leftPadding = params[52];
            containerlp2.topPadding = getResources().getDimensionPixelSize(R.dimen.dp_6);
            containerlp2.bottomPadding = params[23];
            container1.setLayoutParams(containerlp2);
            container1.setParent(subChart2);
            container1.setTypeface(HexinApplication.getInstance().getTypeface());
            container1.setTextSize(params[54]);
            subChart2.addElement(container1);
            subChart2.setBoundaryHost(container1);

            //十字光标
            final ChartNode subCursor2 = new CurveColumnCursor(CurveCursor.Mode.TechCursor, 2, 1);
            ChartLayoutParams p3002_1 = new ChartLayoutParams();
            p3002_1.height = ViewGroup.LayoutParams.MATCH_PARENT;
            p3002_1.width = ViewGroup.LayoutParams.MATCH_PARENT;
            p3002_1.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_6);
            p3002_1.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp_6);
            p3002_1.leftMargin = params[52];
            p3002_1.rightMargin = params[52];
            subCursor2.setPriority(4);
            subCursor2.setLayoutParams(p3002_1);
            subCursor2.setParent(subChart2);
            subCursor2.setComponentHost(subChart2);
            subChart2.addChild(subCursor2); // 将分时cursor添加到图
            subChart2.addElement(subCursor2);
            subCursor2.setBoundary(container1);
            subCursor2.setLine(subLine8_1);
            //左侧坐标尺
            final CurveScale rSubScale1 = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
            ChartLayoutParams leftSlot_1 = new ChartLayoutSlot(0);
            leftSlot_1.width = params[0];
            leftSlot_1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            rSubScale1.setLayoutParams(leftSlot_1);
            rSubScale1.setAlign(CurveScale.ScaleAlign.RIGHT);
            rSubScale1.setZeroBased(true);
            rSubScale1.setParent(subChart2);
            rSubScale1.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
            rSubScale1.setTextSize(params[54]);
            rSubScale1.setTypeface(HexinApplication.getInstance().getTypeface());
            subCursor2.addScale(rSubScale1); // 分时右侧坐标标尺
            //分时量能图 - 分时价格 0轴
            CurveDecoration curveDecoration2 = new CurveDecoration();
            curveDecoration2.setParent(subChart2);
            curveDecoration2.setLayoutParams(new ChartLayoutParams());
            subCursor2.addDecoration(curveDecoration2);
            //底部浮层
            final CurveFloater bottomXFloater2 = new CurveFloater(0);
            bottomXFloater2.setParent(subChart2);
            bottomXFloater2.setFloaterType(2);
            bottomXFloater2.setCursorLocked(true);
            subCursor2.setListener(new CurveCursorBinder(subCursor2));
            bottomXFloater2.setAlign(CurveFloater.FloaterAlign.RIGHT);
            bottomXFloater2.setTextSize(params[5]);
            subCursor2.addFloater(bottomXFloater2);

            // Appended last, so it sits below subChart.
            curveRootView.addChild(subChart2);
        }
    }

    @Override
    public void onForeground() {
        // The superclass runs first, then the label visibility is worked out again on every return
        // to the foreground.
        super.onForeground();
        // 根据代码判断是否显示
        if (StockTypeUtils.isSimpleStock(stockInfo)) {
            historyLabel.setVisible(false);
        } else {
            historyLabel.setVisible(true);
        }
    }

    @Override
    protected void onStockInfoChanged(){
        // Guards calls that arrive before initView has created the layer.
        if (klineChart != null) {
            // The default is set first so a previous stock's set does not carry over, for example
            // when moving from an HK stock to any stock that matches neither market.
            klineChart.setColorIds(DEFAULT_COLOR_IDS);
            // For any rid other than 1, or when stockInfo is null, the default set stays.
            if (rid == 1 && stockInfo != null) {
                final String market = stockInfo.mMarket;
                if(market != null && MarketUtils.isForeignMarket(market)){
                    klineChart.setColorIds(FOREIGN_COLOR_IDS);
                }
                if(MarketUtils.isHkMarket(market)){
                    klineChart.setColorIds(HK_COLOR_IDS);
                }
            }
        }
    }
}
