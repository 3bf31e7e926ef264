/*
 * Builds a K-line page of two stacked parts. The first is a KlineUnit with a horizontal legend
 * container and an animated K-line cursor carrying a five-tick price scale and a floater. The
 * second is a CurveSubChart whose column cursor has right and bottom scales, a main and a
 * secondary floater, and a decoration. Landscape changes two things only: no background resource
 * is set, and both legend containers read their text size from dimens[4] instead of dimens[54].
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.CurveContainer;
import unnamed.ColorTable;
import unnamed.CurveDecoration;
import unnamed.ChartNode;
import unnamed.TechAnimator;
import unnamed.CurveLayout;
import unnamed.CurveKlineCursor;
import unnamed.KlineUnit;
import unnamed.ChartDataFactory;
import unnamed.CurveColumnCursor;
import unnamed.CurveSubChart;
import unnamed.CurveCursorBinder;
import unnamed.DisplayDensity;

public class LundonKlineHorizontalPage extends CurveSurfaceView {
	public LundonKlineHorizontalPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LundonKlineHorizontalPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LundonKlineHorizontalPage(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		if (!HexinUtils.isLandscape()) {
			setBgColorRes(R.color.white_FFFFFF);
		}
		// zoomIndex is filled before any node is built, as in the vertical page.
		zoomIndex = ChartDataFactory.create();

		int[] dimens = ColorTable.dimens;
		// Screen density converts the fixed 5 and 2 values below into pixels.
		float density = DisplayDensity.density;
		KlineUnit layer = new KlineUnit();
		layer.setOrientation(1);
		layer.setRid(rid);

		CurveLayout.LayoutParams params = new CurveLayout.LayoutParams();
		params.backgroundColor = 65;
		params.width = -1;
		params.height = -1;
		layer.setLayoutParams(params);

		CurveLayout topLayout = new CurveLayout();

		CurveLayout.LayoutParams parma = new CurveLayout.LayoutParams();
		parma.width = -1;
		parma.height = -2;
		// Orientation 2 here, while the unit and sub chart use orientation 1.
		topLayout.setOrientation(2);
		topLayout.setLayoutParams(parma);

		CurveContainer container = new CurveContainer();

		CurveLayout.LayoutParams layoutParams = new CurveLayout.LayoutParams();
		layoutParams.width = -1;
		layoutParams.height = -2;
		layoutParams.marginLeft = dimens[28];
		layoutParams.topMargin = dimens[34];

		layoutParams.paddingBottom = dimens[34];
		container.setLayoutParams(layoutParams);
		container.setDirection(2);
		// Both containers share this index, so their text sizes always match.
		int index = 54;
		if (HexinUtils.isLandscape()) {
			index = 4;
		}
		container.setTextSize(dimens[index]);
		container.setParent(layer);
		layer.addContainer(container);

		topLayout.addChild(container);
		// K-line cursor in Cursor mode, capped at six, added both as a node and as a layout child
		// of the unit.
		CurveKlineCursor cursor = new CurveKlineCursor(CurveCursor.Mode.Cursor, 4, 4);
		CurveLayout.LayoutParams cursorParams = new CurveLayout.LayoutParams();
		cursorParams.height = -1;
		cursorParams.width = -1;
		cursorParams.marginLeft = dimens[28];
		cursorParams.weight = dimens[45];
		cursorParams.topMargin = dimens[35];
		cursor.setLayoutParams(cursorParams);
		cursor.setMaxCount(6);
		// The int cast truncates; at density 2.75 the gap is 13.75, stored as 13.
		cursor.setCursorGap((int) (5.0F * density));
		// Spacing is 1.5 times dimens[6], truncated; a dimens[6] of 9 gives 13.
		cursor.setSpacing((int) (dimens[6] * 1.5));
		cursor.setHost(layer);
		cursor.setParent(layer);
		layer.addNode(cursor);

		TechAnimator animator = new TechAnimator();
		// The animator is bound to this page view before the cursor takes it.
		animator.bind(this);
		CurveLayout.LayoutParams animLayoutParams = new CurveLayout.LayoutParams();
		animLayoutParams.height = -2;
		animLayoutParams.width = -2;

		cursor.addAnimator(animator);

		CurveFloater floater = new CurveFloater(0);
		floater.setParent(layer);
		floater.setAlign(CurveFloater.FloaterAlign.RIGHT);
		floater.setCursorLocked(true);
		cursor.addBinder(new CurveCursorBinder(cursor));
		floater.setTextSize((float) dimens[5]);
		cursor.addFloater(floater);

		CurveScale scale = new CurveScale(5, CurveScale.ScaleOrientation.VERTICAL, true, false);
		CurveLayout.LayoutParams scaleParam = new CurveLayout.LayoutParams();
		scaleParam.width = dimens[0];
		scaleParam.height = -2;
		// Scale padding uses the same truncated 5-dp value as the cursor gap.
		scaleParam.paddingTop = (int) (5.0F * density);
		scaleParam.paddingBottom = (int) (5.0F * density);
		scale.setLayoutParams(scaleParam);
		scale.setParent(layer);
		scale.setTextAlign(Paint.Align.LEFT);
		scale.setTextSize((float) dimens[44]);
		scale.setSize(5);
		cursor.addScale(scale);

		layer.addChild(topLayout);

		layer.addChild(cursor);

		// Sub chart sharing the unit's rid, holding the technical column cursor below.
		CurveSubChart layer1 = new CurveSubChart(rid);
		layer1.setOrientation(1);
		layer1.setRid(rid);

		CurveLayout.LayoutParams layer1Params = new CurveLayout.LayoutParams();
		layer1Params.backgroundColor = 35;
		layer1Params.width = -1;
		layer1Params.height = -1;
		layer1.setLayoutParams(layer1Params);

		CurveContainer container1 = new CurveContainer();

		CurveLayout.LayoutParams layoutParams1 = new CurveLayout.LayoutParams();
		layoutParams1.width = -1;
		layoutParams1.height = -2;
		layoutParams1.topMargin = dimens[36];
		layoutParams1.bottomMargin = (int) (density * 2.0F);
		layoutParams1.marginLeft = dimens[28];
		container1.setLayoutParams(layoutParams1);

		container1.setParent(layer1);
		container1.setTextSize(dimens[index]);
		layer1.addContainer(container1);

		CurveColumnCursor cursor1 = new CurveColumnCursor(CurveCursor.Mode.TechCursor, 2, 4);
		CurveLayout.LayoutParams cursor1Params = new CurveLayout.LayoutParams();
		cursor1Params.height = -1;
		cursor1Params.width = -1;
		cursor1Params.topMargin = dimens[37];
		// The bottom margin is the sum of two dimens entries; for example, 9 and 6 give 15.
		cursor1Params.bottomMargin = dimens[6] + dimens[38];
		cursor1Params.marginLeft = dimens[28];
		cursor1Params.weight = dimens[45];
		cursor1.setMaxCount(4);
		cursor1.setLayoutParams(cursor1Params);
		cursor1.setParent(layer1);
		cursor1.setHost(layer1);

		layer1.addNode(cursor1);

		CurveScale rightScale = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
		CurveLayout.LayoutParams sacleWidth = new CurveLayout.LayoutParams();
		sacleWidth.width = dimens[0];
		sacleWidth.height = -2;
		// Vertical scale with a constructor count of 1, left-aligned text and setFlagO enabled.
		rightScale.setFlagO(true);
		rightScale.setLayoutParams(sacleWidth);
		rightScale.setTextAlign(Paint.Align.LEFT);
		rightScale.setParent(layer1);
		rightScale.setTextSize((float) dimens[44]);
		cursor1.addScale(rightScale);
		// Horizontal scale with value flag set; its constructor count 2 matches the main page's
		// time scale.
		CurveScale bottomScale = new CurveScale(2, CurveScale.ScaleOrientation.HORIZONTAL, true,
				false);
		bottomScale.setLayoutParams(new CurveLayout.LayoutParams());
		bottomScale.setParent(layer1);
		bottomScale.setValueFlag(true);

		bottomScale.setTextSize((float) dimens[44]);
		cursor1.addScale(bottomScale);

		CurveFloater floater1 = new CurveFloater(0);
		floater1.setParent(layer1);
		floater1.setAlign(CurveFloater.FloaterAlign.RIGHT);
		floater1.setCursorLocked(true);
		cursor1.addBinder(new CurveCursorBinder(cursor1));
		floater1.setTextSize((float) dimens[5]);
		cursor1.addFloater(floater1);

		// Type 1 secondary floater, separate from the type 0 floater bound to the cursor above.
		CurveFloater secondaryFloater = new CurveFloater(1);
		secondaryFloater.setParent(layer1);
		secondaryFloater.setTextSize((float) dimens[5]);
		cursor1.addSecondaryFloater(secondaryFloater);

		CurveDecoration decoration = new CurveDecoration();
		decoration.setParent(layer1);
		decoration.setLayoutParams(new CurveLayout.LayoutParams());
		cursor1.addDecoration(decoration);

		curveRootView.setOrientation(1);
		CurveLayout.LayoutParams params2 = new CurveLayout.LayoutParams();
		params2.width = -1;
		params2.height = -1;
		curveRootView.setLayoutParams(params2);
		// The unit comes first and the sub chart second in the vertical root.
		curveRootView.addChild(layer);
		curveRootView.addChild(layer1);
	}
}
