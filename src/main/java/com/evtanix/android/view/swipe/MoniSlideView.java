/*
 * SlideView whose onViewTouchEvent does nothing, so pressing a row leaves its background
 * unchanged; resetPosition snaps it shut without animation.
 */
package com.evtanix.android.view.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 按下时不改变背景的滑动view
 * 
 */
public class MoniSlideView extends SlideView {

	public MoniSlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MoniSlideView(Context context) {
		super(context);
	}

	@Override
	public boolean onViewTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		default:
			break;
		}

		return false;
	}

	public void resetPosition() {
		scrollTo(0, 0);
	}
}
