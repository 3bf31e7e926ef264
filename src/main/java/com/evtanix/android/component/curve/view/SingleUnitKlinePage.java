/*
 * Builds a one-unit K-line page and picks its zoom level from the view width after each layout
 * pass. initView nests a K-line cursor in a layout inside a KlineUnit and hides its tech index,
 * guide lines and price. It then hangs a right-aligned price scale and a time scale off the
 * cursor. onLayout posts a task that searches the zoom table for width / 60, stores the result
 * minus one, falls back to the default when that is out of range, and requests a redraw.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.evtanix.plat.monitrade.R;

import unnamed.ColorTable;
import unnamed.ChartNode;
import unnamed.ModuleInfo;
import unnamed.CurveElement;
import unnamed.CurveLayout;
import unnamed.CurveKlineCursor;
import unnamed.KlineUnit;
import unnamed.ChartDataFactory;
import unnamed.CurveCursorBinder;

/**
 * 只有一个单元的曲线图（Kline 页面）
 */
public class SingleUnitKlinePage extends CurveSurfaceView {

    public SingleUnitKlinePage(Context context) {
		super(context);
	}

	public SingleUnitKlinePage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SingleUnitKlinePage(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setBgColorRes(R.color.white_FFFFFF_DG);
	}

	@Override
	protected void initView() {
		int stroke1 = getContext().getResources().getDimensionPixelSize(R.dimen.dp_4);
		int[] colors = ColorTable.colors;
		KlineUnit mdf9Layr = new KlineUnit();
		mdf9Layr.setOrientation(1);
		mdf9Layr.setUnitId(rid);
        CurveLayout.ChartLayoutParams mdf9layrParams = new CurveLayout.ChartLayoutParams();
        mdf9layrParams.bgColor = 88;
        mdf9layrParams.width = -1;
        mdf9layrParams.height = -1;
        mdf9Layr.setParams(mdf9layrParams);

		CurveLayout kcursorlayout = new CurveLayout();
		kcursorlayout.setOrientation(1);
		CurveLayout.ChartLayoutParams kcursorParams = new CurveLayout.ChartLayoutParams();
		kcursorParams.height = -1;
		kcursorParams.width = -1;
		kcursorlayout.setParams(kcursorParams);


		// A K-line cursor with no indicator layer around it on this page.
		ChartNode klineCursor = new CurveKlineCursor(CurveCursor.Mode.Cursor, 2, 2);
		CurveLayout.ChartLayoutParams cursorParams = new CurveLayout.ChartLayoutParams();
		cursorParams.height = -1;
		cursorParams.width = -1;
		cursorParams.clipMode = 0;
        cursorParams.leftPadding = 1;
        cursorParams.rightPadding = 1;
		klineCursor.setParams(cursorParams);
		klineCursor.setLineWidth(1);
		klineCursor.setLineColorKey("grid_linecolor");
		klineCursor.setSubMode(6);
		klineCursor.setComponentHost((CurveElement.ChartComponentHost) mdf9Layr);// 主图布局
		klineCursor.setOwner((CurveElement) mdf9Layr);
		// The binder wraps the same cursor it is set on.
		klineCursor.setCursorBinder(new CurveCursorBinder(klineCursor));
		klineCursor.setShowTechIndex(false);
		klineCursor.setShowVerticalLine(false);
		klineCursor.setShowHorizontalLine(false);
		klineCursor.setShowPrice(false);
		kcursorlayout.addChild(klineCursor);
		mdf9Layr.addChild(kcursorlayout);

		mdf9Layr.addComponent(klineCursor);

		CurveScale yScale = new CurveScale(2,
				CurveScale.ScaleOrientation.VERTICAL, true, false);
		{
	   		CurveLayout.ChartLayoutParams yScaleParams = new CurveLayout.ChartLayoutParams();
			yScaleParams.bottomMargin = stroke1;
			yScaleParams.topMargin = stroke1;
			yScaleParams.rightMargin = stroke1;
			yScale.setParams(yScaleParams);
			// Sets the cursor's colour, although it sits inside the Y scale block.
			klineCursor.setColor(colors[5]);
			yScale.setAlign(CurveScale.ScaleAlign.RIGHT);
			// Right alignment of both the scale and its text keeps the price labels against the
			// chart's right edge.
			yScale.setTextAlign(Paint.Align.RIGHT);
			yScale.setOwner((CurveElement) mdf9Layr);
			yScale.setTextSize((float) colors[55]);
			yScale.setModelDecimal(2);
			klineCursor.addScale(yScale);
		}
		CurveScale xScale = new CurveScale(2,
				CurveScale.ScaleOrientation.HORIZONTAL, true, false);


		{
	   		CurveLayout.ChartLayoutParams xScaleParams = new CurveLayout.ChartLayoutParams();
	   		xScaleParams.topMargin = stroke1;
	   		xScaleParams.bottomMargin = stroke1;
			xScaleParams.rightMargin = stroke1;
			xScaleParams.leftMargin = stroke1;
			xScale.setParams(xScaleParams);
			xScale.setOwner((CurveElement) mdf9Layr);
			xScale.setTextMode(true);
			xScale.setTextSize((float) colors[55]);
			// Both scales use model decimal 2.
			xScale.setModelDecimal(2);
			klineCursor.addScale(xScale);
		}
        curveRootView.setOrientation(1);
        CurveLayout.ChartLayoutParams rootParams = new CurveLayout.ChartLayoutParams();
        rootParams.width = -1;
        rootParams.height = -1;
        curveRootView.setParams(rootParams);
        curveRootView.addChild(mdf9Layr);
	}

    @Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Posting defers the work until after layout, when getWidth reflects the new size. It runs
		// on every layout pass because changed is not checked.
		post(new Runnable() {
			@Override
			public void run() {
				initTouchSlop();
				notifyDraw();
			}
		});
	}

	// 按控件宽度计算缩放级别，越界时取默认值
	private void initTouchSlop() {
		// The float zoom table is converted to doubles before it is searched.
		float[] array = ChartDataFactory.getZoomLevels();
		// For example, a 1080-pixel-wide view gives 1080 / 60.0 = 18.0.
		double pixel = getWidth() / 60.0;
		// The index found for that value is reduced by one; a result of 3 gives zoomIndex 2.
		zoomIndex = ModuleInfo.findIndex(0, array.length - 1, toDoubleArray(array), pixel,
				false) - 1;
		// Catches -1, when the search returns 0, and any index past the end of the table,
		// replacing either with the default.
		if (zoomIndex < 0 || zoomIndex >= array.length){
			zoomIndex = ChartDataFactory.getDefaultZoomIndex();
		}
	}


	/**
	 * Returns null for a null or empty input; otherwise returns a new array of the same length
	 * with each float widened, leaving the input unchanged.
	 */
	private double[] toDoubleArray(float[] array) {
		if(array == null || array.length == 0){
			return null;
		}
		double[] catchArray = new double [array.length];
        for(int i = 0; i <array.length;i++) {
            catchArray[i] = (double)array[i];
        }
        return catchArray;
	}
}
