/*
 * Lays out a one-unit intraday page: a ChartLayer holding one cross cursor that hides its guide
 * lines and price. A symmetric right-aligned price scale and a horizontal time scale are attached
 * to that cursor. The layer is curveRootView's only child, and every scale margin is the same 4dp
 * size in pixels.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.plat.monitrade.R;

import unnamed.ColorTable;
import unnamed.ChartNode;
import unnamed.CurveElement;
import unnamed.CurveLayout;
import unnamed.CurveCrossCursor;
import unnamed.ChartLayer;

/**
 * 只有一个单元的曲线图（分时图页面）
 */
public class SingleUnitFenshiPage extends CurveSurfaceView {
    public SingleUnitFenshiPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

	public SingleUnitFenshiPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SingleUnitFenshiPage(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The background is applied only when the view is inflated from XML, since onFinishInflate
		// is not called for a view created in code.
		setBgColorRes(R.color.white_FFFFFF_DG);
	}

	@Override
	protected void initView() {
		// The 4dp pixel size used for every scale margin on this page.
		int stroke1 = getContext().getResources().getDimensionPixelSize(R.dimen.dp_4);
		int[] colors = ColorTable.colors;
		ChartLayer mdf9Layr = new ChartLayer();
		mdf9Layr.setOrientation(1);
		mdf9Layr.setUnitId(rid);
        CurveLayout.ChartLayoutParams mdf9layrParams = new CurveLayout.ChartLayoutParams();
        mdf9layrParams.bgColor = 88;
        mdf9layrParams.width = -1;
        mdf9layrParams.height = -1;
        mdf9Layr.setParams(mdf9layrParams);

	        // The extra false argument is passed to this constructor only on this page.
	        ChartNode cursor = new CurveCrossCursor(CurveCursor.Mode.Cursor, 2, 2, false);
	        CurveLayout.ChartLayoutParams cursorParams = new CurveLayout.ChartLayoutParams();
	        cursorParams.height = -1;
	        cursorParams.width = -1;
	        cursorParams.leftPadding = 1;
	        cursorParams.rightPadding = 1;
	        cursor.setParams(cursorParams);
	        cursor.setLineWidth(1);
	        // The line colour is looked up by the key "grid_linecolor" rather than given as a
	        // value.
	        cursor.setLineColorKey("grid_linecolor");
	        cursor.setSubMode(6);
	        cursor.setComponentHost((CurveElement.ChartComponentHost) mdf9Layr);
	        cursor.setShowVerticalLine(false);
	        cursor.setShowHorizontalLine(false);
	        cursor.setShowPrice(false);
	        cursor.setOwner((CurveElement) mdf9Layr);
	        mdf9Layr.addComponent(cursor);
	        mdf9Layr.addChild(cursor);

	         // 纵向刻度
	        CurveScale priceCur = new CurveScale(3,
	                    CurveScale.ScaleOrientation.VERTICAL, false,true);
	        {
		        // The price scale has top, bottom and right margins but no left margin, since it
		        // sits on the right.
		        CurveLayout.ChartLayoutParams priceCurParams = new CurveLayout.ChartLayoutParams();
		        priceCurParams.topMargin = stroke1;
		        priceCurParams.bottomMargin = stroke1;
		        priceCurParams.rightMargin = stroke1;
		        priceCur.setParams(priceCurParams);
		        priceCur.setOwner((CurveElement) mdf9Layr);
		        // Symmetric mode, right alignment and label mode 1 are set only on this scale, not
		        // on the time scale.
		        priceCur.setSymmetric(true);
		        priceCur.setAlign(CurveScale.ScaleAlign.RIGHT);//右边的刻度
		        priceCur.setLabelMode(1);
		        priceCur.setTextSize((float) colors[55]);
		        cursor.addScale(priceCur);
	        }

	        // The time scale has margins on all four sides, and text mode is false here while the
	        // K-line pages pass true.
	        CurveScale timeCur = new CurveScale(2,
	                    CurveScale.ScaleOrientation.HORIZONTAL,
	                    true, false);
	        {
		        CurveLayout.ChartLayoutParams timeCurParams = new CurveLayout.ChartLayoutParams();
		        timeCurParams.topMargin = stroke1;
		        timeCurParams.bottomMargin = stroke1;
		        timeCurParams.rightMargin = stroke1;
		        timeCurParams.leftMargin = stroke1;
		        timeCur.setParams(timeCurParams);
		        timeCur.setOwner((CurveElement) mdf9Layr);
		        timeCur.setTextMode(false);
		        timeCur.setTextSize((float) colors[55]);
		        cursor.addScale(timeCur);
	        }

        // The root holds just the one layer.
        curveRootView.setOrientation(1);
        CurveLayout.ChartLayoutParams rootParams = new CurveLayout.ChartLayoutParams();
        rootParams.width = -1;
        rootParams.height = -1;
        curveRootView.setParams(rootParams);
        curveRootView.addChild(mdf9Layr);
	}
}
