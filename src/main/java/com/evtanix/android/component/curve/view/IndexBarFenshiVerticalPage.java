/*
 * Builds a main layer with a cross cursor and a sub chart with a marker container and a column
 * cursor, then adds both to curveRootView. All wiring happens in initView, and apart from the two
 * height fields the class keeps no state of its own. Unlike HistoryFenshiPage, the horizontal
 * bottom scale hangs off the sub chart's column cursor rather than the main cursor.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import unnamed.ChartLayer;
import unnamed.ChartNode;
import unnamed.ColorTable;
import unnamed.CurveContainer;
import unnamed.CurveCrossCursor;
import unnamed.CurveLayout;
import unnamed.CurveColumnCursor;
import unnamed.CurveSubChart;
import unnamed.DisplayDensity;

/**
 * 分时图控件
 */
public class IndexBarFenshiVerticalPage extends CurveSurfaceView {
    /**
     * Fixed heights for the main layer and the sub chart, 66 and 34, which sum to 100; nothing
     * here changes them, and initView reads each once.
     */
    private int mainHeight = 66;
    private int subHeight = 34;

    public IndexBarFenshiVerticalPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public IndexBarFenshiVerticalPage(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public IndexBarFenshiVerticalPage(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        int colorTable[] = ColorTable.sizes;
        float density = DisplayDensity.density;
        // Example: density 3.0 gives 24, so the left and bottom cursor margins become 12; a
        // density of 0 or below uses 10, giving 5.
        int cursorMargin = (int) (density > 0 ? (8 * density) : 10);
        /* 主图 */
        ChartLayer chartlayer = new ChartLayer();
        chartlayer.setLayoutType(1);
        chartlayer.setRid(rid);
        CurveLayout.LayoutParams lp = new CurveLayout.LayoutParams();
        lp.fixedHeight = mainHeight;
        lp.width = -1;
        lp.height = -1;
        chartlayer.setLayoutParams(lp);
        /* 光标 */
        ChartNode crossCursor = new CurveCrossCursor(null, 4, 4);
        lp = new CurveLayout.LayoutParams();
        lp.height = -1;
        lp.width = -1;
        lp.marginLeft = cursorMargin / 2;
        lp.marginBottom = cursorMargin / 2;
        lp.marginTop = 5;
        lp.marginRight = 5;
        lp.minSize = 30;
        lp.maxSize = 10;
        crossCursor.setLayoutParams(lp);
        crossCursor.setParentElement(chartlayer);
        // The cursor is both added as a node and set as the layer's current node.
        chartlayer.addNode(crossCursor);
        chartlayer.setNode(crossCursor);

        /* 光标纵坐标刻度 */
        CurveScale crossScaleLeft = new CurveScale(3,
                CurveScale.ScaleOrientation.VERTICAL, false, false);
        lp = new CurveLayout.LayoutParams();
        lp.width = colorTable[0];
        lp.height = -2;
        crossScaleLeft.setLayoutParams(lp);
        crossScaleLeft.setParentElement(chartlayer);
        // The only scale in this page with multi-line text turned on.
        crossScaleLeft.setMultiLine(true);
        crossScaleLeft.setTextAlign(Paint.Align.LEFT);
        crossScaleLeft.setTextSize(colorTable[3]);
        crossCursor.addScale(crossScaleLeft);
        /* 副图 */
        CurveSubChart indexsubchart = new CurveSubChart(rid);
        indexsubchart.setLayoutType(1);
        indexsubchart.setRid(rid);
        CurveLayout.LayoutParams lp_sub = new CurveLayout.LayoutParams();
        lp_sub.fixedHeight = subHeight;
        lp_sub.width = -1;
        lp_sub.height = -1;
        indexsubchart.setLayoutParams(lp_sub);
        /* 描绘器 */
        CurveContainer markImpl = new CurveContainer();
        markImpl.setOrientation(0);
        lp = new CurveLayout.LayoutParams();
        lp.width = -1;
        lp.height = -2;
        lp.marginLeft = cursorMargin / 2;
        markImpl.setLayoutParams(lp);
        markImpl.setParentElement(indexsubchart);
        markImpl.setMarkerSize(colorTable[4]);
        indexsubchart.addCursor(markImpl);
        indexsubchart.setContainer(markImpl);

        /* 光标 */
        ChartNode indexcolumncursor = new CurveColumnCursor(null, 2, 4);
        lp = new CurveLayout.LayoutParams();
        lp.height = -1;
        lp.width = -1;
        lp.marginTop = 5;
        // The right margin is colorTable[6] plus 2, while the cross cursor uses a fixed 5.
        lp.marginRight = colorTable[6] + 2;
        lp.marginLeft = cursorMargin / 2;
        lp.marginBottom = cursorMargin / 2;
        indexcolumncursor.setLayoutParams(lp);
        indexcolumncursor.setParentElement(indexsubchart);
        indexsubchart.setCursor(indexcolumncursor);
        indexsubchart.addCursor(indexcolumncursor);
        /* 副图纵坐标刻度 */
        CurveScale subScaleRight = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, true, false);
        lp = new CurveLayout.LayoutParams();
        lp.width = colorTable[0];
        lp.height = -2;
        subScaleRight.setLayoutParams(lp);
        subScaleRight.setParentElement(indexsubchart);
        subScaleRight.setTextAlign(Paint.Align.LEFT);
        subScaleRight.setExcludedIndex(2);
        subScaleRight.setTextSize(colorTable[3]);
        indexcolumncursor.addScale(subScaleRight);

        /* 光标横坐标刻度 */
        CurveScale crossScaleBottom = new CurveScale(3,
                CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        // The bottom scale is added to the column cursor, so it belongs to the sub chart.
        lp = new CurveLayout.LayoutParams();
        crossScaleBottom.setLayoutParams(lp);
        crossScaleBottom.setParentElement(indexsubchart);
        crossScaleBottom.setValueFlag(false);
        crossScaleBottom.setTextSize(colorTable[3]);
        indexcolumncursor.addScale(crossScaleBottom);
        curveRootView.setLayoutType(1);
        lp = new CurveLayout.LayoutParams();
        lp.height = -1;
        lp.width = -1;
        curveRootView.setLayoutParams(lp);
        // The main layer goes in through addLayer, then the sub chart through addSubChart.
        curveRootView.addLayer(chartlayer);
        curveRootView.addSubChart(indexsubchart);
    }
}
