/*
 * Defines a chart surface that holds exactly one kline unit with no touch interaction. initView
 * builds the unit, wraps it in a KlineCurveContainer configured from rid, and adds it to
 * curveRootView, both at full size. The owner reads the unit through getKlineUnit and drives its
 * data. Going to the background releases the unit's data.
 */
package com.evtanix.android.view.forecast.forecast;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.evtanix.android.component.curve.view.CurveSurfaceView;

import unnamed.ChartDataFactory;
import unnamed.CurveElement;
import unnamed.CurveLayout.ChartLayoutParams;
import unnamed.CurveRequestManager;
import unnamed.KlineCurveContainer;
import unnamed.KlineCurveUnit;
import unnamed.ToastHelper;

public class JustKlinePage extends CurveSurfaceView{

    private KlineCurveUnit klineUnit;

    public JustKlinePage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public JustKlinePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustKlinePage(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        setDrawBg(false);
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * The unit is built here rather than in onFinishInflate, and ForecastStockPage relies on it
     * existing when it calls getKlineUnit.
     */
    @Override
    public void initView() {
        // Panning is off and the zoom uses the factory default, so each page shows whatever range
        // its data covers.
        moveEnabled = false;
        zoomIndex = ChartDataFactory.getDefaultZoomIndex();
        klineUnit = new KlineCurveUnit();
        klineUnit.setLayoutType(1);
        klineUnit.setRid(rid);
        ChartLayoutParams layoutParams = new ChartLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        klineUnit.setChartLayoutParams(layoutParams);
        klineUnit.setDrawBorder(false);
        // The container acts as parent and root of the unit so the root config derived from rid
        // applies to it.
        KlineCurveContainer root = new KlineCurveContainer(null,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        ChartLayoutParams hllp = new ChartLayoutParams();
        hllp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        hllp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        hllp.axisMode = 0;
        root.setChartLayoutParams(hllp);
        root.setOffset(0,0);
        root.addChild((CurveElement) klineUnit);
        root.applyRootConfig(ToastHelper.getRootConfig(rid));
        klineUnit.setParentContainer(root);
        klineUnit.setRootContainer(root);
        // The same unit is also added to curveRootView, which is what the surface draws.
        curveRootView.setLayoutType(1);
        ChartLayoutParams layoutParams1 = new ChartLayoutParams();
        layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams1.height = ViewGroup.LayoutParams.MATCH_PARENT;
        curveRootView.setChartLayoutParams(layoutParams1);
        curveRootView.addChild(klineUnit);
    }

    @Override
    public void removeMainRequest(){
        // Drops the pending request registered under this page's key, so a completed load is not
        // requested again.
        CurveRequestManager.getInstance().removeRequest(this.getPageKey());
    }

    @Override
    public void dispatchTouchToController(MotionEvent event) {

    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Redraws after a layout change so a width set by setCurveWidth shows without waiting for
        // new data.
        super.setLayoutParams(params);
        invalidate();
    }

    @Override
    public void onBackground() {
        super.onBackground();
        // Runs after the base background handling, so the unit's data is released each time the
        // page leaves the foreground.
        klineUnit.releaseData();
    }

    @Override
    public void onForeground() {
        super.onForeground();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
