/*
 * Overrides the parent page so that it sets up no toolbar and no index button bar, and builds its
 * own chart tree in initView. The tree has two layers on curveRootView: a KlineUnit wrapping a
 * CurveLayout that holds a CurveKlineCursor carrying a left vertical scale and a horizontal scale,
 * and a CurveSubChart holding a clipped CurveContainer and a column cursor carrying a right
 * vertical scale. The layers take their weights from ColorTable.heights[0] and heights[1]. The sub
 * chart sends boundary callbacks to the container, and the column cursor holds that same container
 * through setContainer.
 */
package com.evtanix.android.component.dpkj;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.evtanix.android.component.curve.view.CurveCursor;
import com.evtanix.android.component.curve.view.CurveScale;
import com.evtanix.android.component.curve.view.DpKlineOverLayPage;
import com.evtanix.plat.monitrade.R;

import unnamed.ChartDataFactory;
import unnamed.ChartNode;
import unnamed.ColorTable;
import unnamed.CurveBoundaryListener;
import unnamed.CurveContainer;
import unnamed.CurveKlineCursor;
import unnamed.CurveLayout;
import unnamed.CurveColumnCursor;
import unnamed.CurveSubChart;
import unnamed.DisplayDensity;
import unnamed.KlineUnit;

public class DPKJKLineOverLaypage extends DpKlineOverLayPage {
    public DPKJKLineOverLaypage(Context context) {
        super(context);
    }

    public DPKJKLineOverLaypage(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public DPKJKLineOverLaypage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initIndexButtonBar() {
    }


    @Override
    public void initView() {
        // zoomIndex gets a fresh object from ChartDataFactory each time initView runs, replacing
        // any earlier one.
        zoomIndex = ChartDataFactory.create();
        int[] dimens = ColorTable.dimens;
        float density = DisplayDensity.density;
        // Minimum height for the container below: 5 density-scaled pixels, or 5 if density is not
        // yet positive; at density 2.5 that is 12.5, truncated to 12.
        int density2 = (int) (density > 0.0f ? density * 5.0f : 5.0f);
        // heights supplies the two layer weights, index 0 for curveUnit and index 1 for the sub
        // chart.
        int[] heights = ColorTable.heights;
        KlineUnit curveUnit = new KlineUnit();
        curveUnit.setOrientation(1);
        curveUnit.bindRid(this.rid);
        CurveLayout.ChartLayoutParams chartLayoutParams = new CurveLayout.ChartLayoutParams();
        chartLayoutParams.weight = heights[0];
        chartLayoutParams.width = -1;
        chartLayoutParams.height = -1;
        curveUnit.setLayoutParams(chartLayoutParams);
        // An inner CurveLayout sits between curveUnit and the cursor; its right margin, dimens[5],
        // equals the cursor width set below.
        CurveLayout chartLayer = new CurveLayout();
        chartLayer.setOrientation(1);
        CurveLayout.ChartLayoutParams chartLayoutParams2 = new CurveLayout.ChartLayoutParams();
        chartLayoutParams2.height = -1;
        chartLayoutParams2.width = -1;
        chartLayoutParams2.marginRight = dimens[5];
        chartLayer.setLayoutParams(chartLayoutParams2);
        // The cursor is placed in chartLayer through addNode but is also a child of curveUnit,
        // which is its parent and host.
        ChartNode parent = new CurveKlineCursor(CurveCursor.Mode.Cursor, 1, 1);
        CurveLayout.ChartLayoutParams chartLayoutParams3 = new CurveLayout.ChartLayoutParams();
        chartLayoutParams3.height = -1;
        chartLayoutParams3.width = -1;
        chartLayoutParams3.gravity = 0;
        chartLayoutParams3.marginLeft = getResources().getDimensionPixelOffset(R.dimen.dp_4);
        parent.setLayoutParams(chartLayoutParams3);
        parent.setWidth(dimens[5]);
        // Cursor height is 5 density-scaled pixels truncated to int, for example 7 at density 1.5.
        parent.setHeight((int) (DisplayDensity.density * 5.0f));
        parent.setMargin(20);
        parent.setHost(curveUnit);
        parent.setParent(curveUnit);
        chartLayer.addNode(parent);
        curveUnit.addLayer(chartLayer);
        curveUnit.addChild(parent);
        // Left vertical scale, padded top and bottom by the same 5 density-scaled pixels used for
        // the cursor height.
        CurveScale curveScale = new CurveScale(2, CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveLayout.ChartLayoutParams chartLayoutParams4 = new CurveLayout.ChartLayoutParams();
        chartLayoutParams4.paddingBottom = (int) (DisplayDensity.density * 5.0f);
        chartLayoutParams4.paddingTop = (int) (5.0f * DisplayDensity.density);
        curveScale.setLayoutParams(chartLayoutParams4);
        curveScale.setAlign(CurveScale.ScaleAlign.LEFT);
        curveScale.setTextAlign(Paint.Align.LEFT);
        curveScale.setParent(curveUnit);
        curveScale.setTextSize((float) dimens[51]);
        curveScale.setSize(2);
        parent.addChild(curveScale);
        // This horizontal scale sets its value flag to true, while the lower horizontal scale in
        // DPKJFenshiOverLayPage sets it to false.
        CurveScale curveScale2 = new CurveScale(2, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        curveScale2.setLayoutParams(new CurveLayout.ChartLayoutParams());
        curveScale2.setParent(curveUnit);
        curveScale2.setValueFlag(true);
        curveScale2.setTextSize((float) dimens[50]);
        curveScale2.setSize(2);
        parent.addChild(curveScale2);

        CurveSubChart subChart;
        CurveContainer container;
        ChartNode columnCursor;
        CurveScale curveScale4;
        // The sub chart is given rid both in its constructor and through bindRid, as curveUnit is.
        subChart = new CurveSubChart(this.rid);
        subChart.setOrientation(1);
        subChart.bindRid(this.rid);
        CurveLayout.ChartLayoutParams chartLayoutParams5 = new CurveLayout.ChartLayoutParams();
        chartLayoutParams5.weight = heights[1];
        chartLayoutParams5.width = -1;
        chartLayoutParams5.height = -1;
        subChart.setLayoutParams(chartLayoutParams5);
        container = new CurveContainer();
        // Container minimum height is density2 from above; its top and bottom padding come from
        // dimens[22] and dimens[23], and only the left padding is fixed at 3.
        CurveLayout.ChartLayoutParams chartLayoutParams6 = new CurveLayout.ChartLayoutParams();
        chartLayoutParams6.width = -1;
        chartLayoutParams6.height = -2;
        chartLayoutParams6.minHeight = density2;
        chartLayoutParams6.paddingLeft = 3;
        chartLayoutParams6.paddingTop = dimens[22];
        chartLayoutParams6.paddingBottom = dimens[23];
        container.setLayoutParams(chartLayoutParams6);
        container.setParent(subChart);
        container.setTextSize(dimens[51]);
        container.setClipEnabled(true);
        // The cast needs CurveContainer to implement CurveBoundaryListener.Callback, otherwise it
        // throws ClassCastException at run time.
        subChart.setCallback((CurveBoundaryListener.Callback) container);
        // Column cursor in TechCursor mode, hosted by the sub chart, with 5-pixel margins on both
        // sides; setContainer gives it the same container that receives the sub chart's callbacks.
        columnCursor = new CurveColumnCursor(CurveCursor.Mode.TechCursor, 2, 1);
        CurveLayout.ChartLayoutParams chartLayoutParams7 = new CurveLayout.ChartLayoutParams();
        chartLayoutParams7.height = -1;
        chartLayoutParams7.width = -1;
        chartLayoutParams7.marginLeft = 5;
        chartLayoutParams7.marginRight = 5;
        columnCursor.setMargin(20);
        columnCursor.setLayoutParams(chartLayoutParams7);
        columnCursor.setParent(subChart);
        columnCursor.setHost(subChart);
        subChart.addNode(columnCursor);
        subChart.addChild(columnCursor);
        columnCursor.setContainer(container);
        // Right-aligned vertical scale with a fixed width of dimens[0] and setFlagO(true), placed
        // under the column cursor.
        curveScale4 = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveLayout.ChartLayoutParams chartLayoutParams8 = new CurveLayout.ChartLayoutParams();
        chartLayoutParams8.width = dimens[0];
        chartLayoutParams8.height = -2;
        curveScale4.setFlagO(true);
        curveScale4.setLayoutParams(chartLayoutParams8);
        curveScale4.setAlign(CurveScale.ScaleAlign.RIGHT);
        curveScale4.setParent(subChart);
        curveScale4.setTextSize((float) dimens[51]);
        columnCursor.addChild(curveScale4);
        // The root receives curveUnit and then subChart, each only after its subtree is complete.
        this.curveRootView.setOrientation(1);
        CurveLayout.ChartLayoutParams chartLayoutParams9 = new CurveLayout.ChartLayoutParams();
        chartLayoutParams9.width = -1;
        chartLayoutParams9.height = -1;
        this.curveRootView.setLayoutParams(chartLayoutParams9);
        this.curveRootView.addLayer(curveUnit);
        this.curveRootView.addLayer(subChart);
    }
}
