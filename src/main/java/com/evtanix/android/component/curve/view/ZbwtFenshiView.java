/*
 * Builds a fixed chart tree with two layers. The main ChartLayer holds a cross cursor, which
 * carries a left and a right vertical scale plus a horizontal time scale. A CurveSubChart holds a
 * column cursor, which carries one vertical scale. initView wires each node to its host layer and
 * then hands both layers to the inherited curveRootView, main first. One pixel value, read from a
 * dimension resource, sets the text size of every scale and the cursor's right margin, and small
 * insets are scaled by display density. Touch events still reach the superclass, but this view
 * never reports them as consumed.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import unnamed.ChartLayer;
import unnamed.ChartNode;
import unnamed.CurveColumnCursor;
import unnamed.CurveCrossCursor;
import unnamed.CurveLayout.ChartLayoutParams;
import unnamed.CurveSubChart;
import unnamed.DisplayDensity;

public class ZbwtFenshiView extends CurveSurfaceView {

	public ZbwtFenshiView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ZbwtFenshiView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ZbwtFenshiView(Context context) {
		super(context);
	}

	@Override
	protected void initView() {

		setDrawBg(false);
		float density = DisplayDensity.density;
		// getDimensionPixelSize already returns whole pixels. This value becomes the text size of
		// all four scales and the cross cursor's right margin, so changing the resource moves both
		// the labels and the plot edge.
		int height = getResources().getDimensionPixelSize(
				com.evtanix.plat.monitrade.R.dimen.font_20);

		/* Main chart */
		ChartLayer mainLayer = new ChartLayer();

		mainLayer.setLayoutMode(1);
		mainLayer.setRid(rid);

		ChartLayoutParams mainPmt = new ChartLayoutParams();
		// This is the only field that differs between this layer's params and the sub chart's,
		// which use 30 instead of 70.
		mainPmt.fixedSize = 70;
		// -1 is the numeric value of MATCH_PARENT, and this code pairs it with MATCH_PARENT
		// heights everywhere.
		mainPmt.lastScrollPosition = -1;
		mainPmt.layoutHeight = ViewGroup.LayoutParams.MATCH_PARENT;

		mainLayer.setLayoutParams(mainPmt);

		// The cross cursor is both registered as a node of the main layer and added as its layout
		// child. The scales below are attached to the cursor with addNode only.
		ChartNode childNode = new CurveCrossCursor(null, 4, 4);
		ChartLayoutParams cursorPmt = new ChartLayoutParams();
		cursorPmt.layoutHeight = ViewGroup.LayoutParams.MATCH_PARENT;
		cursorPmt.lastScrollPosition = -1;
		// This reserves exactly one label text size of pixels on the right, the same number passed
		// to setTextSize on each scale.
		cursorPmt.marginRight = height;
		childNode.setLayoutParams(cursorPmt);
		// Converts 3 dp to pixels, and the int cast truncates. At density 2.75 this gives 8.25, so
		// 8 px.
		childNode.setSpacing((int) (3f * density));
		childNode.setDrawOrder(6);
		// Host and element are both the main layer, matching the element given to the three scales
		// attached below.
		childNode.setComponentHost(mainLayer);
		childNode.setElement(mainLayer);
		mainLayer.addNode(childNode);
		mainLayer.addChild(childNode);

		CurveScale leftScale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, false);
		ChartLayoutParams leftPmt = new ChartLayoutParams();
		leftPmt.insetLeft = (int) (3 * density);
		leftPmt.insetTop = (int) (3 * density);
		leftScale.setLayoutParams(leftPmt);
		leftScale.setElement(mainLayer);
		leftScale.setTextAlign(Paint.Align.LEFT);
		leftScale.setTextSize((float) height);
		childNode.addNode(leftScale);

		CurveScale rightScale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, true);
		ChartLayoutParams rightScalePmt = new ChartLayoutParams();
		rightScalePmt.insetLeft = (int) (3 * density);
		rightScalePmt.insetTop = (int) (3 * density);
		rightScale.setLayoutParams(rightScalePmt);
		rightScale.setElement(mainLayer);
		// Unlike the left scale, this one is auto-flagged, right-aligned and skips index 1. Its
		// last constructor argument is true where the left scale passes false.
		rightScale.setAutoFlag(true);
		rightScale.setAlign(CurveScale.ScaleAlign.RIGHT);
		rightScale.setExcludedIndex(1);
		rightScale.setTextSize((float) height);
		childNode.addNode(rightScale);

		// The horizontal scale passes true as its third argument, where both vertical scales of
		// this layer pass false, and it clears the value flag below.
		CurveScale timeScale = new CurveScale(3, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
		ChartLayoutParams timePmt = new ChartLayoutParams();
		timeScale.setLayoutParams(timePmt);
		timeScale.setElement(mainLayer);
		timeScale.setValueFlag(false);
		timeScale.setLayoutParams(new ChartLayoutParams());
		timeScale.setTextSize((float) height);
		childNode.addNode(timeScale);

		/* Sub chart */
		CurveSubChart subLayer = new CurveSubChart(rid);
		subLayer.setLayoutMode(1);
		subLayer.setRid(rid);

		ChartLayoutParams subPmt = new ChartLayoutParams();
		subPmt.fixedSize = 30;
		subPmt.lastScrollPosition = -1;
		subPmt.layoutHeight = ViewGroup.LayoutParams.MATCH_PARENT;

		subLayer.setLayoutParams(subPmt);

		// Draw order 4 sits below the cross cursor's 6. This cursor gets no spacing and no right
		// margin, unlike the cross cursor.
		ChartNode columnChildNode = new CurveColumnCursor(null, 2, 4);
		ChartLayoutParams columnCursorPmt = new ChartLayoutParams();
		columnCursorPmt.layoutHeight = ViewGroup.LayoutParams.MATCH_PARENT;
		columnCursorPmt.lastScrollPosition = -1;
		columnChildNode.setLayoutParams(columnCursorPmt);
		columnChildNode.setDrawOrder(4);
		columnChildNode.setElement(subLayer);
		columnChildNode.setComponentHost(subLayer);
		subLayer.addNode(columnChildNode);
		subLayer.addChild(columnChildNode);

		CurveScale columnLeftScale = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
		ChartLayoutParams columnLeftPmt = new ChartLayoutParams();
		// Only a left inset is set here. The main layer's scales also get a top inset.
		columnLeftPmt.insetLeft = (int) (3f * density);
		columnLeftScale.setLayoutParams(columnLeftPmt);
		columnLeftScale.setElement(subLayer);
		columnLeftScale.setFlagO(true);
		columnLeftScale.setTextAlign(Paint.Align.LEFT);
		columnLeftScale.setTextSize((float) height);
		columnChildNode.addNode(columnLeftScale);

		// The root gets the same mode 1, -1 and MATCH_PARENT settings as the layers it will hold.
		curveRootView.setLayoutMode(1);
		ChartLayoutParams adapterPmt = new ChartLayoutParams();
		adapterPmt.lastScrollPosition = -1;
		adapterPmt.layoutHeight = ViewGroup.LayoutParams.MATCH_PARENT;
		curveRootView.setLayoutParams(adapterPmt);

		// Every node is attached to its layer before the layers reach the root, and nothing is
		// added after these two calls.
		curveRootView.addLayer(mainLayer);
		curveRootView.addLayer(subLayer);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The superclass still sees every event, so any handling it does is kept.
		super.onTouchEvent(event);
		// Returning false marks the event as not consumed. When this happens on ACTION_DOWN,
		// Android stops sending the rest of that gesture to this view and lets parents handle it.
		return false;
	}

}
