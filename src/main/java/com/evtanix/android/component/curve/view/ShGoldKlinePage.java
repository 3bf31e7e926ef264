/*
 * Builds the gold K-line chart tree in initView. It has a K-line unit holding the candle layer, an
 * editor row, and a cursor that carries price and time scales. A main indicator sub-chart follows,
 * and both are stacked as children of curveRootView. Pad screens use the pad background set and
 * get a second indicator sub-chart appended last, while phones use the phone set and get only two
 * children. Many sizes, paddings and text sizes are read by index from the shared
 * ColorTable.colors array, so editing an entry there moves every node that reads it. Nodes reach
 * their unit through owner and component-host references, and scales, floaters and decorations
 * hang off each cursor rather than the layout tree.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.ChartDataFactory;
import unnamed.ChartNode;
import unnamed.ColorTable;
import unnamed.CurveContainer;
import unnamed.CurveDecoration;
import unnamed.CurveElement;
import unnamed.CurveKlineLayer;
import unnamed.CurveBoundaryListener;
import unnamed.CurveLayout;
import unnamed.KlineChartParams;
import unnamed.CurveKlineCursor;
import unnamed.KlineUnit;
import unnamed.CurveColumnCursor;
import unnamed.CurveSubChart;
import unnamed.CurveCursorBinder;
import unnamed.ThemeUtils;
import unnamed.ScreenUtils;
import unnamed.CurveMarker;
import unnamed.CurveSpacer;

/**
 * 沪金KLine图
 */
public class ShGoldKlinePage extends CurveSurfaceView {

    // K线曲线参数
    private static final int[] klineParams= new int[]{
            11,
            36944,
            36908,
            1,
            8,
            9,
            7,
            11,
            13,
            65,
    };

    /**
     * All three constructors only pass through to CurveSurfaceView; none of them calls initView,
     * where the chart tree is built.
     */
    public ShGoldKlinePage(Context context) {
        super(context);
    }

    public ShGoldKlinePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShGoldKlinePage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Sets the white background and the starting zoom, then builds nodes. They are added to
     * curveRootView in this order: K-line unit, main indicator layer, and on pad the extra
     * sub-chart.
     */
    @Override
    public void initView() {
        setBgColorRes(R.color.white_FFFFFF);
        // zoomIndex starts from the factory default here and is not derived from the view width,
        // unlike the single-unit K-line page.
        zoomIndex = ChartDataFactory.getDefaultZoomIndex();//获得默认缩放比例
        int[] colors = ColorTable.colors;

	    // isPad is read once from the application instance, so the choice of background set and
	    // the choice to add the third chart always agree.
	    boolean isPad = ScreenUtils.isPad(HexinApplication.getInstance());
	    int[] bgColors;
	    // Index 0 of the chosen set colours the K-line unit and index 1 the main indicator layer;
	    // index 2 is only read inside the pad-only branch.
	    if(isPad) {
	    	bgColors = ColorTable.padBgColors;
	    } else {
	    	bgColors = ColorTable.phoneBgColors;
	    }
	    // 主图布局
	    KlineUnit klineUnit = new KlineUnit();
        klineUnit.setOrientation(1);
        // The same rid is given to every unit and sub-chart on this page.
        klineUnit.setUnitId(rid); // 图层id
        CurveLayout.ChartLayoutParams params = new CurveLayout.ChartLayoutParams();
        params.bgColor = bgColors[0]; // 背景颜色
        params.width = -1;
        params.height = -1;
        klineUnit.setParams(params);

        {
            // k线layout
            CurveLayout klineLayout = new CurveLayout();
            klineLayout.setOrientation(1);
            CurveLayout.ChartLayoutParams rightSubParams = new CurveLayout.ChartLayoutParams();
            rightSubParams.width = -1;
            rightSubParams.height = -2;
            klineLayout.setParams(rightSubParams);
                // k线图 klineCurve
                CurveKlineLayer klineCurve = new CurveKlineLayer(getContext());
                // This local shadows the static klineParams style array for the rest of the block,
                // which is why setStyles below names the static one through the class.
                CurveLayout.ChartLayoutParams klineParams = new CurveLayout.ChartLayoutParams();
                klineParams.width = -1;
                klineParams.height = -2;
                // getDimensionPixelOffset converts the dp resources to whole pixels for the 12dp
                // side margins and the 10dp top and bottom margins.
                klineParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_12);
                klineParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_12);
                klineParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_10); // 上下各留10dp
                klineParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp_10);
                klineCurve.setParams(klineParams);
                // The candle layer is owned by the unit even though its layout parent is
                // klineLayout.
                klineCurve.setOwner((CurveElement) klineUnit); // 主图布局
                // Qualified with the class name to reach the static array rather than the local
                // layout params of the same name.
                klineCurve.setStyles(ShGoldKlinePage.klineParams);
                klineCurve.setTextSize(getResources().getDimensionPixelSize(R.dimen.font_30));
                klineCurve.setTextPadding(getResources().getDimensionPixelSize(R.dimen.dp_30));
                klineLayout.addChild(klineCurve);
                // k线图 klinelongtouLayer
                CurveSpacer klinelongtouLayer = new CurveSpacer();
                CurveLayout.ChartLayoutParams longtouParams = new CurveLayout.ChartLayoutParams();
                longtouParams.width = -1;
                // The spacer's height comes from colors[52], the same entry used as padding and
                // margin by the editor, cursor and time scale.
                longtouParams.height = colors[52];
                klinelongtouLayer.setParams(longtouParams);
                klineLayout.addChild(klinelongtouLayer);

                // The candle layer is reachable two ways: through the layout tree via klineLayout,
                // and through the unit's component list registered right after.
                klineUnit.addChild(klineLayout);
                klineUnit.addComponent(klineCurve);

            // The cast requires CurveKlineLayer to implement CurveBoundaryListener.Callback; if it
            // does not, this throws ClassCastException while the view is being built.
            klineUnit.addBoundaryCallback((CurveBoundaryListener.Callback) klineCurve);
            // k线编辑按钮 curveKlineEditor
            CurveContainer curveKlineEditor = new CurveContainer();

            CurveLayout.ChartLayoutParams eidtorlParanms = new CurveLayout.ChartLayoutParams();
            eidtorlParanms.width = -1;
            eidtorlParanms.height = -2;
            eidtorlParanms.leftPadding = colors[52];
            eidtorlParanms.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_6);
            eidtorlParanms.bottomMargin = colors[52];
            curveKlineEditor.setParams(eidtorlParanms);
            curveKlineEditor.setOwner((CurveElement) klineUnit);
            curveKlineEditor.setTypeface(HexinApplication.getInstance().getTypeface());
            curveKlineEditor.setTextSize(colors[54]);
            klineUnit.addComponent(curveKlineEditor);

            // 主图与横坐标 bottomSubLayout
            CurveLayout bottomSubLayout = new CurveLayout();
            // Orientation 2 here, unlike the 1 used by the unit and the other layouts on this
            // page.
            bottomSubLayout.setOrientation(2);
            CurveLayout.ChartLayoutParams bottomSubParams = new CurveLayout.ChartLayoutParams();
            bottomSubParams.width = -1;
            bottomSubParams.height = -2;
            bottomSubLayout.setParams(bottomSubParams);
            // The editor gets its layout parent only now, after its params, owner, typeface and
            // text size are set.
            bottomSubLayout.addChild(curveKlineEditor);
            klineUnit.addChild(bottomSubLayout);
        }

            // k线cursor
            CurveLayout kcursorlayout = new CurveLayout();
            // Built outside the braces, this layout is added to klineUnit after klineLayout and
            // bottomSubLayout, making it the unit's third child.
            kcursorlayout.setOrientation(1);
            CurveLayout.ChartLayoutParams kcursorParams = new CurveLayout.ChartLayoutParams();
            kcursorParams.height = -1;
            kcursorParams.width = -1;
            kcursorParams.bottomPadding = colors[5];
            kcursorlayout.setParams(kcursorParams);
            // The chart params element sits in kcursorlayout ahead of the cursor. It is bordered
            // and uses clipMode 1, while the cursor below uses clipMode 0.
            KlineChartParams klineChartParams = new KlineChartParams(getContext());
            CurveLayout.ChartLayoutParams kchartParams = new CurveLayout.ChartLayoutParams();
            kchartParams.height = colors[11];
            kchartParams.width = -1;
            kchartParams.showBorder = true;
            kchartParams.leftPadding = colors[52];
            kchartParams.rightPadding = colors[52];
            kchartParams.clipMode = 1;
            klineChartParams.setParams(kchartParams);
            klineChartParams.setComponentHost((CurveElement.ChartComponentHost) klineUnit);
            kcursorlayout.addChild(klineChartParams);
            klineUnit.addComponent(klineChartParams);

            // The K-line cursor is where the price scale, time scale and floater below are
            // attached.
            ChartNode klineCursor = new CurveKlineCursor(CurveCursor.Mode.Cursor, 4, 1);
            CurveLayout.ChartLayoutParams cursorLayoutParams = new CurveLayout.ChartLayoutParams();
            cursorLayoutParams.height = -1;
            cursorLayoutParams.width = -1;
            cursorLayoutParams.leftPadding = colors[52];
            cursorLayoutParams.rightPadding = colors[52];
            cursorLayoutParams.clipMode = 0;
            klineCursor.setParams(cursorLayoutParams);// cursor 层
            klineCursor.setColor(colors[5]);
            klineCursor.setSubMode(6);
            klineCursor.setComponentHost((CurveElement.ChartComponentHost) klineUnit);
            klineCursor.setOwner((CurveElement) klineUnit); // 是哪个主图
            // The binder is built around the same cursor it is set on.
            klineCursor.setCursorBinder(new CurveCursorBinder(klineCursor));
            kcursorlayout.addChild(klineCursor);
            klineUnit.addChild(kcursorlayout);
            klineUnit.addComponent(klineCursor); // 将图层添加到主图
            // k线纵向刻度
            CurveScale priceScale = new CurveScale(5, CurveScale.ScaleOrientation.VERTICAL, true, false);
            priceScale.setParams(new CurveLayout.AlignLayoutParams());
            priceScale.setOwner((CurveElement) klineUnit);
            priceScale.setModelDecimal(5);
            priceScale.setAlign(CurveScale.ScaleAlign.LEFT);
            priceScale.setTextAlign(Paint.Align.LEFT);
            priceScale.setTextSize((float) colors[54]);
            priceScale.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
            priceScale.setTypeface(HexinApplication.getInstance().getTypeface());
            // Left alignment of both the scale and its text puts the price labels on the chart's
            // left edge.
            klineCursor.addScale(priceScale);
            // k线横向刻度
            CurveScale timeScale = new CurveScale(2,
                    CurveScale.ScaleOrientation.HORIZONTAL,
                    true, false);
            CurveLayout.ChartLayoutParams scaleParams = new CurveLayout.ChartLayoutParams();
            // The time scale's top margin reuses colors[52], so its gap follows the same entry as
            // the side paddings.
            scaleParams.topMargin = colors[52];
            timeScale.setParams(scaleParams);
            timeScale.setOwner((CurveElement) klineUnit);
            timeScale.setTextMode(true);
            timeScale.setTypeface(HexinApplication.getInstance().getTypeface());
            timeScale.setTextSize((float) colors[54]);
            timeScale.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
            timeScale.setModelDecimal(2);
            klineCursor.addScale(timeScale);
            // The floater reuses colors[5] for its text size; the same entry is the cursor colour
            // and the cursor layout's bottom padding.
            CurveFloater floater = new CurveFloater(0);
            floater.setOwner((CurveElement) klineUnit);
            floater.setAlign(CurveFloater.FloaterAlign.RIGHT);
            floater.setCursorLocked(true);
            klineCursor.setCursorBinder(new CurveCursorBinder(klineCursor));
            floater.setTextSize((float) colors[5]);
            klineCursor.addFloater(floater);

        // 主图指标层
        {
            // This indicator layer uses bgColors[1] and becomes curveRootView's second child.
            CurveSubChart mainIndexLayr = new CurveSubChart(rid);
            mainIndexLayr.setOrientation(1);
            mainIndexLayr.setUnitId(rid);
            CurveLayout.ChartLayoutParams mainaliar = new CurveLayout.ChartLayoutParams();
            mainaliar.bgColor = bgColors[1];
            mainaliar.width = -1;
            mainaliar.height = -1;
            mainIndexLayr.setParams(mainaliar);

            // The editor hides its index bar. It is not placed in the layout tree; instead the
            // cursor receives it through setContainer, and the layer also registers it as a
            // boundary callback.
            CurveContainer mainIndexEditor = new CurveContainer();
            CurveLayout.ChartLayoutParams mianlparams = new CurveLayout.ChartLayoutParams();
            mianlparams.width = -1;
            mianlparams.height = -2;
            mianlparams.leftMargin = colors[52];
            mianlparams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_6);
            mianlparams.bottomMargin = colors[23];
            mainIndexEditor.setParams(mianlparams);
            mainIndexEditor.setOwner((CurveElement) mainIndexLayr);
            mainIndexEditor.setTypeface(HexinApplication.getInstance().getTypeface());
            mainIndexEditor.setTextSize(colors[54]);
            mainIndexEditor.setHideIndexBar(true);
            mainIndexLayr.addComponent(mainIndexEditor);
            mainIndexLayr.addBoundaryCallback((CurveBoundaryListener.Callback) mainIndexEditor);

            // The marker here is neither added as a child nor registered as a component of the
            // layer; it is reachable only through the cursor's setLine below.
            CurveMarker mabourdyProvider = new CurveMarker();
            mabourdyProvider.setMarkerSize(8);
            mabourdyProvider.setMarkerOffset(18);
            CurveLayout.ChartLayoutParams bdyParams = new CurveLayout.ChartLayoutParams();
            bdyParams.width = colors[0];
            bdyParams.height = colors[1];
            mabourdyProvider.setParams(bdyParams);
            mabourdyProvider.setOwner((CurveElement) mainIndexLayr);
            mabourdyProvider.setComponentHost((CurveElement.ChartComponentHost) mainIndexLayr);
            mabourdyProvider.setRadius((float) colors[2]);

            // 主图cursor(mainAiraCursor)
            ChartNode mainAiraCursor = new CurveColumnCursor(CurveCursor.Mode.TechCursor, 2, 1);
            CurveLayout.ChartLayoutParams mainCursorParams = new CurveLayout.ChartLayoutParams();
            mainCursorParams.height = -1;
            mainCursorParams.width = -1;
            mainCursorParams.topPadding = getResources().getDimensionPixelOffset(R.dimen.dp_5);
            mainCursorParams.leftPadding = colors[52];
            mainCursorParams.rightPadding = colors[52];
            mainAiraCursor.setSubMode(4);
            mainAiraCursor.setParams(mainCursorParams);
            mainAiraCursor.setOwner((CurveElement) mainIndexLayr);
            mainAiraCursor.setComponentHost((CurveElement.ChartComponentHost) mainIndexLayr);

            mainIndexLayr.addChild(mainAiraCursor);
            mainIndexLayr.addComponent(mainAiraCursor);
            // Container and marker are linked only after the cursor has joined the layer as child
            // and component.
            mainAiraCursor.setContainer(mainIndexEditor);
            mainAiraCursor.setLine(mabourdyProvider);

            // The right-aligned Y scale's width is colors[0], the same entry as the marker's
            // width.
            CurveScale mainYScale = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
            CurveLayout.AlignLayoutParams aligLayoutParams = new CurveLayout.AlignLayoutParams(0);
            aligLayoutParams.width = colors[0];
            aligLayoutParams.height = -2;
            mainYScale.setParams(aligLayoutParams);
            mainYScale.setAlign(CurveScale.ScaleAlign.RIGHT);
            mainYScale.setOwner((CurveElement) mainIndexLayr);
            mainYScale.setTextSize((float) colors[54]);
            mainYScale.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
            mainAiraCursor.addScale(mainYScale);

            // The floater is owned by the indicator layer and right-aligned like the K-line
            // floater.
            CurveFloater mianaialfloater = new CurveFloater(0);
            mianaialfloater.setOwner((CurveElement) mainIndexLayr);
            mainAiraCursor.setCursorBinder(new CurveCursorBinder(mainAiraCursor));
            mianaialfloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
            mianaialfloater.setCursorLocked(true);
            mianaialfloater.setTextSize((float) colors[5]);
            mainAiraCursor.addFloater(mianaialfloater);

            // The title decoration gets empty default params and is drawn through the cursor, not
            // the layout tree.
            CurveDecoration title = new CurveDecoration();
            title.setOwner((CurveElement) mainIndexLayr);
            title.setParams(new CurveLayout.ChartLayoutParams());
            mainAiraCursor.addDecoration(title);

            // The root is configured here; the order of the two addChild calls puts the K-line
            // unit before the indicator layer.
            curveRootView.setOrientation(1);
            CurveLayout.ChartLayoutParams drawChartviewParams = new CurveLayout.ChartLayoutParams();
            drawChartviewParams.width = -1;
            drawChartviewParams.height = -1;
            curveRootView.setParams(drawChartviewParams);
            curveRootView.addChild(klineUnit);
            curveRootView.addChild(mainIndexLayr);
        }




        // 以下pad独有
        if(isPad) {
            // Pad-only third chart, appended after the two shared children and coloured with
            // bgColors[2].
            CurveSubChart curveSubChart = new CurveSubChart(rid);// 第二张图
            curveSubChart.setOrientation(1);
            curveSubChart.setUnitId(rid);
            CurveLayout.ChartLayoutParams rootlayoutParams = new CurveLayout.ChartLayoutParams();
            rootlayoutParams.bgColor = bgColors[2];
            rootlayoutParams.width = -1;
            rootlayoutParams.height = -1;
            curveSubChart.setParams(rootlayoutParams);

            // Unlike the main layer's marker, this one is registered as a component and laid out
            // as the only child of the horizontal layout subl1, aligned to the bottom.
            CurveMarker bourdyProvider1 = new CurveMarker();
            bourdyProvider1.setMarkerSize(8);
            bourdyProvider1.setMarkerOffset(18);
            CurveLayout.ChartLayoutParams bdyParams = new CurveLayout.ChartLayoutParams();
            bdyParams.width = colors[0];
            bdyParams.height = colors[1];
            // A literal 10 rather than a dimension resource or a ColorTable entry.
            bdyParams.rightPadding = 10;
            bdyParams.alignBottom = true;
            bourdyProvider1.setParams(bdyParams);
            bourdyProvider1.setOwner((CurveElement) curveSubChart);
            bourdyProvider1.setComponentHost((CurveElement.ChartComponentHost) curveSubChart);
            bourdyProvider1.setRadius((float) colors[2]);
            curveSubChart.addComponent(bourdyProvider1);
            CurveLayout subl1 = new CurveLayout();
            subl1.setOrientation(2);
            CurveLayout.ChartLayoutParams subl1LayoutParams = new CurveLayout.ChartLayoutParams();
            subl1LayoutParams.height = -2;
            subl1LayoutParams.width = -1;
            subl1.setParams(subl1LayoutParams);
            subl1.addChild(bourdyProvider1);
            curveSubChart.addChild(subl1);

            CurveContainer  curveSubEditor = new CurveContainer();
            CurveLayout.ChartLayoutParams curveeditParams = new CurveLayout.ChartLayoutParams();
            curveeditParams.width = -1;
            curveeditParams.height = -2;
            curveeditParams.leftMargin = colors[52];
            curveeditParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_6);
            curveeditParams.bottomMargin = colors[23];
            curveSubEditor.setParams(curveeditParams);
            curveSubEditor.setOwner((CurveElement) curveSubChart);
            curveSubEditor.setHideIndexBar(true);
            curveSubEditor.setTypeface(HexinApplication.getInstance().getTypeface());
            curveSubEditor.setTextSize(colors[54]);
            curveSubChart.addComponent(curveSubEditor);
            curveSubChart.addBoundaryCallback((CurveBoundaryListener.Callback) curveSubEditor);

            // This cursor has 6dp top and bottom padding and gets a container but no setLine call,
            // so its marker is linked only through the layout.
            ChartNode cursor1 = new CurveColumnCursor(CurveCursor.Mode.TechCursor, 2, 1);
            CurveLayout.ChartLayoutParams mainCursorParams1 = new CurveLayout.ChartLayoutParams();
            mainCursorParams1.height = -1;
            mainCursorParams1.width = -1;
            mainCursorParams1.topPadding = getResources().getDimensionPixelOffset(R.dimen.dp_6);
            mainCursorParams1.bottomPadding = getResources().getDimensionPixelOffset(R.dimen.dp_6);
            mainCursorParams1.leftPadding = colors[52];
            mainCursorParams1.rightPadding = colors[52];
            cursor1.setSubMode(4);
            cursor1.setParams(mainCursorParams1);
            cursor1.setOwner((CurveElement) curveSubChart);
            cursor1.setComponentHost((CurveElement.ChartComponentHost) curveSubChart);

            curveSubChart.addChild(cursor1);
            curveSubChart.addComponent(cursor1);
            cursor1.setContainer(curveSubEditor);

            CurveScale yScale1 = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
            CurveLayout.AlignLayoutParams curveLayoutParams1 = new CurveLayout.AlignLayoutParams(0);
            curveLayoutParams1.width = colors[0];
            curveLayoutParams1.height = -2;
            yScale1.setParams(curveLayoutParams1);
            yScale1.setAlign(CurveScale.ScaleAlign.RIGHT);
            yScale1.setOwner((CurveElement) curveSubChart);
            yScale1.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
            yScale1.setTextSize((float) colors[54]);
            yScale1.setTypeface(HexinApplication.getInstance().getTypeface());
            cursor1.addScale(yScale1);

            CurveFloater floater1 = new CurveFloater(0);
            floater1.setOwner((CurveElement) curveSubChart);
            cursor1.setCursorBinder(new CurveCursorBinder(cursor1));
            floater1.setAlign(CurveFloater.FloaterAlign.RIGHT);
            floater1.setCursorLocked(true);
            floater1.setTextSize((float) colors[5]);
            cursor1.addFloater(floater1);

            CurveDecoration title1 = new CurveDecoration();
            title1.setOwner((CurveElement) curveSubChart);
            title1.setParams(new CurveLayout.ChartLayoutParams());
            cursor1.addDecoration(title1);
            // Added last, so it sits after the main indicator layer.
            curveRootView.addChild(curveSubChart);
        }
	}
}
