/*
 * Builds a minimal intraday chart: one ChartLayer holding a single cross cursor, the only child of
 * curveRootView. The cursor has no mode, takes its colours from its unit, and hides its vertical
 * line and time. Drawing paints the root straight onto the canvas, and touches go through
 * onSuperTouchEvent.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import unnamed.ColorTable;
import unnamed.ChartNode;
import unnamed.CurveElement;
import unnamed.CurveLayout;
import unnamed.CurveCrossCursor;
import unnamed.ChartLayer;
import unnamed.DisplayDensity;

/**
 * 简易分时曲线组件
 */
public class SimpleFenshiComponent extends CurveSurfaceView {

	public SimpleFenshiComponent(Context context) {
		super(context);
	}

	public SimpleFenshiComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SimpleFenshiComponent(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void initView() {
		float stroke2 = DisplayDensity.density;
		ChartLayer chartLayer = new ChartLayer();
		chartLayer.setOrientation(1);
		chartLayer.setUnitId(rid);
        CurveLayout.ChartLayoutParams chartLayoutParams = new CurveLayout.ChartLayoutParams();
        chartLayoutParams.width = -1;
        chartLayoutParams.height = -1;
        chartLayer.setParams(chartLayoutParams);

	        // The cursor is created with a null mode, and no scales are attached to it.
	        ChartNode cursor = new CurveCrossCursor(null, 1, 1);
	        CurveLayout.ChartLayoutParams cursorParams = new CurveLayout.ChartLayoutParams();
	        cursorParams.height = -1;
	        cursorParams.width = -1;
	        cursorParams.leftPadding = 0;
	        cursorParams.rightPadding = 0;
	        cursor.setParams(cursorParams);
	        cursor.setSubMode(6);
	        // Colours are looked up per unit through rid instead of set one by one.
	        cursor.setColors(ColorTable.ofUnit(rid));
	        cursor.setShowVerticalLine(false);
	        cursor.setShowTime(false);
	        cursor.setOwner((CurveElement) chartLayer);
	        chartLayer.addComponent(cursor);
	        chartLayer.addChild(cursor);
        curveRootView.setOrientation(1);
        CurveLayout.ChartLayoutParams rootParams = new CurveLayout.ChartLayoutParams();
        rootParams.width = -1;
        rootParams.height = -1;
        curveRootView.setParams(rootParams);
        curveRootView.addChild(chartLayer);
	}



	@Override
	protected void onDraw(Canvas canvas) {
		// Draws the root at the canvas origin and does not call super.onDraw.
		curveRootView.draw(0, 0, canvas);
	}

    @Override
    public void onForeground() {
    	super.onForeground();
    }

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns whatever onSuperTouchEvent returns for the event.
		return super.onSuperTouchEvent(event);
	}
}
