/*
 * Horizontal row that slides left to uncover up to holderWidth pixels of trailing content. It is
 * driven by events its parent list forwards to onRequireTouchEvent, not by its own touch handling.
 * Drags set the scroll offset directly, and an UP or CANCEL settles it open or closed with a
 * Scroller animation advanced in computeScroll. The slide listener hears status 1 on DOWN and 0 or
 * 2 on release.
 */
package com.evtanix.android.view.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.Logger2;

public class SlideView extends LinearLayout {

	public interface OnSlideListener {

		// we can use the state to do something
		// care about the view
		public void onSlide(View view, int status);

	}

	/**
	 * Maximum scroll offset in pixels, i.e. how far the row opens; MOVE clamps the offset to
	 * 0..holderWidth.
	 */
	private int holderWidth = getResources().getDimensionPixelSize(
			R.dimen.selfcodedit_name_width);

	private Scroller scroller;
	private int downX = 0;
	private int downY = 0;
	private boolean canBeOpened = true;
	private OnSlideListener slideListener;
	protected int defaultBgColor = ThemeManager.getColor(getContext(),
			R.color.global_bg);

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SlideView(Context context) {
		super(context);
		init();
	}

	private void init() {
		scroller = new Scroller(getContext());
		setOrientation(LinearLayout.HORIZONTAL);
	}

	public void setHolderWidth(int width) {
		holderWidth = width;
	}

	public void setOnSlideListener(OnSlideListener onSlideListener) {
		slideListener = onSlideListener;
	}

	public void setCanBeOpened(boolean value) {
		canBeOpened = value;
	}

	public void goToDefault() {
		int scrollX = getScrollX();
		if (scrollX != 0) {
			smoothScrollTo(0, 0);
		}
	}

	public boolean isOpened() {
		int scrollX = getScrollX();
		// 判断, 并不是 scrollX > 0 . 有时会是有偏差的.
		return scrollX > 20;
	}

	public boolean isCanOpened() {
		return canBeOpened;
	}

	public void onRequireTouchEvent(MotionEvent event) {
		// Rows that cannot open ignore events entirely, including the pressed background.
		if (!canBeOpened) {
			return;
		}
		int x = (int) event.getX();
		int y = (int) event.getY();
		int scrollX = getScrollX();
		Logger2.d("SlideView", "x=" + x + "  y=" + y);

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			if (slideListener != null) {
				slideListener.onSlide(this, 1);
			}

			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// For example, with holderWidth 200 the threshold is 150. scrollX 160 opens to 200
			// with status 2, while scrollX 140 closes to 0 with status 0.
			int destX = 0;
			// 超过3/4就弹开
			if (scrollX - 0.75 * holderWidth > 0) {
				destX = holderWidth;
			}
			smoothScrollTo(destX, 0);
			if (slideListener != null) {
				slideListener.onSlide(this, destX == 0 ? 0 : 2);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaX = x - downX;
			int deltaY = y - downY;

			// Only moves at least twice as horizontal as vertical scroll the row. Dragging left
			// makes deltaX negative and raises scrollX, e.g. scrollX 50 with deltaX -30 gives 80.
			if (Math.abs(deltaX) >= Math.abs(deltaY) * 2) {
				int newScrollX = scrollX - deltaX;
				if (deltaX != 0) {
					if (newScrollX < 0) {
						newScrollX = 0;
					} else if (newScrollX > holderWidth) {
						newScrollX = holderWidth;
					}
					this.scrollTo(newScrollX, 0);
				}
			}

			break;

		}
		// These update after every event, so each MOVE delta is measured from the previous event.
		// Only differences are used, so the caller's coordinate frame does not matter.
		downX = x;
		downY = y;
		onViewTouchEvent(event);
	}

	private void smoothScrollTo(int destX, int destY) {
		int scrollX = getScrollX();
		int delta = destX - scrollX;
		// Duration is 3 ms per pixel, e.g. 60 px takes 180 ms; invalidate leads to computeScroll
		// running.
		scroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 3);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Applies the next animated offset each frame until the Scroller reports it has finished.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	public boolean onViewTouchEvent(MotionEvent event) {
		// getAction is not masked, so only plain DOWN, UP and CANCEL change the background;
		// subclasses override this to change press feedback.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
					R.drawable.list_item_pressed_bg));
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			setBackgroundColor(defaultBgColor);
			break;
		}

		return false;
	}
}
