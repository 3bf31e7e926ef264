/*
 * Builds a K-line chart tree with a sub chart when initView runs. It first sets a white background
 * outside landscape and assigns zoomIndex from ChartDataFactory. The KlineUnit holds a title
 * container wrapped in its own CurveLayout, plus a cross cursor carrying a line style, a left-text
 * vertical scale and a locked floater. The sub chart holds a label container and a column cursor
 * carrying two scales, two floaters and a decoration. Most margins and text sizes are ColorTable
 * palette entries, and both title containers share one orientation-dependent line width index.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.ChartDataFactory;
import unnamed.ColorTable;
import unnamed.CurveContainer;
import unnamed.CurveDecoration;
import unnamed.ChartNode;
import unnamed.TechAnimator;
import unnamed.CurveLineStyle;
import unnamed.CurveElement;
import unnamed.CurveLayout;
import unnamed.CurveLayout.ChartLayoutParams;
import unnamed.CurveKlineCursor;
import unnamed.KlineUnit;
import unnamed.CurveColumnCursor;
import unnamed.CurveSubChart;
import unnamed.CurveCursorBinder;
import unnamed.DisplayDensity;

public class ShGoldKlineHorizontalPage extends CurveSurfaceView {
    public ShGoldKlineHorizontalPage(Context context) {
        super(context);
    }

    public ShGoldKlineHorizontalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShGoldKlineHorizontalPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView() {
        // Outside landscape the background is forced to white; in landscape no background is set
        // here.
        if (!HexinUtils.isLandscape()){
            setBgColorRes(R.color.white_FFFFFF);
        }
        // zoomIndex is assigned before any unit is built, so it is already set when the units
        // reach curveRootView at the end.
        zoomIndex = ChartDataFactory.create();
        int[] palette = ColorTable.palette;
        float density = DisplayDensity.density;
        KlineUnit klineUnit = new KlineUnit();
        klineUnit.setOrder(1);
        klineUnit.setRid(rid);
        ChartLayoutParams klineUnitParams = new ChartLayoutParams();
        klineUnitParams.fixedSize = 65;//k线单元高度
        klineUnitParams.width = -1;
        klineUnitParams.height = -1;
        klineUnit.setLayoutParams(klineUnitParams);

        // tijiao only wraps the time title container and is inserted into the K-line unit ahead of
        // the cross cursor.
        CurveLayout tijiao = new CurveLayout();
        ChartLayoutParams tijiaoFetcher2 = new ChartLayoutParams();
        tijiaoFetcher2.width = -1;
        tijiaoFetcher2.height = -2;
        tijiao.setLayoutParams(tijiaoFetcher2);
        CurveContainer timeTitleContainer = new CurveContainer();
        final ChartLayoutParams curverFetcher3 = new ChartLayoutParams();
        curverFetcher3.width = -1;
        curverFetcher3.height = -2;
        curverFetcher3.leftMargin = palette[28];
        curverFetcher3.topMargin = palette[34];
        // The same palette[34] value serves as both the top margin and the top padding.
        curverFetcher3.topPadding = palette[34];//表头高度

        timeTitleContainer.setLayoutParams(curverFetcher3);
        timeTitleContainer.attach((CurveElement) klineUnit);
        timeTitleContainer.setSpacing(0);
        timeTitleContainer.setPadding(2);
        // title line width index depends on orientation
        int lineWidthIndex = HexinUtils.isLandscape() ? 4 : 54;
        // The index is 4 in landscape and 54 otherwise. The sub chart's label container reuses
        // lineWidthIndex, so both titles draw with the same line width.
        timeTitleContainer.setLineWidth(palette[lineWidthIndex]);
        klineUnit.add(timeTitleContainer);
        tijiao.insert(timeTitleContainer);

        CurveLineStyle highlightLineStyle = new CurveLineStyle();
        CurveLayout.ChartLayoutParams highlightLineStyleParams = new CurveLayout.ChartLayoutParams();
        highlightLineStyleParams.height = -2;
        highlightLineStyleParams.width = -2;
        highlightLineStyle.setLayoutParams(highlightLineStyleParams);
        // Two less than palette[4]: a palette[4] of 8 gives a width of 6.
        highlightLineStyle.setWidth(ColorTable.palette[4]- 2);

        CurveKlineCursor crossCursor = new CurveKlineCursor(CurveCursor.Mode.Cursor,4,4);
        ChartLayoutParams crossCursorFetcher = new ChartLayoutParams();
        crossCursorFetcher.width = -1;
        crossCursorFetcher.height = -1;
        crossCursorFetcher.leftMargin = palette[28];
        crossCursorFetcher.bottomMargin = palette[45];
        crossCursorFetcher.topMargin = palette[35];
        crossCursor.setLayoutParams(crossCursorFetcher);
        // Truncated to int: density 2.75 gives (int)13.75 = 13.
        crossCursor.setStrokeWidth((int)(5  * density));
        // palette[6] times 1.5, truncated: a palette[6] of 15 gives (int)22.5 = 22. palette[6]
        // also feeds the column cursor's right margin below.
        crossCursor.setLength(((int)(palette[6] * 1.5)));//线的值
        crossCursor.setCursorSize(6);

        // The casts pick the attach overload, so klineUnit is registered as a cursor listener here
        // and as an element after the line style is set.
        crossCursor.attach((CurveElement.CursorListener) klineUnit);
        crossCursor.add(new CurveCursorBinder(crossCursor));
        crossCursor.setLineStyle(highlightLineStyle);
        crossCursor.attach((CurveElement) klineUnit);
        klineUnit.add(crossCursor);

        TechAnimator techAnimator = new TechAnimator();
        CurveLayout.ChartLayoutParams techAnimatorFetcher = new ChartLayoutParams();
        techAnimatorFetcher.height = -1;
        techAnimatorFetcher.width = -2;
        // The animator is attached to this view and the cross cursor is attached to the animator,
        // so the cursor reaches the view through the animator.
        techAnimator.attach(this);
        crossCursor.attach(techAnimator);
        // A vertical scale with a width of palette[0], left-aligned text and text size
        // palette[44].
        CurveScale x = new CurveScale(5, CurveScale.ScaleOrientation.VERTICAL,true,false);
        ChartLayoutParams scaleXParams = new ChartLayoutParams();
        scaleXParams.width = palette[0] ;//刻度数值值
        scaleXParams.height = -2;
        scaleXParams.leftPadding = (int)(5 * density);
        scaleXParams.topPadding = (int)(5 * density);
        x.setLayoutParams(scaleXParams);
        x.attach((CurveElement) klineUnit);
        x.setTextAlign(Paint.Align.LEFT);//左边
        x.setTextSize((float) palette[44]);
        crossCursor.add(x);
        // Floater built with 0, locked to the cursor and right aligned. Another CurveCursorBinder
        // for the cross cursor is added just before it.
        CurveFloater curveFloater = new CurveFloater(0);
        curveFloater.attach((CurveElement) klineUnit);
        curveFloater.setCursorLocked(true);
        crossCursor.add(new CurveCursorBinder(crossCursor));
        curveFloater.setTextSize((float) palette[5]);
        curveFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        crossCursor.add(curveFloater);

        // tijiao is inserted into the K-line unit before the cross cursor.
        klineUnit.insert(tijiao);
        klineUnit.insert(crossCursor);

        CurveSubChart techSubhart = new CurveSubChart(rid);
        techSubhart.setOrder(1);
        techSubhart.setRid(rid);
        ChartLayoutParams curveLayoutParams2 = new ChartLayoutParams();
        // The sub chart uses fixedSize 35 against the K-line unit's 65.
        curveLayoutParams2.fixedSize = 35;//成交量总高度
        curveLayoutParams2.width = -1;
        curveLayoutParams2.height = -1;
        techSubhart.setLayoutParams(curveLayoutParams2);
        CurveContainer labelContainer = new CurveContainer();
        final ChartLayoutParams curveFetcher = new ChartLayoutParams();
        curveFetcher.width = -1;
        curveFetcher.height = -2;
        curveFetcher.topMargin = palette[36];//边距
        curveFetcher.rightMargin = (int) (density * 2);
        curveFetcher.leftMargin = palette[28];
        labelContainer.setLayoutParams(curveFetcher);
        labelContainer.attach((CurveElement) techSubhart);
        // Uses the same lineWidthIndex as the time title, so the width switches with orientation
        // in both places.
        labelContainer.setLineWidth(palette[lineWidthIndex]);

        techSubhart.add(labelContainer);
        ChartNode columnCursor = new CurveColumnCursor(CurveCursor.Mode.TechCursor, 2, 4);
        ChartLayoutParams columnCursorFetcher = new ChartLayoutParams();
        columnCursorFetcher.height = -1;//成交量高度
        columnCursorFetcher.width = -1;
        columnCursorFetcher.topMargin = palette[37];//成交量上下边距
        // The sum of palette[6] and palette[38]: values of 15 and 4 give 19.
        columnCursorFetcher.rightMargin = palette[6] + palette[38];
        columnCursorFetcher.leftMargin = palette[28];
        columnCursorFetcher.bottomMargin =  palette[45];//成交量上下边距
        columnCursor.setCursorSize(4);
        columnCursor.setLayoutParams(columnCursorFetcher);
        columnCursor.attach((CurveElement) techSubhart);
        columnCursor.attach((CurveElement.CursorListener) techSubhart);
        techSubhart.add(columnCursor);
        // The label container comes before the column cursor in both the add calls and the insert
        // calls.
        techSubhart.insert(labelContainer);
        techSubhart.insert(columnCursor);
        // Takes 1 as its first argument, has flag O set and left-aligned text, and its width is
        // palette[0], as for the K-line scale.
        CurveScale y = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL,true,false);
        ChartLayoutParams scaleYParams = new ChartLayoutParams();//成交量刻度数值
        scaleYParams.width = palette[0] ;
        scaleYParams.height = -2;
        y.setFlagO(true);
        y.setLayoutParams(scaleYParams);
        y.attach((CurveElement) techSubhart);
        y.setTextAlign(Paint.Align.LEFT);
        y.setTextSize((float) palette[44]);
        columnCursor.add(y);

        // Horizontal scale with the value flag on and the same palette[44] text size as the
        // vertical scales.
        CurveScale scale = new CurveScale(2, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        ChartLayoutParams newScaleParams = new ChartLayoutParams();
        scale.setLayoutParams(newScaleParams);
        scale.attach((CurveElement) techSubhart);
        scale.setValueFlag(true);
        scale.setTextSize((float) palette[44]);
        columnCursor.add(scale);

        // The floater built with 1 is inserted into the column cursor without a lock. The one
        // built with 0 is locked, right aligned and added after a CurveCursorBinder for the column
        // cursor.
        CurveFloater curveFloaterM = new CurveFloater(1);
        curveFloaterM.attach((CurveElement) techSubhart);
        curveFloaterM.setTextSize((float) palette[5]);
        columnCursor.insert(curveFloaterM);
        CurveFloater curveFloater2M = new CurveFloater(0);
        curveFloater2M.attach((CurveElement) techSubhart);
        curveFloater2M.setCursorLocked(true);
        columnCursor.add(new CurveCursorBinder(columnCursor));
        curveFloater2M.setTextSize((float) palette[5]);
        curveFloater2M.setAlign(CurveFloater.FloaterAlign.RIGHT);
        columnCursor.add(curveFloater2M);

        CurveDecoration decoration = new CurveDecoration();
        decoration.attach((CurveElement) techSubhart);
        decoration.setLayoutParams(new ChartLayoutParams());
        columnCursor.add(decoration);
        // The root is configured last and receives the K-line unit before the sub chart.
        curveRootView.setOrder(1);
        ChartLayoutParams adapterParams = new ChartLayoutParams();
        adapterParams.width = -1;
        adapterParams.height = -1;
        curveRootView.setLayoutParams(adapterParams);
        curveRootView.insert(klineUnit);
        curveRootView.insert(techSubhart);
    }

}
