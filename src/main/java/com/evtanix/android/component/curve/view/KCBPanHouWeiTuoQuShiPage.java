/*
 * Builds the post-close order trend chart once, in initView, as two stacked layers placed in the
 * inherited curveRootView. The main layer holds a crosshair cursor, and the cursor owns the time
 * title container, a vertical scale, a horizontal axis, a value floater and an axis floater. The
 * sub-chart holds a column cursor with its own title container, right-hand scale and floater. Each
 * part gets its parent set, then is attached to its cursor and registered on the layer as an
 * element, a child or both. The frame id and the indicator component are only stored and returned
 * through their accessors.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.android.component.kcb.FixedPriceIndicatorComponent;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.ColorTable;
import unnamed.ChartNode;
import unnamed.CurveContainer;
import unnamed.CurveColumnCursor;
import unnamed.CurveCursorBinder;
import unnamed.CurveLayout;
import unnamed.ChartLayer;
import unnamed.CurveCrossCursor;
import unnamed.CurveSubChart;
import unnamed.ThemeUtils;

/**
 * 科创板盘后委托趋势
 */
public class KCBPanHouWeiTuoQuShiPage extends CurveSurfaceView{

    /**
     * Starts at 2205 and changes only through setFrameid.
     */
    private int frameId = 2205;
    private FixedPriceIndicatorComponent fixedPriceIndicatorComponent;

    public KCBPanHouWeiTuoQuShiPage(Context context) {
        super(context);
    }

    public KCBPanHouWeiTuoQuShiPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KCBPanHouWeiTuoQuShiPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        // Despite their names, left (dp_20) and bottom (dp_8) also serve as the cursor margins and
        // as the left scale's top and right padding below.
        int left = HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_20);
        int bottom = HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_8);

        setBgColorRes(R.color.white_FFFFFF);
        // Shared size table; this page reads entries 5, 52 and 54 from it.
        int[] dimen = ColorTable.dimens;
        //分时层-------------------------------------------------------------------------------
        ChartLayer mainChart = new ChartLayer();
        mainChart.setOrientation(LinearLayout.VERTICAL);
        // rid is used three ways in this method: as the screen height of both layers, as the key
        // for the cursor colors, and in the sub-chart constructor.
        mainChart.setScreenHeight(rid);
        CurveLayout.ChartLayoutParams chartParam1 = new CurveLayout.ChartLayoutParams();
        // Pairs with the sub-chart's weight of 32 below; together they make 100.
        chartParam1.weight = 68;
        chartParam1.width = -1;
        chartParam1.height = -1;
        mainChart.setLayoutParams(chartParam1);
        //主图区域------------------------------------------------------------------------------------------
        ChartNode priceCursor = new CurveCrossCursor(CurveCursor.Mode.Cursor, 2, 1);// 十字线
        CurveLayout.ChartLayoutParams cursorParam = new CurveLayout.ChartLayoutParams();
        cursorParam.height = -1;
        cursorParam.width = -1;
        // The right margin comes from dp_8, independent of the left and bottom values.
        cursorParam.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_8);
        priceCursor.setLayoutParams(cursorParam);
        // The main cursor uses draw flags 6, while the column cursor in the sub-chart uses 4.
        priceCursor.setDrawFlags(6);
        priceCursor.setColors(ColorTable.getColors(rid));
        priceCursor.setParent(mainChart);
        // Margins come from the dp_20 and dp_8 sizes read at the top of the method.
        priceCursor.setMargins(left,bottom);

        // The layer is both the cursor's listener and its container: the cursor is registered as
        // an element and as a child, and its parent was set first.
        priceCursor.setElementListener(mainChart);
        mainChart.addElement(priceCursor);
        mainChart.addChild(priceCursor);
        // 绘制时间
        CurveContainer curveTime = new CurveContainer();
        CurveLayout.ChartLayoutParams paramTime = new CurveLayout.SizedLayoutParams();
        paramTime.width = -1;
        paramTime.height = -2;
        curveTime.setLayoutParams(paramTime);
        curveTime.setParent(mainChart);
        curveTime.setTypeface(HexinApplication.getInstance().getTypeface());
        curveTime.setFontSize(dimen[54]);
        curveTime.setShowDivider(false);
        curveTime.setShowBorder(true);
        // The time container is attached to the cursor and registered as an element of the main
        // layer, but it is not added as a layer child.
        priceCursor.addContainer(curveTime);
        mainChart.addElement(curveTime);

        // Both scales are attached only to priceCursor through addScale, not to the layer itself.
        CurveScale leftScale = new CurveScale(2, CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveLayout.ChartLayoutParams leftScaleParam = new CurveLayout.SizedLayoutParams(0);
        leftScaleParam.topPadding = left;
        leftScaleParam.rightPadding = bottom;
        leftScale.setLayoutParams(leftScaleParam);
        leftScale.setParent(mainChart);
        leftScale.setDrawInner(true);
        leftScale.setAlign(CurveScale.ScaleAlign.RIGHT);
        leftScale.setTextSize(dimen[54]);
        leftScale.setTypeface(HexinApplication.getInstance().getTypeface());
        leftScale.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        priceCursor.addScale(leftScale);
        CurveScale bottomAxis = new CurveScale(2, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        CurveLayout.ChartLayoutParams bottomAxisParam = new CurveLayout.ChartLayoutParams();
        // All three paddings of the bottom axis use the same table entry, dimen[52].
        bottomAxisParam.topPadding = dimen[52];
        bottomAxisParam.leftPadding = dimen[52];
        bottomAxisParam.bottomPadding = dimen[52];
        bottomAxis.setLayoutParams(bottomAxisParam);
        bottomAxis.setParent(mainChart);
        // Unlike the scales in the landscape K-line page, this axis does not show every label and
        // is aligned to the edges.
        bottomAxis.setShowAllLabels(false);
        bottomAxis.setAlignToEdge(true);
        bottomAxis.setTextSize(dimen[54]);
        bottomAxis.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        bottomAxis.setTypeface(HexinApplication.getInstance().getTypeface());
        priceCursor.addScale(bottomAxis);

        CurveFloater leftFloater = new CurveFloater(0);
        leftFloater.setParent(mainChart);
        leftFloater.setPrecision(2);
        leftFloater.setDrawBackground(true);
        // The binder wraps the same cursor it is set on, so the cursor and its floaters are tied
        // to that one cursor.
        priceCursor.setCursorBinder(new CurveCursorBinder(priceCursor));
        leftFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        leftFloater.setTextSize(dimen[5]);
        priceCursor.addFloater(leftFloater);

        // Floater index 1 here, against 0 for leftFloater; it is installed as the axis floater
        // rather than through addFloater.
        CurveFloater timeFloater = new CurveFloater(1);
        timeFloater.setParent(mainChart);
        timeFloater.setTextSize(dimen[5]);
        CurveLayout.ChartLayoutParams lp = new CurveLayout.ChartLayoutParams();
        lp.height = -2;
        lp.width = -2;
        // The top offset comes from getDimensionPixelOffset, while the other dp sizes in this
        // method use getDimensionPixelSize.
        lp.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_2);
        timeFloater.setLayoutParams(lp);
        priceCursor.setAxisFloater(timeFloater);

        //----------------------------副图区域----------------------------------
        CurveSubChart subChart = new CurveSubChart(rid);
        subChart.setOrientation(LinearLayout.VERTICAL);
        subChart.setScreenHeight(rid);
        CurveLayout.ChartLayoutParams subChartParam = new CurveLayout.ChartLayoutParams();
        // This is the smaller share of the split with the main layer's weight of 68.
        subChartParam.weight = 32;
        subChartParam.width = -1;
        subChartParam.height = -1;
        subChart.setLayoutParams(subChartParam);
        //柱状十字线
        ChartNode columnCursor = new CurveColumnCursor(CurveCursor.Mode.TechCursor, 2, 1);// 十字线
        CurveLayout.ChartLayoutParams columnCursorLayout = new CurveLayout.ChartLayoutParams();
        columnCursorLayout.height = -1;
        columnCursorLayout.width = -1;
        // The top margin of dp_8 sits between the sub-chart and the main layer.
        columnCursorLayout.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_8);
        columnCursor.setLayoutParams(columnCursorLayout);
        columnCursor.setColors(ColorTable.getColors(rid));
        columnCursor.setParent(subChart);
        columnCursor.setElementListener(subChart);
        // Draw flags 4 here, against 6 on the main cursor.
        columnCursor.setDrawFlags(4);
        // The same pattern as the main layer: the parent and listener are set, then the cursor is
        // registered as a child and as an element.
        subChart.addChild(columnCursor);
        subChart.addElement(columnCursor);

        //成交量标题
        CurveContainer columnContainer = new CurveContainer();
        CurveLayout.ChartLayoutParams columnTitleParam = new CurveLayout.SizedLayoutParams();
        columnTitleParam.width = -1;
        columnTitleParam.height = -2;
        columnContainer.setLayoutParams(columnTitleParam);
        columnContainer.setParent(subChart);
        columnContainer.setTypeface(HexinApplication.getInstance().getTypeface());
        columnContainer.setFontSize(dimen[54]);
        columnContainer.setShowDivider(false);
        // The title container is bound to the column cursor and registered only as an element,
        // mirroring curveTime in the main layer.
        columnCursor.addContainer(columnContainer);
        subChart.addElement(columnContainer);

        //右侧刻度
        CurveScale rightScale = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveLayout.ChartLayoutParams rightScaleParam = new CurveLayout.SizedLayoutParams(0);
        rightScale.setLayoutParams(rightScaleParam);
        rightScale.setParent(subChart);
        rightScale.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        rightScale.setTypeface(HexinApplication.getInstance().getTypeface());
        rightScale.setAlign(CurveScale.ScaleAlign.RIGHT);
        rightScale.setTextAlign(Paint.Align.RIGHT);
        // Of the two scales on this page, only this one turns the auto flag on.
        rightScale.setAutoFlag(true);
        rightScale.setTextSize(dimen[54]);
        columnCursor.addScale(rightScale);


        CurveFloater rightFloater = new CurveFloater(0);
        rightFloater.setParent(subChart);
        rightFloater.setPrecision(2);
        rightFloater.setDrawBackground(true);
        // The binder wraps columnCursor itself, matching what the main layer does with
        // priceCursor.
        columnCursor.setCursorBinder(new CurveCursorBinder(columnCursor));
        rightFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        rightFloater.setTextSize(dimen[5]);
        columnCursor.addFloater(rightFloater);

        // 主布局
        curveRootView.setOrientation(LinearLayout.VERTICAL);
        CurveLayout.ChartLayoutParams curveRootLayoutParam = new CurveLayout.ChartLayoutParams();
        curveRootLayoutParam.width = -1;
        curveRootLayoutParam.height = -1;
        curveRootView.setLayoutParams(curveRootLayoutParam);
        // The layers are added in this order, the main layer first and then the sub-chart.
        curveRootView.addChild(mainChart);
        curveRootView.addChild(subChart);
    }

    public FixedPriceIndicatorComponent getFixedPriceIndicatorComponent() {
        return fixedPriceIndicatorComponent;
    }

    public void setFixedPriceIndicatorComponent(FixedPriceIndicatorComponent fixedPriceIndicatorComponent) {
        this.fixedPriceIndicatorComponent = fixedPriceIndicatorComponent;
    }

    /**
     * Overrides the default of 2205; getFrameid returns whatever was set last.
     */
    public void setFrameid(int frameId){
        this.frameId = frameId;
    }

    public int getFrameid(){
        return frameId;
    }

}
