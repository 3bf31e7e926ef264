/*
 * Builds a landscape page layout as a tree of chart elements under curveRootView: an upper price
 * layer followed by a technical sub-chart. Each half pairs a curve container, which holds the
 * plotted lines, with a cursor element that owns that half's floaters, axis scales and, on the
 * lower half, a decoration. Every container, cursor, scale and floater has its layer set as parent
 * element, which is where a CurveScale looks for its data block and checks whether to rebuild
 * hidden positions. Margins, spacing and text sizes come from the ColorTable.sizes table by index.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.evtanix.middleware.MiddlewareProxy;

import unnamed.ColorTable;
import unnamed.ChartLayer;
import unnamed.ChartNode;
import unnamed.CurveColumnCursor;
import unnamed.CurveContainer;
import unnamed.CurveCrossCursor;
import unnamed.CurveCursorBinder;
import unnamed.CurveDecoration;
import unnamed.CurveElement;
import unnamed.CurveLayout;
import unnamed.CurveLayout.ChartLayoutParams;
import unnamed.CurveSubChart;
import unnamed.DisplayDensity;
import unnamed.TitleLabelList;

/**
 * 分时横屏布局
 */
public class DPFenshiHorizontalPage extends CurveSurfaceView
{
    /**
     * Title label list taken from MiddlewareProxy at the start of initView; nothing in this class
     * reads it.
     */
    public TitleLabelList stockList;
    @Override
    public void initView()
    {
        // The same SIZE index gives the same dimension on both halves: SIZE[28] is the start
        // margin of every container and cursor here, and SIZE[44] the text size of every scale.
        final int[] SIZE = ColorTable.sizes;
        this.stockList = MiddlewareProxy.getTitleLabelListStruct();
        final float DENSITY = DisplayDensity.density;
        // 布局尺寸: -1 填满父容器, -2 按内容
        ChartLayer roolChartLayer = new ChartLayer();
        roolChartLayer.setOrientation(1);
        roolChartLayer.setRid(this.rid);
        ChartLayoutParams roolChartLayerParams = new ChartLayoutParams();
        roolChartLayerParams.gravity = 66;
        roolChartLayerParams.width = -1;
        roolChartLayerParams.height = -1;
        roolChartLayer.setLayoutParams(roolChartLayerParams);
        // 走势图右侧列容器
        CurveLayout sideCurveLayout = new CurveLayout();
        sideCurveLayout.setLayoutParams(new ChartLayoutParams());
        // 主走势图布局容器
        final CurveContainer sellListChartLayout = new CurveContainer();
        final ChartLayoutParams sellListChartLayoutParams = new ChartLayoutParams();
        sellListChartLayoutParams.width = -1;
        sellListChartLayoutParams.height = -2;
        sellListChartLayoutParams.marginStart = SIZE[28];
        sellListChartLayoutParams.marginEnd = 5;
        sellListChartLayoutParams.marginTop = SIZE[29];
        sellListChartLayout.setLayoutParams(sellListChartLayoutParams);
        // The upper half's elements take roolChartLayer as parent. Because it is a ChartLayer, its
        // vertical scales rebuild their hidden last tick on every data update, and each CurveScale
        // looks to this parent for its data block.
        sellListChartLayout.setParentElement((CurveElement) roolChartLayer);
        sellListChartLayout.setSpacing(SIZE[4]);
        roolChartLayer.setCurveContainer(sellListChartLayout);
        sideCurveLayout.addChild(sellListChartLayout);
        // 走势图游标画布容器
        ChartNode curveCrossCursor = new CurveCrossCursor(CurveCursor.Mode.Cursor, 2, 4);
        ChartLayoutParams curveCrossCursorParams = new ChartLayoutParams();
        curveCrossCursorParams.height = -1;
        curveCrossCursorParams.width = -1;
        curveCrossCursorParams.marginStart = SIZE[28];
        curveCrossCursorParams.marginEnd = SIZE[45];
        curveCrossCursorParams.marginTop = SIZE[30];
        curveCrossCursor.setLayoutParams(curveCrossCursorParams);
        curveCrossCursor.setColors(ColorTable.getColors(rid));
        curveCrossCursor.setStyleFlags(6);
        curveCrossCursor.setCursorListener((CurveElement.CursorListener) roolChartLayer);
        curveCrossCursor.setParentElement((CurveElement) roolChartLayer);
        roolChartLayer.setCursor(curveCrossCursor);
        CurveFloater cursorFloater = new CurveFloater(0);
        cursorFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        cursorFloater.setParentElement((CurveElement) roolChartLayer);
        cursorFloater.setTextSize((float) SIZE[5]);
        cursorFloater.setFixed(true);
        curveCrossCursor.setCursorBinder(new CurveCursorBinder(curveCrossCursor));
        curveCrossCursor.addFloater(cursorFloater); // 游标浮标
        // Left price scale: three ticks, no auto units, labels left-aligned within the SIZE[0]
        // width.
        CurveScale sellListScale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, false);
        ChartLayoutParams sellListScaleParams = new ChartLayoutParams();
        sellListScaleParams.width = SIZE[0];
        sellListScaleParams.height = -2;
        sellListScale.setLayoutParams(sellListScaleParams);
        sellListScale.setParentElement((CurveElement) roolChartLayer);
        sellListScale.setTextAlign(Paint.Align.LEFT);
        sellListScale.setTextSize((float) SIZE[44]);
        curveCrossCursor.addScale(sellListScale);
        // Right rate scale: three ticks with auto units from the constructor, which setAutoFlag
        // repeats. It is anchored right, and setExcludedIndex(1) skips its middle label when
        // drawn.
        CurveScale sellListRateScale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, true);
        sellListRateScale.setLayoutParams(new ChartLayoutParams());
        sellListRateScale.setParentElement((CurveElement) roolChartLayer);
        sellListRateScale.setAutoFlag(true);
        sellListRateScale.setAlign(CurveScale.ScaleAlign.RIGHT);
        sellListRateScale.setExcludedIndex(1);
        sellListRateScale.setTextSize((float) SIZE[44]);
        curveCrossCursor.addScale(sellListRateScale);
        roolChartLayer.addChild(sideCurveLayout);
        roolChartLayer.addChild(curveCrossCursor);
        
        // Lower half: a CurveSubChart with the same rid, holding the technical container and a
        // column cursor that carries the scales, floaters and decoration.
        CurveSubChart technicalChartLayer = new CurveSubChart(rid);
        technicalChartLayer.setOrientation(1);
        technicalChartLayer.setRid(rid);
        ChartLayoutParams technicalChartLayerParams = new ChartLayoutParams();
        technicalChartLayerParams.gravity = 33;
        technicalChartLayerParams.width = -1;
        technicalChartLayerParams.height = -1;
        technicalChartLayer.setLayoutParams(technicalChartLayerParams);
        // 技术图主走势图布局容器
        final CurveContainer TECHNICAL_CHART_LAYOUT = new CurveContainer();
        TECHNICAL_CHART_LAYOUT.setLayoutOrientation(0);
        final ChartLayoutParams CurveContainerParams = new ChartLayoutParams();
        CurveContainerParams.width = -1;
        CurveContainerParams.height = -2;
        CurveContainerParams.marginTop = SIZE[31];
        CurveContainerParams.marginBottom = (int) (2 * DENSITY);
        CurveContainerParams.marginStart = SIZE[28];
        TECHNICAL_CHART_LAYOUT.setLayoutParams(CurveContainerParams);
        TECHNICAL_CHART_LAYOUT.setParentElement((CurveElement) technicalChartLayer);
        TECHNICAL_CHART_LAYOUT.setSpacing(SIZE[4]);
        technicalChartLayer.setCurveContainer(TECHNICAL_CHART_LAYOUT);
        // 技术图画布容器
        final ChartNode technicalCursor = new CurveColumnCursor(CurveCursor.Mode.TechCursor, 2, 4);
        ChartLayoutParams columnCurveCursorParams = new ChartLayoutParams();
        columnCurveCursorParams.height = -1;
        columnCurveCursorParams.width = -1;
        columnCurveCursorParams.marginTop = SIZE[32];
        columnCurveCursorParams.marginBottom = SIZE[6] + SIZE[33];
        columnCurveCursorParams.marginStart = SIZE[28];
        columnCurveCursorParams.marginEnd = SIZE[45];
        technicalCursor.setColors(ColorTable.getColors(rid));
        technicalCursor.setStyleFlags(4);
        technicalCursor.setLayoutParams(columnCurveCursorParams);
        technicalCursor.setParentElement((CurveElement) technicalChartLayer);
        technicalCursor.setCursorListener((CurveElement.CursorListener) technicalChartLayer);
        technicalChartLayer.setCursor(technicalCursor);
        technicalChartLayer.addChild(TECHNICAL_CHART_LAYOUT);
        technicalChartLayer.addChild(technicalCursor);
        // 主走势图模型坐标标注
        CurveScale technicalModelScale = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
        ChartLayoutParams technicalModelScaleParams = new ChartLayoutParams();
        technicalModelScaleParams.width = SIZE[0];
        technicalModelScaleParams.height = -2;
        technicalModelScale.setLayoutParams(technicalModelScaleParams);
        technicalModelScale.setParentElement((CurveElement) technicalChartLayer);
        technicalModelScale.setTextAlign(Paint.Align.LEFT);
        technicalModelScale.setTextSize((float) SIZE[44]);
        technicalCursor.addScale(technicalModelScale);
        // 走势主图横坐标
        CurveScale technicalChartScale = new CurveScale(3, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        technicalChartScale.setLayoutParams(new ChartLayoutParams());
        technicalChartScale.setParentElement((CurveElement) technicalChartLayer);
        technicalChartScale.setValueFlag(false);
        technicalChartScale.setTextSize((float) SIZE[44]);
        technicalCursor.addScale(technicalChartScale);
        // 走势图游标浮标
        CurveFloater technicalFloater = new CurveFloater(1);
        technicalFloater.setParentElement((CurveElement) technicalChartLayer);
        technicalFloater.setTextSize((float) SIZE[5]);
        technicalCursor.addExtraFloater(technicalFloater);
        CurveFloater technicalCursorFloater = new CurveFloater(0);
        technicalCursorFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        technicalCursorFloater.setParentElement((CurveElement) technicalChartLayer);
        technicalCursorFloater.setTextSize((float) SIZE[5]);
        technicalCursorFloater.setFixed(true);
        technicalCursor.setCursorBinder(new CurveCursorBinder(technicalCursor));
        technicalCursor.addFloater(technicalCursorFloater); // 游标浮标
        CurveDecoration curveDecoration = new CurveDecoration();
        curveDecoration.setParentElement((CurveElement) technicalChartLayer);
        curveDecoration.setLayoutParams(new ChartLayoutParams());
        technicalCursor.addDecoration(curveDecoration);
        this.curveRootView.setOrientation(1);
        ChartLayoutParams graphLayoutParams = new ChartLayoutParams();
        graphLayoutParams.height = -1;
        graphLayoutParams.width = -1;
        this.curveRootView.setLayoutParams(graphLayoutParams);
        // The layers are added in this order, price layer first, then the technical layer.
        this.curveRootView.addChild(roolChartLayer);
        this.curveRootView.addChild(technicalChartLayer);
    }

    /**
     * Each constructor only passes its arguments to CurveSurfaceView; the element tree is built in
     * initView.
     */
    public DPFenshiHorizontalPage(Context context)
    {
        super(context);
    }

    public DPFenshiHorizontalPage(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public DPFenshiHorizontalPage(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

}
