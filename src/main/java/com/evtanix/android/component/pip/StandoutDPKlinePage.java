/*
 * Builds the chart tree for a K-line style page inside a CurveSurfaceView. initView creates a
 * KlineUnit that holds a CurveLayout, whose CurveAxisNode is both the unit's root node and the
 * owner of a horizontal CurveScale. It then creates a CurveSubChart whose root node is a
 * CurveColumnCursor. Both parts carry the page's rid and are added to curveRootView, the unit
 * first. Touches are passed to the base class but reported as not consumed.
 */
package com.evtanix.android.component.pip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evtanix.android.component.curve.view.CurveScale;
import com.evtanix.android.component.curve.view.CurveSurfaceView;

import unnamed.ColorTable;
import unnamed.ChartNode;
import unnamed.CurveAxisNode;
import unnamed.CurveColumnCursor;
import unnamed.CurveCursorBinder;
import unnamed.CurveLayout;
import unnamed.CurveLayout.ChartLayoutParams;
import unnamed.CurveSubChart;
import unnamed.DisplayDensity;
import unnamed.KlineUnit;

public class StandoutDPKlinePage extends CurveSurfaceView {

    public StandoutDPKlinePage(Context context) {
        super(context);
    }

    public StandoutDPKlinePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandoutDPKlinePage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView() {
        zoomIndex = 9;
        int colors[] = ColorTable.values;
        float density = DisplayDensity.density;
        // Margin in pixels: 8dp when a density is known, and 10 px otherwise. At density 2.0 it is
        // 16, so the margin / 2 used below is 8 px.
        int margin = (int) ((density > 0 ? 8 * density : 10));
        KlineUnit unit = new KlineUnit();
        unit.setZIndex(1);
        unit.setRid(rid);

        // width and height of -1 fill the parent
        ChartLayoutParams unitParams = new ChartLayoutParams();
        // Together with the sub chart's 25, this splits the root 75 to 25 between the unit and the
        // lower column chart.
        unitParams.percent = 75;
        unitParams.height = -1;
        unitParams.width = -1;
        unit.setLayoutParams(unitParams);

        CurveLayout curveLayout = new CurveLayout();
        curveLayout.setZIndex(1);
        ChartLayoutParams lineUnitParams = new ChartLayoutParams();
        lineUnitParams.height = -1;
        lineUnitParams.width = -1;
        lineUnitParams.marginRight = (int) (8 * DisplayDensity.density);
        curveLayout.setLayoutParams(lineUnitParams);

        ChartNode chartNode = new CurveAxisNode(null, 4, 1);
        ChartLayoutParams chartNodeParams = new ChartLayoutParams();
        chartNodeParams.height = -1;
        chartNodeParams.width = -1;
        chartNodeParams.marginLeft = margin / 2;
        chartNodeParams.marginBottom = margin / 2;
        chartNodeParams.gravity = 0;
        chartNode.setLayoutParams(chartNodeParams);
        chartNode.setLineColor(colors[5]);
        chartNode.setLineWidth((int) (density * 5));
        chartNode.setStyle(6);
        // The axis node uses the unit as both host and curve element. The scale below also takes
        // the same unit as its element, so all three read from one object.
        chartNode.setCurveHost(unit);
        chartNode.setCurveElement(unit);
        chartNode.setCursorBinder(new CurveCursorBinder(chartNode));
        curveLayout.addChild(chartNode);
        unit.addChild(curveLayout);
        // The node is reachable two ways: as a child of the layout inside the unit, and directly
        // as the unit's root node.
        unit.setRootNode(chartNode);

        // The scale is attached to the axis node rather than to the unit, and takes its values
        // from the unit through setElement.
        CurveScale scale = new CurveScale(2, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        ChartLayoutParams priceScaleParams = new ChartLayoutParams();
        priceScaleParams.marginTop = (int) (2 * DisplayDensity.density);
        scale.setLayoutParams(priceScaleParams);
        scale.setElement(unit);
        scale.setValueFlag(true);
        scale.setFontSize(colors[47]);
        scale.setSize(2);
        chartNode.addScale(scale);

        // The sub chart gets the same rid as the unit, both in its constructor and through setRid,
        // so both parts of the page carry one id.
        CurveSubChart subChart = new CurveSubChart(rid);
        subChart.setZIndex(1);
        subChart.setRid(rid);

        ChartLayoutParams subparams = new ChartLayoutParams();
        subparams.percent = 25;
        subparams.marginTop = (int) (1 * density);
        subparams.height = -1;
        subparams.width = -1;
        subChart.setLayoutParams(subparams);

        ChartNode chartFlow = new CurveColumnCursor(null, 2, 1);
        ChartLayoutParams params = new ChartLayoutParams();
        params.height = -1;
        params.width = -1;
        // This right margin is a raw 5 px, not scaled by density, while the main layout's right
        // margin is 8 * density.
        params.marginRight = 5;
        params.marginLeft = margin / 2;
        params.marginBottom = margin / 2;
        chartFlow.setLayoutParams(params);
        chartFlow.setCurveElement(subChart);
        chartFlow.setCurveHost(subChart);

        subChart.addChild(chartFlow);
        subChart.setRootNode(chartFlow);

        // The root fills its parent, and its two children share it by their percent values.
        curveRootView.setZIndex(1);
        ChartLayoutParams rootParams = new ChartLayoutParams();
        rootParams.height = -1;
        rootParams.width = -1;

        curveRootView.setLayoutParams(rootParams);
        curveRootView.addChild(unit);
        curveRootView.addChild(subChart);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false after the base class has seen the event marks it as not consumed. The
        // enclosing container's touch listener, such as StandoutRootView's tap and drag handling,
        // therefore still receives it.
        super.onTouchEvent(event);
        return false;
    }

    @Override
    public void onForeground() {
        super.onForeground();
    }

}
