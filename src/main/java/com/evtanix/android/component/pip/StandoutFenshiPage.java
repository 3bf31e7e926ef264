/*
 * Builds the chart tree for the page laid out by the fenshi layouts. initView makes a
 * CurveCrossCursor both the child and the root node of a ChartLayer. It attaches a right-aligned
 * vertical CurveScale and a horizontal CurveScale to that node, then adds a CurveSubChart whose
 * root node is a CurveColumnCursor. Layer and sub chart carry the page's rid and are added to
 * curveRootView, layer first, splitting it 75 to 25 by percent. Touches reach the base class but
 * are reported as not consumed, so the enclosing container keeps handling them.
 */
package com.evtanix.android.component.pip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evtanix.android.component.curve.view.CurveScale;
import com.evtanix.android.component.curve.view.CurveSurfaceView;

import unnamed.ChartLayer;
import unnamed.ChartNode;
import unnamed.ColorTable;
import unnamed.CurveColumnCursor;
import unnamed.CurveCrossCursor;
import unnamed.CurveLayout.ChartLayoutParams;
import unnamed.CurveSubChart;
import unnamed.DisplayDensity;

public class StandoutFenshiPage extends CurveSurfaceView {


    @Override
    public void initView() {
        int colors[] = ColorTable.values;
        float density = DisplayDensity.density;

        // Same margin rule as the K-line page: 8dp, or 10 px when density is 0. At density 3.0 it
        // is 24, giving 12 px left and bottom margins.
        int margin = (int) ((density > 0 ? 8 * density : 10));
        ChartLayer chartLayer = new ChartLayer();
        chartLayer.setZIndex(1);
        chartLayer.setRid(rid);
        // width and height of -1 fill the parent
        ChartLayoutParams chartLayerparams = new ChartLayoutParams();
        chartLayerparams.percent = 75;
        chartLayerparams.height = -1;
        chartLayerparams.width = -1;
        chartLayer.setLayoutParams(chartLayerparams);

        // There is no CurveLayout wrapper here, unlike the K-line page, so the density-scaled
        // right margin sits on the node's own params.
        ChartNode mainChartNode = new CurveCrossCursor(null, 4, 4);
        ChartLayoutParams mainparams = new ChartLayoutParams();
        mainparams.height = -1;
        mainparams.width = -1;
        mainparams.marginLeft = margin / 2;
        mainparams.marginBottom = margin / 2;
        mainparams.marginRight = (int) (8 * DisplayDensity.density);
        mainChartNode.setLayoutParams(mainparams);

        mainChartNode.setLineWidth((int) (density * 3));
        mainChartNode.setStyle(6);
        mainChartNode.setCurveHost(chartLayer);
        mainChartNode.setCurveElement(chartLayer);
        // The node is the layer's root node as well as its only child, and uses the layer as host
        // and curve element.
        chartLayer.setRootNode(mainChartNode);
        chartLayer.addChild(mainChartNode);

        // The vertical scale reads from the layer and pads its labels 3dp from the left and top.
        // It passes colors[47] as its font size, as the horizontal scale does.
        CurveScale scale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, true);
        ChartLayoutParams priceScaleParams = new ChartLayoutParams();
        priceScaleParams.paddingLeft = (int) (3 * DisplayDensity.density);
        priceScaleParams.paddingTop = (int) (3 * DisplayDensity.density);
        scale.setLayoutParams(priceScaleParams);
        scale.setElement(chartLayer);
        scale.setAutoFlag(true);
        scale.setAlign(CurveScale.ScaleAlign.RIGHT);
        scale.setExcludedIndex(1);
        scale.setFontSize(colors[47]);
        mainChartNode.addScale(scale);

        // This scale sets valueFlag false, where the K-line page's horizontal scale sets it true.
        // The params that stay on it are the later ones with a 2dp top margin.
        CurveScale xscale = new CurveScale(3, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        xscale.setLayoutParams(new ChartLayoutParams());
        xscale.setElement(chartLayer);
        xscale.setValueFlag(false);
        ChartLayoutParams xScaleParams = new ChartLayoutParams();
        xScaleParams.marginTop = (int) (2 * DisplayDensity.density);
        xscale.setLayoutParams(xScaleParams);
        xscale.setFontSize(colors[47]);
        mainChartNode.addScale(xscale);


        CurveSubChart subChart = new CurveSubChart(rid);
        subChart.setZIndex(1);
        subChart.setRid(rid);
        ChartLayoutParams subparams = new ChartLayoutParams();
        subparams.percent = 25;
        subparams.height = -1;
        subparams.width = -1;

        // The sub chart and its column node each add a 1dp top margin.
        subparams.marginTop = (int) (density * 1);
        subChart.setLayoutParams(subparams);


        ChartNode subChartFlow = new CurveColumnCursor(null, 2, 4);
        ChartLayoutParams flowParams = new ChartLayoutParams();
        flowParams.height = -1;
        flowParams.width = -1;
        // A raw 5 px, unscaled, like the matching margin on the K-line page.
        flowParams.marginRight = 5;
        flowParams.marginLeft = margin / 2;
        flowParams.marginTop = (int) (density * 1);
        flowParams.marginBottom = margin / 2;
        subChartFlow.setLayoutParams(flowParams);
        subChartFlow.setStyle(4);
        subChartFlow.setCurveElement(subChart);
        subChartFlow.setCurveHost(subChart);

        subChart.addChild(subChartFlow);
        subChart.setRootNode(subChartFlow);

        // The root fills its parent, and the layer and sub chart divide it by their percent
        // values.
        curveRootView.setZIndex(1);
        ChartLayoutParams rootParams = new ChartLayoutParams();
        rootParams.height = -1;
        rootParams.width = -1;
        curveRootView.setLayoutParams(rootParams);
        curveRootView.addChild(chartLayer);
        curveRootView.addChild(subChart);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base class sees the event, but false leaves it unconsumed for the parent's
        // listeners.
        super.onTouchEvent(event);
        return false;
    }


    public StandoutFenshiPage(Context context) {
        super(context);
    }

    public StandoutFenshiPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public StandoutFenshiPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onForeground() {
        super.onForeground();
    }

}
