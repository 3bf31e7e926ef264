/*
 * Builds a candlestick chart with a lower sub-chart inside a curve surface view. initView creates
 * a main KlineUnit with weight 85 and a CurveSubChart with weight 15, and adds both to
 * curveRootView in that order. The main unit gets a kline layer that receives the klineIds list
 * and also serves as the unit's callback. It also gets a container placed inside its own layout,
 * and a cursor that owns a vertical and a horizontal scale and two floaters. The sub-chart gets a
 * column cursor with one scale and one floater. Vertical kline zoom is forbidden as the final
 * step.
 */
package com.evtanix.android.component.dxjl;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.evtanix.android.component.curve.view.CurveCursor;
import com.evtanix.android.component.curve.view.CurveFloater;
import com.evtanix.android.component.curve.view.CurveScale;
import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.BaseCurveCursor;
import unnamed.ChartDataFactory;
import unnamed.ColorTable;
import unnamed.CurveColumnCursor;
import unnamed.CurveContainer;
import unnamed.CurveCursorBinder;
import unnamed.CurveKlineCursor;
import unnamed.CurveKlineLayer;
import unnamed.CurveLayout;
import unnamed.CurveLayout.ChartLayoutParams;
import unnamed.CurveLineStyle;
import unnamed.CurveSubChart;
import unnamed.DisplayDensity;
import unnamed.KlineUnit;

public class DXJLKline extends CurveSurfaceView {


    /**
     * These ten ids are handed in this order to CurveKlineLayer.setIds in initView. The array is
     * static, so every instance passes the same array.
     */
    private static final int[] klineIds = new int[]{
            11,
            36944,
            36908,
            1,
            8,
            9,
            7,
            36909,
            13,
            19,
    };

    public DXJLKline(Context context) {
        super(context);
    }

    public DXJLKline(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DXJLKline(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView() {
        // zoomIndex is replaced with a fresh ChartDataFactory object each time initView runs.
        this.zoomIndex = ChartDataFactory.create();
        int[] sizes = ColorTable.sizes;
        float density = DisplayDensity.density;
        // The weights split the root view 85 to 15 between mainUnit and subMainChart.
        int[] weights = {85,15};

        KlineUnit mainUnit = new KlineUnit();
        mainUnit.setLayoutType(1);
        mainUnit.setRid(this.rid);
        ChartLayoutParams lp1 = new ChartLayoutParams();
        lp1.weight = weights[0];
        lp1.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp1.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mainUnit.setLayoutParams(lp1);


        // configured here but never added to the chart
        CurveLayout layout = new CurveLayout();
        layout.setLayoutType(1);
        layout.setFillFlag(true);
        ChartLayoutParams lp = new ChartLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layout.setLayoutParams(lp);


        CurveKlineLayer kLayer = new CurveKlineLayer(getContext());
        ChartLayoutParams lp2 = new ChartLayoutParams();
        // The kline layer has zero width and height, with 8 dp of left and bottom padding; for
        // example, density 3.0 gives 24 pixels each.
        lp2.width = 0;
        lp2.height = 0;
        lp2.paddingLeft = (int)(8 * density);
        lp2.paddingBottom = (int) (8 * density);
        kLayer.setLayoutParams(lp2);
        kLayer.attach(mainUnit);
        kLayer.setIds(klineIds);
        kLayer.setColorA(sizes[27]);
        kLayer.setColorB(sizes[26]);
        // The same kline layer is registered both as the unit's kline layer and as its callback.
        mainUnit.setKlineLayer(kLayer);
        mainUnit.setCallback(kLayer);


        CurveContainer container1 = new CurveContainer();
        ChartLayoutParams lp3 =  new ChartLayoutParams();
        lp3.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // These sizes come from dimension resources through getDimensionPixelSize, so the
        // resources scale them to pixels, unlike the density multiplications used elsewhere in
        // this method.
        lp3.height = HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_24);
        lp3.fillFlag = true;
        lp3.marginLeft = HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_16);
        lp3.paddingTop = HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_8);
        lp3.paddingRight =  HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_6);
        container1.setLayoutParams(lp3);
        container1.attach(mainUnit);
        container1.setDirection(0);
        container1.setSpacing( HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_12));
        container1.setTypeface(HexinApplication.getInstance().getTypeface());
        mainUnit.setContainer(container1);

        CurveLayout volumeLayout = new CurveLayout();
        volumeLayout.setLayoutType(2);
        ChartLayoutParams volumeLP = new ChartLayoutParams();
        volumeLP.width = ViewGroup.LayoutParams.MATCH_PARENT;
        volumeLP.height =  ViewGroup.LayoutParams.WRAP_CONTENT;
        volumeLP.marginTop = 1;
        volumeLP.marginBottom = 1;
        volumeLayout.setLayoutParams(volumeLP);
        // container1 is set as mainUnit's container and is also the only child of volumeLayout
        // (type 2). volumeLayout is added to mainUnit before lineLayout.
        volumeLayout.addChild(container1);
        mainUnit.addChild(volumeLayout);

        CurveLayout lineLayout = new CurveLayout();
        lineLayout.setLayoutType(1);
        ChartLayoutParams paramsCC = new ChartLayoutParams();
        paramsCC.height = ViewGroup.LayoutParams.MATCH_PARENT;
        paramsCC.width = ViewGroup.LayoutParams.MATCH_PARENT;
        paramsCC.marginBottom = sizes[5];
        lineLayout.setLayoutParams(paramsCC);

        final CurveLineStyle lineStyle = new CurveLineStyle();
        ChartLayoutParams lp5 = new ChartLayoutParams();
        lp5.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp5.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lineStyle.setLayoutParams(lp5);

        // The cursor line is two pixels narrower than sizes[4].
        lineStyle.setWidth(sizes[4] - 2);



        // Unlike the other margins here, the cursor's left and right margins are fixed at 10
        // pixels with no density scaling.
        BaseCurveCursor cursor = new CurveKlineCursor(CurveCursor.Mode.Cursor, 2, 1);
        ChartLayoutParams lp44 = new ChartLayoutParams();
        lp44.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp44.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp44.marginLeft = 10;
        lp44.marginRight = 10;
        lp44.gravity = 0;
        cursor.setLayoutParams(lp44);
        cursor.setLabelWidth(sizes[5]);
        cursor.setStyle(6);
        cursor.setHost(mainUnit);
        cursor.attach(mainUnit);
        cursor.addBinder(new CurveCursorBinder(cursor));
        cursor.setLineStyle(lineStyle);
        cursor.setShowLabel(false);
        cursor.setColor(R.color.dxjl_cursor_line);

        // The cursor sits inside lineLayout rather than directly under mainUnit. It is also
        // registered as mainUnit's cursor, and the scales and floaters below become its children.
        lineLayout.addChild(cursor);

        mainUnit.addChild(lineLayout);

        mainUnit.setCursor(cursor);
        cursor.setVisible(true);

        // setSize(3) below repeats the 3 given to the constructor. The same holds for clscale with
        // 2.
        CurveScale priceScale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, true, false);
        ChartLayoutParams paramScale = new ChartLayoutParams();
        paramScale.paddingTop = (int) (5 * density);
        priceScale.setLayoutParams(paramScale);
        priceScale.setAlign(CurveScale.ScaleAlign.LEFT);
        priceScale.setTextAlign(Paint.Align.LEFT);

        priceScale.attach(mainUnit);
        priceScale.setTextSize(sizes[3]);
        priceScale.setSize(3);
        priceScale.setTypeface(HexinApplication.getInstance().getTypeface());
        cursor.addChild(priceScale);


        CurveScale clscale = new CurveScale(2, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        ChartLayoutParams paramScale2 = new ChartLayoutParams();
        paramScale2.paddingTop = (int) (5 * density);
        clscale.setLayoutParams(paramScale2);
        clscale.attach(mainUnit);
        // Unlike the intraday chart's horizontal scale, this one has its value flag on.
        clscale.setValueFlag(true);
        clscale.setTextSize(sizes[3]);
        clscale.setTypeface(HexinApplication.getInstance().getTypeface());
        clscale.setSize(2);
        cursor.addChild(clscale);


        CurveFloater floater = new CurveFloater(0);
        floater.attach(mainUnit);
        floater.setFloaterType(2);
        floater.setCursorLocked(true);
        floater.setTypeface(HexinApplication.getInstance().getTypeface());
        floater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        floater.setTextSize(sizes[5]);
        cursor.addChild(floater);
        // The floater background is set on the cursor after the first floater is added. The second
        // floater goes through addSecondFloater, not addChild.
        cursor.setBackgroundColor(R.color.curve_float_bg);

        CurveFloater floater2 = new CurveFloater(1);
        floater2.attach(mainUnit);
        floater2.setFloaterType(1);
        floater2.setCursorLocked(true);
        floater2.setAlign(CurveFloater.FloaterAlign.RIGHT);
        floater2.setTypeface(HexinApplication.getInstance().getTypeface());
        floater2.setTextSize(sizes[5]);
        cursor.addSecondFloater(floater2);



        // The sub-chart takes the rid through both its constructor and setRid, and its weight is
        // 15.
        CurveSubChart subMainChart = new CurveSubChart(this.rid);
        subMainChart.setLayoutType(1);
        subMainChart.setRid(this.rid);
        ChartLayoutParams lp6 = new ChartLayoutParams();
        lp6.weight = weights[1];
        lp6.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp6.height = ViewGroup.LayoutParams.MATCH_PARENT;
        subMainChart.setLayoutParams(lp6);


        BaseCurveCursor subCursor2 = new CurveColumnCursor(CurveCursor.Mode.TechCursor, 2, 1);
        ChartLayoutParams lp7 = new ChartLayoutParams();
        lp7.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp7.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The top margin is 1 dp. The bottom, left and right margins are fixed pixel values.
        lp7.marginTop = (int) (density * 1);
        lp7.marginBottom = 5;
        lp7.marginLeft = 10;
        lp7.marginRight = 10;
        subCursor2.setStyle(4);
        subCursor2.setLayoutParams(lp7);
        subCursor2.attach(subMainChart);
        subCursor2.setHost(subMainChart);
        subCursor2.setBackgroundColor(R.color.curve_float_bg);
        subCursor2.setColor(R.color.dxjl_cursor_line);


        subMainChart.addChild(subCursor2);
        subMainChart.setCursor(subCursor2);
        // This scale sets no typeface and no text alignment, unlike the main unit's scales.
        CurveScale subScale = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
        ChartLayoutParams sparams = new ChartLayoutParams();
        sparams.width = sizes[0];
        sparams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        subScale.setLayoutParams(sparams);
        subScale.setAlign(CurveScale.ScaleAlign.RIGHT);
        subScale.attach(subMainChart);
        subScale.setTextSize(sizes[3]);
        subCursor2.addChild(subScale);
        CurveFloater floater5 = new CurveFloater(0);
        floater5.attach(subMainChart);
        floater5.setFloaterType(2);
        floater5.setCursorLocked(true);
        floater5.setAlign(CurveFloater.FloaterAlign.RIGHT);
        floater5.setTextSize(sizes[5]);
        subCursor2.addChild(floater5);

        // The binder, label and visibility are set on the sub-cursor only after its children are
        // added.
        subCursor2.addBinder(new CurveCursorBinder(subCursor2));
        subCursor2.setShowLabel(false);
        subCursor2.setVisible(true);


        this.curveRootView.setLayoutType(1);
        ChartLayoutParams lp8 = new ChartLayoutParams();
        lp8.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp8.height = ViewGroup.LayoutParams.MATCH_PARENT;
        curveRootView.setLayoutParams(lp8);
        curveRootView.addChild(mainUnit);
        curveRootView.addChild(subMainChart);

        // This runs last, after both charts are in curveRootView.
        setmForbidKlineZoomUpAndDown(true);
    }
}
