/*
 * Builds a one-layer page whose visible content is a fixed message label, stating that the market
 * is not supported yet, together with a cross cursor. initView puts the label inside a
 * wrap-content CurveLayout and registers both label and cursor as nodes of the boundary layer. It
 * then adds the layout and the cursor as that layer's children, in that order, before handing the
 * layer to curveRootView. Sizes and margins are read by index from the shared ColorTable.hkLevel2
 * int array, and the background is set to white only in portrait.
 */
package com.evtanix.android.component.curve.view.fivedaycurve;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.evtanix.android.component.curve.view.CurveCursor;
import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.util.HexinUtils;

import unnamed.ChartNode;
import unnamed.ColorTable;
import unnamed.CurveBoundaryListener;
import unnamed.CurveCrossCursor;
import unnamed.CurveTextItem;
import unnamed.ChartLayer;
import unnamed.CurveLayout;
import unnamed.CurveLayout.ChartLayoutParams;

public class FenshiFiveDayGJSPage extends CurveSurfaceView {

	/**
	 * Chinese text meaning that the market is not supported yet. It is assigned directly as the
	 * label's text.
	 */
	public static final String MESSAGE = "暂不支持该市场";

	public FenshiFiveDayGJSPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FenshiFiveDayGJSPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FenshiFiveDayGJSPage(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		
		// In landscape the background call is skipped and whatever the superclass set stays in
		// place.
		if (!HexinUtils.isLandscape()) {
			setBgColorRes(com.evtanix.plat.monitrade.R.color.white_FFFFFF);
		}
		int[] resList = ColorTable.hkLevel2;
		
		
		/* boundary */
		ChartLayer bl = new ChartLayer();

		bl.setLayoutMode(1);
		bl.setRid(rid);

		ChartLayoutParams blPmt = new ChartLayoutParams();
		blPmt.lastScrollPosition = -1;
		blPmt.layoutHeight = ViewGroup.LayoutParams.MATCH_PARENT;
		// This is the same resList[6] plus resList[33] sum that the five-day pages use as their
		// tech cursor's right margin.
		blPmt.marginRight = resList[6] + resList[33];

		bl.setLayoutParams(blPmt);
		
		/* Main chart */
		CurveLayout main = new CurveLayout();
		ChartLayoutParams mainPmt = new ChartLayoutParams();
		mainPmt.lastScrollPosition = -1;
		mainPmt.layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
		main.setLayoutParams(mainPmt);

		CurveTextItem messageLabel = new CurveTextItem();
		ChartLayoutParams messagePmt = new ChartLayoutParams();
		// -2 matches WRAP_CONTENT's numeric value and is paired here with a WRAP_CONTENT height.
		messagePmt.lastScrollPosition = -2;
		messagePmt.layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
		messageLabel.setLayoutParams(messagePmt);
		// The label's element is the boundary layer, while its layout parent is the main
		// CurveLayout added below.
		messageLabel.setElement(bl);
		messageLabel.text = MESSAGE;
		// Uses index 4 in landscape and 54 in portrait, the same choice the five-day pages make
		// for their title gap.
		int textSize = resList[HexinUtils.isLandscape() ? 4 : 54];
		messageLabel.setTextSize(textSize);

		bl.addNode(messageLabel);
		main.addChild(messageLabel);

		// Unlike the other pages, this cursor has no scales or floaters attached.
		ChartNode childNode = new CurveCrossCursor(
				CurveCursor.Mode.Cursor,
				5,
				5);
		ChartLayoutParams cursorPmt = new ChartLayoutParams();
		cursorPmt.layoutHeight = ViewGroup.LayoutParams.MATCH_PARENT;
		cursorPmt.lastScrollPosition = -1;
		cursorPmt.marginLeft = resList[28];
		cursorPmt.marginBottom = resList[45];
		cursorPmt.marginTop = resList[30];
		cursorPmt.marginRight = resList[30];
		childNode.setLayoutParams(cursorPmt);

		childNode.setDrawOrder(6);
		// Colors are looked up per rid, the identifier also given to the layer.
		childNode.setColorTable(ColorTable.getColorTable(rid));
		childNode.setComponentHost(bl);
		childNode.setElement(bl);

		bl.addNode(childNode);

		// main is added before the cursor, so the message layout is the layer's first child.
		bl.addChild(main);
		bl.addChild(childNode);

		curveRootView.setLayoutMode(1);
		ChartLayoutParams adapterPmt = new ChartLayoutParams();
		adapterPmt.lastScrollPosition = -1;
		adapterPmt.layoutHeight = ViewGroup.LayoutParams.MATCH_PARENT;
		curveRootView.setLayoutParams(adapterPmt);

		curveRootView.addLayer(bl);
	}
}
