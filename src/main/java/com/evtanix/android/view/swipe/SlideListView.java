/*
 * List whose rows must be SlideViews. Each touch is forwarded to the row hit by the DOWN so it can
 * slide, and a short UP on a closed row posts a content click through a main-thread handler. A
 * detected tap is consumed here and never reaches the base list's onTouchEvent.
 */
package com.evtanix.android.view.swipe;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.uicomponents.HexinAbsListView;

import unnamed.Logger2;

/**
 * 滑动删除列表
 * 
 */
public class SlideListView extends HexinAbsListView {
	private SlideView focusedView;

	private int pressedPosition = -1;
	private int downX = 0;
	private int downY = 0;

	public SlideListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SlideListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlideListView(Context context) {
		super(context);
	}

	private OnContentViewClickListener clickListener;

	public void setOnContentViewClickListener(OnContentViewClickListener cl) {
		clickListener = cl;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean shouldStop = false;
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			clickHandler.removeMessages(1);
			pressedPosition = pointToPosition(x, y);
			Logger2.d("SlideListView", "postion=" + pressedPosition);
			if (pressedPosition != -1) {
				// pointToPosition gives an adapter position, so the first visible position is
				// subtracted to get the child index; a row that is not a SlideView throws.
				View myView = getChildAt(pressedPosition
						- getFirstVisiblePosition());
				if (myView instanceof SlideView) {
					focusedView = (SlideView) myView;
				} else {
					throw new IllegalArgumentException(
							"mFocusedItemView is not SwipeView");
				}
			}
			downX = x;
			downY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			boolean isClicked = true;
			int lastX = x - downX;
			int lastY = y - downY;

			if (focusedView != null) {
				isClicked = !focusedView.isOpened();
			}
			// Uses the same 20 px tap rule, but pressedPosition is not checked here, so the posted
			// position can be -1.
			if (isClicked && Math.abs(lastX) <= 20 && Math.abs(lastY) <= 20) {
				Message localMessage = Message.obtain();
				localMessage.what = 1;
				localMessage.arg1 = pressedPosition;
				clickHandler.sendMessage(localMessage);
				Logger2.d("SlideListView", "onclick");
				shouldStop = true;
			}
			break;
		}

		// With no row under the DOWN, focusedView still holds the previously pressed row and keeps
		// receiving events.
		if (focusedView != null) {
			focusedView.onRequireTouchEvent(event);
		}
		if (!shouldStop) {
			return super.onTouchEvent(event);
		} else {
			return true;
		}

	}

	public interface OnContentViewClickListener {
		public void onContentClick(int position);
	}

	/**
	 * Field initializers run at construction, before any touch arrives, so declaring this after
	 * its use is fine. Messages carry what 1 and the position in arg1.
	 */
	private Handler clickHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(android.os.Message message) {
			if (message.what == 1 && clickListener != null) {
				clickListener.onContentClick(message.arg1);
			}
		};
	};

}
