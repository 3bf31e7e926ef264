/*
 * Builds a chart for the feed card. initView puts one chart layer, holding a padded chart view
 * with a vertical tick scale on each side, into the inherited curveRootView. Both scales are kept
 * in fields so that updateTheme can later tell their tick models about a theme change. It does
 * this only when the theme id from ColorUtil differs from the one stored at construction or at the
 * last change. initView must run before updateTheme, because updateTheme dereferences leftScale
 * and rightScale without a null check.
 */
package com.evtanix.android.component.firstpage.feedflow.hs.yidong;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.evtanix.android.component.curve.view.CurveScale;
import com.evtanix.android.component.yidong.view.YidongFenshiComponent;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.AxisTickSet;
import unnamed.ChartLayer;
import unnamed.ChartView;
import unnamed.ColorTable;
import unnamed.ColorUtil;
import unnamed.CurveLayout;

public class YidongFenshiPage extends YidongFenshiComponent {

    /**
     * 左侧刻度
     */
    private CurveScale leftScale;

    /**
     * 右侧刻度
     */
    private CurveScale rightScale;

    /**
     * 当前主题id，主题切换时用来判断是否需要刷新刻度颜色
     */
    private int themeId = ColorUtil.getThemeId();

    public YidongFenshiPage(Context context) {
        super(context);
    }

    public YidongFenshiPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YidongFenshiPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 调用该方法初始化View
     */
    @Override
    public void initView() {
        // offectX is the 16dp pixel size used as the chart view's padding on all four sides;
        // getTranslate returns the same dimension, so the two have to change together.
        int offectX = HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_16);
        ChartLayer chartLayer = new ChartLayer();
        chartLayer.setLayerType(1);
        // The inherited rid ties this layer to its data; the same rid also picks the color table
        // created for the chart view below.
        chartLayer.setRid(rid);

        CurveLayout.ChartLayoutParams params = new CurveLayout.ChartLayoutParams();
        params.width = -1;
        params.height = -1;
        chartLayer.setLayoutParams(params);

        ChartView chartView = new ChartView(null, 4, 4);
        CurveLayout.ChartLayoutParams chartViewLayoutParams = new CurveLayout.ChartLayoutParams();
        chartViewLayoutParams.width = -1;
        chartViewLayoutParams.height = -1;
        chartViewLayoutParams.leftPadding = offectX;// 距离左侧的padding值
        chartViewLayoutParams.rightPadding = offectX;// 距离右侧的padding值
        chartViewLayoutParams.topPadding = offectX;// 距离顶部的padding值
        chartViewLayoutParams.bottomPadding = offectX;// 距离底部的padding值
        chartView.setLayoutParams(chartViewLayoutParams);

        //设置颜色表
        ColorTable ct = ColorTable.createColorTable(rid);
        chartView.setColorTable(ct);

        // 将图层关联到视图上
        chartView.addElement(chartLayer);
        // Chart view callbacks go to this component, and setChart gives the layer a link back to
        // the view, so layer and view reference each other.
        chartView.setCallback(this);
        chartLayer.setChart(chartView);
        // 左侧刻度
        leftScale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL,
                false, false);
        CurveLayout.ChartLayoutParams leftScaleParams = new CurveLayout.ChartLayoutParams();
        leftScaleParams.leftMargin = HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_3);
        leftScaleParams.topMargin = HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_3);
        leftScaleParams.scaleSpacing = HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_1);//每个刻度间隔的像素大小
        leftScale.setLayoutParams(leftScaleParams);
        leftScale.attachElement(chartLayer);//关联对应的曲线
        leftScale.setAlign(CurveScale.ScaleAlign.LEFT);
        leftScale.setTextAlign(Paint.Align.LEFT);
        leftScale.setModelSize(2);//刻度当中显示的个数
        leftScale.setTextSize((float) HexinApplication.getInstance().getResources().
                getDimensionPixelSize(R.dimen.default_360dp_of_12));
        leftScale.setTypeface(HexinUtils.getDigitalTypeface());//刻度字体类型
        // setModelIndex gets a color already resolved from ThemeManager, while the tick model
        // below gets the raw resource id; updateTheme later notifies only that model.
        leftScale.setModelIndex(ThemeManager.getColor(HexinApplication.getInstance(), R.color.dpyd_curve_scale_color));
        chartView.addScale(leftScale);//左侧刻度

        // getModel may return null, and the color resource is applied only when a model exists;
        // without one the scale keeps the value from setModelIndex.
        AxisTickSet modelLeft = leftScale.getModel();
        if (modelLeft != null) {
            modelLeft.setColorRes(R.color.dpyd_curve_scale_color);
            modelLeft.apply();
        }

        // 右侧刻度
        rightScale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, true);
        CurveLayout.ChartLayoutParams rightScaleParams = new CurveLayout.ChartLayoutParams();
        rightScaleParams.rightMargin = HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.default_360dp_of_3);
        rightScaleParams.topMargin =  HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.default_360dp_of_3);
        rightScaleParams.scaleSpacing = HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.default_360dp_of_1);
        rightScale.setLayoutParams(rightScaleParams);
        rightScale.attachElement(chartLayer);
        rightScale.setAlign(CurveScale.ScaleAlign.RIGHT);
        rightScale.setModelSize(2);//刻度当中显示的个数
        rightScale.setTextSize((float) HexinApplication.getInstance().getResources().
                getDimensionPixelSize(R.dimen.default_360dp_of_12));
        rightScale.setTypeface(HexinUtils.getDigitalTypeface());//刻度字体类型
        rightScale.setModelIndex(ThemeManager.getColor(HexinApplication.getInstance(), R.color.dpyd_curve_scale_color));
        chartView.addScale(rightScale);//右侧刻度

        AxisTickSet modelRight = rightScale.getModel();
        if (modelRight != null) {
            modelRight.setColorRes(R.color.dpyd_curve_scale_color);
            modelRight.apply();
        }

        //关联ChartLayer
        chartLayer.addChild(chartView);
        // 分时曲线设置
        curveRootView.setLayerType(1);
        CurveLayout.ChartLayoutParams rootParams = new CurveLayout.ChartLayoutParams();
        rootParams.width = -1;
        rootParams.height = -1;
        curveRootView.setLayoutParams(rootParams);
        curveRootView.addChartLayer(chartLayer);
        // The background resource is set once here and is not changed by updateTheme.
        setBgColorRes(R.color.white_FFFFFF);
    }

    /**
     * 获取偏移的量
     */
    @Override
    public int getTranslate(){
        // Must stay equal to offectX in initView, which uses the same dp_16 dimension as chart
        // padding.
        return getResources().getDimensionPixelSize(R.dimen.dp_16);
    }


    /**
     * 主题切换的时候调用
     */
    public void updateTheme(){
        // Example: themeId was 0 at construction and the current id is 1. Then 1 is stored and
        // both tick models get onThemeChanged. A second call while the id is still 1 does nothing,
        // so repeated calls are cheap.
        int curThemeId = ColorUtil.getThemeId();
        if(curThemeId != themeId){
            themeId = curThemeId;
            AxisTickSet modelLeft = leftScale.getModel();
            if (modelLeft != null) {
                modelLeft.onThemeChanged();
            }
            AxisTickSet modelRight = rightScale.getModel();
            if (modelRight != null) {
                modelRight.onThemeChanged();
            }
        }
    }
}
