/*
 * Builds a compact two-part chart page. The K-line unit contains an inner layout holding its
 * cursor, and that cursor carries a five-step vertical scale and a horizontal ruler scale. The
 * sub-chart's column cursor is bound explicitly to a clipped container and carries a right-aligned
 * legend scale. Both parts go into the inherited root view, K-line first. The index button bar and
 * toolbar hooks are overridden to do nothing. Sizes come from ColorTable.sizes, and the two
 * minimum heights come from ColorTable.colors.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import unnamed.CurveContainer;
import unnamed.ColorTable;
import unnamed.ChartNode;
import unnamed.CurveLayout;
import unnamed.CurveLayout.ChartLayoutParams;
import unnamed.CurveKlineCursor;
import unnamed.KlineUnit;
import unnamed.ChartDataFactory;
import unnamed.CurveColumnCursor;
import unnamed.CurveSubChart;
import unnamed.DisplayDensity;

public class DpKlineOverLayPage extends CurveSurfaceView {
    /**
     * Instantiates a new curve k line over lay page.
     *
     * @param context the context
     * @param attrs   the attrs
     * @param defStyle the def style
     */
    public DpKlineOverLayPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Instantiates a new curve k line over lay page.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public DpKlineOverLayPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Instantiates a new curve k line over lay page.
     *
     * @param context the context
     */
    public DpKlineOverLayPage(Context context) {
        super(context);
    }

    @Override
    public void initIndexButtonBar() {
        return;
    }

    @Override
    public void initToolBar() {
        return;
    }

    @Override
    protected void initView() {
        // zoomIndex is replaced with a newly created object each time the view is built.
        zoomIndex = ChartDataFactory.create();

        int[] sizes = ColorTable.sizes;
        float density = DisplayDensity.density;
        // When density is not positive the radius falls back to 5 pixels: density 0 gives 5 and
        // density 3 gives 15. It is used only as the container's left margin; the cursor radius
        // below is computed from density directly.
        int radius = (int) ((density > 0) ? (5 * density) : 5);
        int[] colors = ColorTable.colors;

        KlineUnit kline = new KlineUnit();
        kline.setOrientation(1);
        kline.setRid(rid);

        ChartLayoutParams layoutParams = new ChartLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = -1;
        // The minimum heights of both parts are taken from entries 0 and 1 of the colors table,
        // not from the sizes table.
        layoutParams.minHeight = colors[0];
        kline.setLayoutParams(layoutParams);

        CurveLayout klineTopLayout = new CurveLayout();
        klineTopLayout.setOrientation(1);

        ChartLayoutParams layoutPara = new ChartLayoutParams();
        layoutPara.width = -1;
        layoutPara.height = -1;
        layoutPara.marginRight = sizes[5];
        klineTopLayout.setLayoutParams(layoutPara);


        ChartNode wNode = new CurveKlineCursor(CurveCursor.Mode.Cursor, 4, 1);
        // layoutParams is reassigned to a new object before each node is configured, so every node
        // gets its own instance instead of sharing the unit's.
        layoutParams = new ChartLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = -1;
        layoutParams.marginLeft = 10;
        layoutParams.marginBottom = 10;
        layoutParams.gravity = 0;
        wNode.setLayoutParams(layoutParams);
        wNode.setItemSize(sizes[5]);
        wNode.setRadius((int) (density * 5.0F));
        wNode.setMaxCount(20);
        wNode.setHost(kline);
        wNode.attachTo(kline);
        // The cursor is an element of klineTopLayout, which is the element added to the unit, and
        // it is also registered directly as a child of the unit.
        klineTopLayout.addElement(wNode);

        kline.addElement(klineTopLayout);
        kline.addChild(wNode);

        CurveScale kScale = new CurveScale(5, CurveScale.ScaleOrientation.VERTICAL, true, false);
        layoutParams = new ChartLayoutParams();
        layoutParams.paddingTop = (int) (density * 5.0F);
        layoutParams.paddingLeft = (int) (5.0F * density);
        kScale.setLayoutParams(layoutParams);
        kScale.setAlign(CurveScale.ScaleAlign.LEFT);
        kScale.setTextAlign(Paint.Align.LEFT);
        kScale.attachTo(kline);
        kScale.setTextSize((float) sizes[3]);
        kScale.setSize(5);
        wNode.addScale(kScale);

        // The ruler scale is constructed with 2 and also sized to 2. It attaches to the unit but
        // is added to the cursor through addScale.
        CurveScale mRulerScale = new CurveScale(2, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        layoutParams = new ChartLayoutParams();
        mRulerScale.setLayoutParams(layoutParams);
        mRulerScale.attachTo(kline);
        mRulerScale.setValueFlag(true);
        mRulerScale.setTextSize((float) sizes[3]);
        mRulerScale.setSize(2);
        wNode.addScale(mRulerScale);

        CurveSubChart tech2 = new CurveSubChart(rid);
        tech2.setOrientation(1);
        tech2.setRid(rid);

        layoutParams = new ChartLayoutParams();
        layoutParams.minHeight = colors[1];
        layoutParams.width = -1;
        layoutParams.height = -1;
        tech2.setLayoutParams(layoutParams);

        CurveContainer containerNode = new CurveContainer();
        layoutParams = new ChartLayoutParams();
        layoutParams.height = -2;
        layoutParams.width = -1;
        layoutParams.marginLeft = radius;
        // Of all the params in this page, only this container's params set a weight.
        layoutParams.weight = 3;
        layoutParams.paddingLeft = sizes[22];
        layoutParams.paddingTop = sizes[23];
        containerNode.setLayoutParams(layoutParams);
        containerNode.attachTo(tech2);
        containerNode.setHeight(sizes[4]);
        containerNode.setClipEnabled(true);
        tech2.setContainer(containerNode);

        ChartNode sNode = new CurveColumnCursor(CurveCursor.Mode.TechCursor, 2, 1);
        layoutParams = new ChartLayoutParams();
        layoutParams.height = -1;
        layoutParams.width = -1;
        layoutParams.marginTop = 5;
        layoutParams.marginRight = 5;
        layoutParams.marginLeft = 10;
        layoutParams.marginBottom = 10;
        sNode.setMaxCount(20);
        sNode.setLayoutParams(layoutParams);
        sNode.attachTo(tech2);
        sNode.setHost(tech2);
        tech2.addElement(sNode);
        tech2.addChild(sNode);
        // Unlike the K-line cursor, this cursor is tied to its container directly through
        // bindContainer, after both have been registered on the sub-chart.
        sNode.bindContainer(containerNode);

        CurveScale customLegend = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
        layoutParams = new ChartLayoutParams();
        layoutParams.width = sizes[0];
        layoutParams.height = -2;
        customLegend.setFlagO(true);
        customLegend.setLayoutParams(layoutParams);
        // The legend is aligned right, while kScale is aligned left.
        customLegend.setAlign(CurveScale.ScaleAlign.RIGHT);
        customLegend.attachTo(tech2);
        customLegend.setTextSize((float) sizes[3]);
        sNode.addScale(customLegend);

        // The root view is configured last, and kline is added before tech2.
        curveRootView.setOrientation(1);
        layoutParams = new ChartLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = -1;
        curveRootView.setLayoutParams(layoutParams);
        curveRootView.addElement(kline);
        curveRootView.addElement(tech2);

    }

}
