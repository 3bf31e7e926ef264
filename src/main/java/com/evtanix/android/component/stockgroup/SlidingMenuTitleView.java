/*
 * Draws a title icon of three horizontal bars whose lower two bars narrow or widen with a percent,
 * tied to a sliding menu's state. The paint and bar sizes are set only in onFinishInflate, so
 * drawing needs the view to be inflated from a layout first. setDrawPercent rescales the bars and
 * requests a redraw.
 */
package com.evtanix.android.component.stockgroup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import unnamed.ScreenUtils;

public class SlidingMenuTitleView extends View {
	
	private Paint paint;
	
	private float barHeight;
	
	private float barOffset;
	
	private float firstBarScale = 1.0f;
	
	private float secondBarScale = 1.0f;
	
	public SlidingMenuTitleView(Context context) {
		super(context);
	}

	public SlidingMenuTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlidingMenuTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		paint = new Paint();
		paint.setColor(ThemeManager.getColor(getContext(), R.color.stockgroup_slidingmenu_title_color));
		// The bar is 1.3 times the screen density in pixels and the gap is five bars, so density 2
		// gives 2.6 px bars 13 px apart.
		barHeight = ScreenUtils.getScreenDensity(MiddlewareProxy.getCurrentActivity()) * 1.3f;
		barOffset = barHeight * 5.0f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The top bar always spans the full padded width.
		canvas.drawRect(getPaddingLeft(), getVerticalCenterPosition() - barOffset, getWidth() - getPaddingRight(), getVerticalCenterPosition() - barOffset + barHeight, paint);
		canvas.drawRect(getPaddingLeft(), getVerticalCenterPosition(), getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * firstBarScale, getVerticalCenterPosition() + barHeight, paint);
		canvas.drawRect(getPaddingLeft(), getVerticalCenterPosition() + barOffset, getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * secondBarScale, getVerticalCenterPosition() + barOffset + barHeight, paint);
	}
	
	private float getVerticalCenterPosition() {
		// Integer division, so a height of 101 gives 50.
		return getHeight() / 2;
	}
	
	public void setDrawPercent(float percent){
		// Out-of-range values are ignored and keep the previous scales.
		if(percent < 0.0f || percent > 1.0f){
			return;
		}
		// Percent 0 gives 75% and 45% of the width; percent 1 gives full width for both bars.
		firstBarScale = 0.75f + 0.25f * percent;
		secondBarScale = 0.45f + 0.55f * percent;
		postInvalidate();
	}
	
	public void resetDrawPercent(SlidingMenu menu){
		if (menu != null) {
			// An open menu shortens the bars and a closed one restores full width; a null menu
			// changes nothing.
			if (menu.isMenuShowing()) {
				setDrawPercent(0f);
			} else {
				setDrawPercent(1f);
			}
		}
	}
}
