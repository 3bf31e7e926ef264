/*
 * Draws a mask-coloured layer over the text view while a touch is pressed. onTouchEvent sets or
 * clears the pressed flag and invalidates, and onDraw paints the layer over the normal text when
 * both pressed and needMask are true. The mask colour is read through ThemeManager in the
 * three-argument constructor and in onFinishInflate.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

public class TextViewWithMask extends TextView {

	private int maskAlpha;
	private int maskRed;
	private int maskGreen;
	private int maskBlue;
	private boolean needMask = true;
	private boolean pressed = false;
	
	public TextViewWithMask(Context context) {
		super(context);
	}

	public TextViewWithMask(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public TextViewWithMask(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		setMaskColor(R.color.moni_mask);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setMaskColor(R.color.moni_mask);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(needMask && pressed){//按下时才会绘制遮罩
			canvas.drawARGB(maskAlpha, maskRed, maskGreen, maskBlue);
		}
	}
	
	/**
	 * Turning this off stops the layer from being drawn, while pressed is still tracked.
	 */
	public void setNeedMask(boolean need) {
		this.needMask = need;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Down sets the flag and up, cancel or outside clear it, each followed by a redraw. The
		// event still reaches TextView, so clicks behave as usual.
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			pressed = true;
			invalidate();
		}
		if(event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			pressed = false;
			invalidate();
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Takes a colour resource id and resolves it through ThemeManager for the current theme.
	 */
	public void setMaskColor(int i) {
		int argb = ThemeManager.getColor(getContext(), i);
		setMaskArgb(argb);
	}
	
	private void setMaskArgb(int argb) {
		maskAlpha = (argb & 0xFF000000) >> 24;
		maskRed = (argb & 0x00FF0000) >> 16;
		maskGreen = (argb & 0x0000FF00) >> 8;
		maskBlue = argb & 0x00FF00FF;
	}
}
