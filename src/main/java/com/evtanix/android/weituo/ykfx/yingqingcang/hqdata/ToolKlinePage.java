/*
 * A CurveSurfaceView that hosts a single KlineUnit as the only child of its chart root, with touch
 * disabled and a transparent background, so it acts as a plain plot and data source. initView
 * builds zoomIndex and the unit and attaches it to curveRootView. getKlineUnit exposes the unit to
 * the wrapping page, which registers its data callback on it. onBackground removes the unit's
 * pending request after the base class handles the background step.
 */
package com.evtanix.android.weituo.ykfx.yingqingcang.hqdata;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.evtanix.android.component.curve.view.CurveSurfaceView;

import unnamed.ChartDataFactory;
import unnamed.CurveLayout;
import unnamed.KlineUnit;

/**
 * 云赢清仓用的k线Page
 */
public class ToolKlinePage extends CurveSurfaceView {

    private KlineUnit klineUnit;

    public ToolKlinePage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ToolKlinePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolKlinePage(Context context) {
        super(context);
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The base background is turned off and the view made transparent, so the chart draws
        // directly over whatever lies behind it.
        setDrawBg(false);
        setBackgroundColor(Color.TRANSPARENT);
    }


    @Override
    public void initView() {
        zoomIndex = ChartDataFactory.createDefault();
        klineUnit = new KlineUnit();
        klineUnit.setOrientation(1);
        // The unit shares this view's rid.
        klineUnit.setRid(rid);

        CurveLayout.ChartLayoutParams klineParam = new CurveLayout.ChartLayoutParams();
        klineParam.width = -1;
        klineParam.height = -1;
        klineUnit.setChartLayoutParams(klineParam);
        // The chart ignores touches, so gestures cannot pan or zoom the plotted data.
        klineUnit.setTouchEnabled(false);

        curveRootView.setOrientation(1);
        CurveLayout.ChartLayoutParams rootParam = new CurveLayout.ChartLayoutParams();
        rootParam.width = -1;
        rootParam.height = -1;
        curveRootView.setChartLayoutParams(rootParam);

        curveRootView.addChild(klineUnit);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // Forces a redraw whenever new layout params are applied.
        invalidate();
    }

    @Override
    public void onBackground() {
        super.onBackground();
        // Runs after the base background handling so the unit's outstanding request is also
        // removed.
        klineUnit.removeRequest();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public KlineUnit getKlineUnit() {
        return klineUnit;
    }

    /**
     * Only replaces the field: the new unit is not added to curveRootView and does not get any
     * data listener that was set on the old one.
     */
    public void setKlineUnit(KlineUnit klineUnit) {
        this.klineUnit = klineUnit;
    }
}
