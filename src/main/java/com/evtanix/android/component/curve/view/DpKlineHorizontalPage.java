/*
 * Builds a two-part chart page in initView. The first part is a K-line unit holding a container, a
 * cursor with a right-aligned floater, an animator and a five-step vertical scale. The second is a
 * sub-chart holding its own container, a column cursor, a legend scale, a toolbar, a horizontal
 * ruler scale, two floaters and a decoration. Both parts are added to the inherited root view,
 * unit first, after zoomIndex has been reset from ChartDataFactory. Margins, text sizes and
 * container heights are read by fixed index from ColorTable.sizes, while radii and some paddings
 * are scaled by DisplayDensity.density. The three constructors only pass their arguments to
 * CurveSurfaceView.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.ToolbarController;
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

public class DpKlineHorizontalPage extends CurveSurfaceView {

	/**
	 * Every node is created, configured and linked to its parent here, and the root view receives
	 * its two children only at the end.
	 */
	@Override
	public void initView(){
		// The white background is set only in portrait; in landscape the background inherited from
		// the base view is left unchanged.
		if(!(HexinUtils.isLandscape())){
			setBgColorRes(R.color.white_FFFFFF);
		}
		// zoomIndex is replaced with a newly created object each time initView runs, so any
		// earlier value in the inherited field is dropped.
		zoomIndex = ChartDataFactory.create();
		// The size table and density are read once and reused below, so each size on this page
		// depends on a fixed position in that shared table.
		int[] sizes = ColorTable.sizes;
		float density = DisplayDensity.density;
		KlineUnit klineUnit=new KlineUnit();

		klineUnit.setOrientation(1);
		klineUnit.setRid(rid);

		CurveLayout.ChartLayoutParams klineUnitParams=new CurveLayout.ChartLayoutParams();
		klineUnitParams.minHeight=java.lang.Integer.valueOf("65");
		klineUnitParams.width=-1;
		klineUnitParams.height=-1;
		klineUnit.setLayoutParams(klineUnitParams);

		CurveLayout curveLayout=new CurveLayout();
		CurveLayout.ChartLayoutParams layoutParams=new CurveLayout.ChartLayoutParams();
		layoutParams.width=-1;
		layoutParams.height=-2;
		curveLayout.setOrientation(2);
		curveLayout.setLayoutParams(layoutParams);
		CurveContainer containerNode=new CurveContainer();
		CurveLayout.ChartLayoutParams containerNodeParams=new CurveLayout.ChartLayoutParams();
		containerNodeParams.width=-1;
		containerNodeParams.height=-2;
		containerNodeParams.marginLeft=sizes[28];
		containerNodeParams.marginTop=sizes[34];
		containerNodeParams.paddingTop=sizes[34];
		containerNode.setLayoutParams(containerNodeParams);

		containerNode.setContainerOrientation(2);
		// the size table row for the container height depends on the screen orientation
		int heightIndex = HexinUtils.isLandscape() ? 4 : 54;
		containerNode.setHeight(sizes[heightIndex]);
		// The container is linked both ways, attached to the unit and set as its container, and is
		// also placed in curveLayout, which joins the unit later, just before the cursor.
		containerNode.attachTo(klineUnit);
		klineUnit.setContainer(containerNode);
		curveLayout.addElement(containerNode);

		CurveKlineCursor wNode=new CurveKlineCursor(CurveCursor.Mode.Cursor,4,4);
		CurveLayout.ChartLayoutParams cursorParams=new CurveLayout.ChartLayoutParams();
		cursorParams.height=-1;
		cursorParams.width=-1;
		cursorParams.marginLeft=sizes[28];
		cursorParams.marginBottom=sizes[45];
		cursorParams.marginTop=sizes[35];
		wNode.setLayoutParams(cursorParams);
		wNode.setMaxCount(6);
		// The radius is 5 dp truncated to whole pixels; with density 1.5 the product 7.5 is stored
		// as 7.
		wNode.setRadius((int) (5.0f * density));
		// The item size is 1.5 times size entry 6, truncated; an entry of 13 gives 19.5, stored as
		// 19.
		wNode.setItemSize((int)(sizes[6] * 1.5));
		wNode.setHost(klineUnit);
		wNode.attachTo(klineUnit);
		// The cursor is registered on the unit twice, as a child here and as an element further
		// down; the sub-chart does the same for its cursor and its toolbar.
		klineUnit.addChild(wNode);

		CurveFloater curveFloater=new CurveFloater(0);
		curveFloater.attachTo(klineUnit);
		curveFloater.setCursorLocked(true);
		// The binder is built around wNode itself and set on it before the floater is added to
		// that cursor.
		wNode.setCursorBinder(new CurveCursorBinder(wNode));
		curveFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
		curveFloater.setTextSize((float)sizes[5]);
		wNode.addFloater(curveFloater);

		TechAnimator techAnimator=new TechAnimator();
		CurveLayout.ChartLayoutParams animatorParams=new CurveLayout.ChartLayoutParams();
		animatorParams.height= -1;
		animatorParams.width=-2;
		// The animator keeps a reference to this page and is handed to the cursor.
		techAnimator.setView(this);
		wNode.setAnimator(techAnimator);

		CurveScale kScale=new CurveScale(5,CurveScale.ScaleOrientation.VERTICAL,true,false);
		CurveLayout.ChartLayoutParams kScaleParams=new CurveLayout.ChartLayoutParams();
		kScaleParams.width=sizes[0];
		kScaleParams.height=-2;
		kScaleParams.paddingLeft=(int)(5.0f * density);
		kScaleParams.paddingTop=(int)(5.0f * density);
		kScale.setLayoutParams(kScaleParams);
		kScale.attachTo(klineUnit);
		kScale.setTextAlign(Paint.Align.LEFT);
		kScale.setTextSize((float)sizes[44]);
		kScale.setSize(5);
		wNode.addScale(kScale);
		// curveLayout is added before wNode, so the container row comes ahead of the cursor in the
		// unit's element list.
		klineUnit.addElement(curveLayout);
		klineUnit.addElement(wNode);

		// The sub-chart is given rid both through its constructor and through setRid, the same rid
		// the unit uses.
		CurveSubChart subChart=new CurveSubChart(rid);
		subChart.setOrientation(1);
		subChart.setRid(rid);

		CurveLayout.ChartLayoutParams subChartParams=new CurveLayout.ChartLayoutParams();
		subChartParams.minHeight=java.lang.Integer.valueOf("35");
		subChartParams.width=-1;
		subChartParams.height=-1;
		subChart.setLayoutParams(subChartParams);

		CurveContainer container=new CurveContainer();
		CurveLayout.ChartLayoutParams containerParams=new CurveLayout.ChartLayoutParams();
		containerParams.width=-1;
		containerParams.height=-2;
		containerParams.marginTop=sizes[36];
		containerParams.marginRight=(int)(density * 2);
		containerParams.marginLeft=sizes[28];
		container.setLayoutParams(containerParams);
		container.attachTo(subChart);
		// This container reuses heightIndex, so both containers change their height entry together
		// when the orientation changes.
		container.setHeight(sizes[heightIndex]);
		subChart.setContainer(container);

		ChartNode sNode=new CurveColumnCursor(CurveCursor.Mode.TechCursor,2,4);
		CurveLayout.ChartLayoutParams sNodeParams=new CurveLayout.ChartLayoutParams();
		sNodeParams.height=-1;
		sNodeParams.width=-1;
		sNodeParams.marginTop=sizes[37];
		// The right margin is the sum of two table entries; entries of 13 and 8 give 21 pixels.
		sNodeParams.marginRight=sizes[6] + sizes[38];
		sNodeParams.marginLeft=sizes[28];
		sNodeParams.marginBottom=sizes[45];
		sNode.setMaxCount(4);
		sNode.setLayoutParams(sNodeParams);
		sNode.attachTo(subChart);

		sNode.setHost(subChart);
		subChart.addChild(sNode);

		subChart.addElement(container);
		subChart.addElement(sNode);

		CurveScale customLegend=new CurveScale(1,CurveScale.ScaleOrientation.VERTICAL,true,false);
		CurveLayout.ChartLayoutParams customLegendParams=new CurveLayout.ChartLayoutParams();
		customLegendParams.width=sizes[0];
		customLegendParams.height=-2;

		customLegend.setFlagO(true);
		customLegend.setLayoutParams(customLegendParams);
		customLegend.setTextAlign(Paint.Align.LEFT);
		customLegend.attachTo(subChart);
		customLegend.setTextSize((float)sizes[44]);
		sNode.addScale(customLegend);

		ToolbarController toolbar=new ToolbarController(getContext());
		CurveLayout.ChartLayoutParams toolbarParams=new CurveLayout.ChartLayoutParams();
		toolbarParams.height=sizes[11];
		toolbarParams.width=-1;
		// The toolbar margins are fixed at 10 pixels and are not multiplied by density, unlike the
		// radius and paddings above.
		toolbarParams.marginTop=10;
		toolbarParams.marginLeft=10;
		toolbarParams.gravity=1;
		toolbar.setLayoutParams(toolbarParams);
		toolbar.setHost(subChart);
		toolbar.attachTo(subChart);
		subChart.addElement(toolbar);
		subChart.addChild(toolbar);

		CurveScale mRulerScale=new CurveScale(2,CurveScale.ScaleOrientation.HORIZONTAL,true,false);
		// The ruler scale gets default layout params with none of their fields set.
		mRulerScale.setLayoutParams(new CurveLayout.ChartLayoutParams());
		mRulerScale.attachTo(subChart);
		mRulerScale.setValueFlag(true);
		mRulerScale.setTextSize((float)(sizes[44]));
		sNode.addScale(mRulerScale);

		CurveFloater _mLeftLegend=new CurveFloater(0);
		_mLeftLegend.attachTo(subChart);
		_mLeftLegend.setCursorLocked(true);
		sNode.setCursorBinder(new CurveCursorBinder(sNode));
		_mLeftLegend.setAlign(CurveFloater.FloaterAlign.RIGHT);
		_mLeftLegend.setTextSize((float)sizes[5]);
		sNode.addFloater(_mLeftLegend);

		// This floater is built with 1 rather than 0 and is added as a plain element of the cursor
		// instead of through addFloater; it is neither cursor-locked nor aligned.
		CurveFloater mPluginFloater=new CurveFloater(1);
		mPluginFloater.attachTo(subChart);
		mPluginFloater.setTextSize((float)sizes[5]);
		sNode.addElement(mPluginFloater);

		CurveDecoration decoration=new CurveDecoration();
		decoration.attachTo(subChart);
		decoration.setLayoutParams(new CurveLayout.ChartLayoutParams());
		sNode.addDecoration(decoration);

		// The root view is configured last, and the unit is added before the sub-chart, which
		// fixes their order among the root's elements.
		curveRootView.setOrientation(1);
		CurveLayout.ChartLayoutParams layoutChartadapterParams=new CurveLayout.ChartLayoutParams();
		layoutChartadapterParams.height=-1;
		layoutChartadapterParams.width=-1;

		this.curveRootView.setLayoutParams(layoutChartadapterParams);
		this.curveRootView.addElement(klineUnit);
		this.curveRootView.addElement(subChart);
	}

	public DpKlineHorizontalPage(Context context) {
		super(context);
	}

	public DpKlineHorizontalPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DpKlineHorizontalPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
