/*
 * Builds a two-band chart page on a CurveSurfaceView. The upper band is a layer whose cross cursor
 * carries left and right price scales. The lower band is a sub-chart with a label container and a
 * column cursor that carries a value scale and the bottom time scale. The band weights come from
 * dataTypes, and each band also gets a fixed pixel height from dimension resources. onForeground
 * recolours the left and right scale models, and clearTimeScaleList empties the time scale's
 * model. Both rely on initView having assigned those scale fields.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.AxisTickSet;
import unnamed.ChartLayer;
import unnamed.ChartNode;
import unnamed.ColorTable;
import unnamed.CurveColumnCursor;
import unnamed.CurveContainer;
import unnamed.CurveCrossCursor;
import unnamed.CurveElement;
import unnamed.CurveLayout;
import unnamed.DisplayDensity;
import unnamed.ThemeUtils;
import unnamed.CurveSubChart;

public class DpFenshiOverLayPage extends CurveSurfaceView {

    /**
     * 分时层与副图层的布局比例
     */
    private static final int[] dataTypes = {
            66,// 分时组
            34// 成交量组
    };
    /**
     * Assigned only in initView, so clearTimeScaleList must not be called before initView runs.
     */
    private CurveScale timeScale;

    private CurveScale leftScale;
    private CurveScale rightScale;

    public DpFenshiOverLayPage(Context context) {
        super(context);
    }

    public DpFenshiOverLayPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DpFenshiOverLayPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onForeground() {
        super.onForeground();

        AxisTickSet modelLeft = leftScale != null ? leftScale.getModel() : null;
        AxisTickSet modelRight = rightScale != null ? rightScale.getModel() : null;
        HexinApplication application = HexinApplication.getInstance();
        if (modelLeft != null) {
            modelLeft.setColors(ThemeUtils.getColor(application, R.color.red_E93030),
                    ThemeUtils.getColor(application, R.color.green_009900),
                    ThemeUtils.getColor(application, R.color.gray_999999));
        }
        if (modelRight != null) {
            modelRight.setColors(ThemeUtils.getColor(application, R.color.red_E93030),
                    ThemeUtils.getColor(application, R.color.green_009900),
                    ThemeUtils.getColor(application, R.color.gray_999999));
        }
    }

    @Override
    public void initView() {
        final int[] intArrays = ColorTable.dimens;
        float density = DisplayDensity.density;
        // The same formula as the vertical page: 8 px per density unit, or 10 when density is not
        // positive. Half of it becomes each horizontal cursor margin.
        int margin = (int) (density > 0 ? 8 * density : 10);

        //--------------------------- 创建基础分时数据层 --------------------------//
        ChartLayer baseChartLayer = new ChartLayer();
        baseChartLayer.setLayoutMode(1);
        baseChartLayer.setRid(rid);
        CurveLayout.ChartLayoutParams baseLayerParams = new CurveLayout.ChartLayoutParams();
        baseLayerParams.weight = dataTypes[0];
        baseLayerParams.width = -1;
        // The layer has both a weight and a fixed dp_119 height, and the cross cursor below uses
        // the same dp_119 height.
        baseLayerParams.height = getResources().getDimensionPixelOffset(R.dimen.dp_119);
        baseChartLayer.setLayoutParams(baseLayerParams);

        //--------------------------- 基本分时 十字游标 --------------------------//
        ChartNode crossCursor = new CurveCrossCursor(null, 4, 4);
        CurveLayout.ChartLayoutParams dpFenshicursorLp = new CurveLayout.ChartLayoutParams();
        dpFenshicursorLp.height = getResources().getDimensionPixelOffset(R.dimen.dp_119);
        dpFenshicursorLp.width = -1;
        dpFenshicursorLp.leftMargin = margin / 2;
        dpFenshicursorLp.rightMargin = margin / 2;
        dpFenshicursorLp.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        dpFenshicursorLp.bottomMargin = intArrays[52];
        crossCursor.setLayoutParams(dpFenshicursorLp);
        crossCursor.setParentElement((CurveElement) baseChartLayer);
        baseChartLayer.addComponent(crossCursor);
        // Draw order 20 is higher than any other draw order set in this document.
        crossCursor.setDrawOrder(20);
        crossCursor.setComponentHost((CurveElement.ChartComponentHost) baseChartLayer);
        baseChartLayer.addChild(crossCursor);

        //--------------------------- 分时页左侧刻度尺 --------------------------//
        leftScale = new CurveScale(3,
                CurveScale.ScaleOrientation.VERTICAL, false, false);
        CurveLayout.ScaleLayoutParams leftScaleParams = new CurveLayout.ScaleLayoutParams();
        leftScale.setLayoutParams(leftScaleParams);
        leftScale.setParentElement((CurveElement) baseChartLayer);
        leftScale.setTextAlign(Paint.Align.LEFT);
        // Every text size on this page uses dimension-table index 55, where the vertical page uses
        // 54 for its scales.
        leftScale.setTextSize((float) intArrays[55]);
        leftScale.setTypeface(HexinApplication.getInstance().getTypeface());
        crossCursor.addComponent(leftScale);

        //--------------------------- 分时页右侧刻度尺 --------------------------//
        rightScale = new CurveScale(3,
                CurveScale.ScaleOrientation.VERTICAL, false, true);
        CurveLayout.ScaleLayoutParams rightScaleParams = new CurveLayout.ScaleLayoutParams(0);
        rightScale.setLayoutParams(rightScaleParams);
        rightScale.setParentElement((CurveElement) baseChartLayer);
        rightScale.setAlign(CurveScale.ScaleAlign.RIGHT);
        rightScale.setExcludedIndex(1);
        rightScale.setTextSize((float) intArrays[55]);
        rightScale.setTypeface(HexinApplication.getInstance().getTypeface());
        crossCursor.addComponent(rightScale);

        //--------------------------- 副图数据层 --------------------------//
        CurveSubChart subChartThemeSink = new CurveSubChart(rid);
        subChartThemeSink.setLayoutMode(1);
        subChartThemeSink.setRid(rid);
        CurveLayout.ChartLayoutParams subLayerParams = new CurveLayout.ChartLayoutParams();
        subLayerParams.weight = dataTypes[1];
        subLayerParams.width = -1;
        subLayerParams.height = getResources().getDimensionPixelOffset(R.dimen.dp_57);
        subChartThemeSink.setLayoutParams(subLayerParams);

        //--------------------------- 副图标签容器 --------------------------//
        CurveContainer subMarker = new CurveContainer();
        subMarker.setDisplayType(0);
        CurveLayout.ChartLayoutParams subContainerParams = new CurveLayout.ChartLayoutParams();
        subContainerParams.width = -1;
        subContainerParams.height = -2;
        subContainerParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        subMarker.setLayoutParams(subContainerParams);
        subMarker.setParentElement((CurveElement) subChartThemeSink);
        subMarker.setTextSize(intArrays[55]);
        // The label container is the sub-chart's boundary host and also a direct child, whereas
        // the vertical page attaches its container through the cursor.
        subChartThemeSink.setBoundaryHost(subMarker);
        subChartThemeSink.addChild(subMarker);

        //--------------------------- 副图游标 --------------------------//
        ChartNode cursor = new CurveColumnCursor(null, 2, 4);
        CurveLayout.ChartLayoutParams stockLp = new CurveLayout.ChartLayoutParams();
        stockLp.height = getResources().getDimensionPixelOffset(R.dimen.dp_57);
        stockLp.width = -1;
        stockLp.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_6);
        stockLp.bottomMargin = intArrays[52];
        stockLp.leftMargin = margin / 2;
        stockLp.rightMargin = margin / 2;
        cursor.setLayoutParams(stockLp);
        cursor.setParentElement((CurveElement) subChartThemeSink);
        subChartThemeSink.addChild(cursor);
        subChartThemeSink.addComponent(cursor);

        //--------------------------- 副图刻度尺 --------------------------//
        CurveScale subScale = new CurveScale(3,
                CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveLayout.ChartLayoutParams scaleParams = new CurveLayout.ChartLayoutParams();
        subScale.setLayoutParams(scaleParams);
        subScale.setParentElement((CurveElement) subChartThemeSink);
        subScale.setTextAlign(Paint.Align.RIGHT);
        subScale.setExcludedIndex(2);
        subScale.setTextSize((float) intArrays[55]);
        subScale.setTypeface(HexinApplication.getInstance().getTypeface());
        cursor.addComponent(subScale);

        //--------------------------- 底部时间刻度尺 --------------------------//
        timeScale = new CurveScale(3,
                CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        CurveLayout.ChartLayoutParams scaleLpBottom = new CurveLayout.ChartLayoutParams();
        scaleLpBottom.topPadding = intArrays[52];
        scaleLpBottom.leftPadding = intArrays[52];
        scaleLpBottom.rightPadding = intArrays[52];
        timeScale.setLayoutParams(scaleLpBottom);
        timeScale.setParentElement((CurveElement) subChartThemeSink);
        timeScale.setValueFlag(false);
        timeScale.setTextSize((float) intArrays[55]);
        timeScale.setModelIndex(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        timeScale.setTypeface(HexinApplication.getInstance().getTypeface());
        cursor.addComponent(timeScale);

        //--------------------------- 注册渲染的主根容器 --------------------------//
        curveRootView.setLayoutMode(1);
        CurveLayout.ChartLayoutParams rootParams = new CurveLayout.ChartLayoutParams();
        rootParams.width = -1;
        rootParams.height = -1;
        curveRootView.setLayoutParams(rootParams);
        // The upper layer is added before the sub-chart, in the same order as the dataTypes
        // entries.
        curveRootView.addChild(baseChartLayer);
        curveRootView.addChild(subChartThemeSink);
    }

    // 清空时间刻度数据
    public void clearTimeScaleList() {
        // The model may be null, in which case there is nothing to clear.
        AxisTickSet model = timeScale.getModel();
        if (model != null) {
            model.clear();
        }
    }

}
