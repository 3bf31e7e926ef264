/*
 * An item view for a drag-sort list whose child can be dragged left, under touch control, to
 * uncover a handle area on the right. An outside caller passes each touch event and the item
 * position to onRequireTouchEvent. On a press it resets the gesture state and takes the slide
 * width from the child's handle. On a move it scrolls the child once the drag is mostly
 * horizontal. On release it snaps the child open or closed, animated by the Scroller that
 * computeScroll steps. The listener is told of state changes and handle clicks.
 */
package com.mobeta.android.dslv;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.Scroller;

import com.evtanix.plat.android.R;

import unnamed.HandleViewProvider;
import unnamed.Logger;

/**
 * Drag-sort item view whose single child can be slid to the left to reveal the handle area.
 */
public class DragSortItemViewLeftSlideable extends DragSortItemView implements HandleViewProvider {

	public SlideListener slideListener;
	public int slideWidth;
	public View rootChildView;
	/**
	 * Coordinates of the previous event, stored after every handled event so that each move
	 * computes its delta from them.
	 */
	public int lastX = 0;
	public int lastY = 0;
	public boolean canBeOpened = true;
	public int itemPosition = -1;
	/**
	 * 0 means no horizontal slide has been claimed in this gesture; 1 means one has, and it then
	 * stays 1 until the next press or release.
	 */
	public int slideState = 0;
	public Scroller scroller;
	public boolean clickListenerSet = false;

	/**
	 * Constructor for DragSortItemViewLeftSlideable
	 * 
	 * @param context
	 */
	public DragSortItemViewLeftSlideable(Context context) {
		super(context);
		// Default slide width, replaced on each press when the child reports a positive handle
		// width.
		slideWidth = getResources().getDimensionPixelSize(R.dimen.selfcodedit_name_width);
		scroller = new Scroller(getContext());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addView(View child) {
		super.addView(child);
		// The scrolling methods move this child's content, not this view itself.
		rootChildView = child;
	}

	protected void smoothScrollTo(int targetX, int targetY) {
		int scrollX = rootChildView.getScrollX();
		int deltaX = targetX - scrollX;
		// The animation lasts 3 ms per pixel, so a 200 px distance takes 600 ms.
		scroller.startScroll(scrollX, 0, deltaX, 0, Math.abs(deltaX) * 3);
		invalidate();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			// Moves the child to the next animated offset; postInvalidate asks for another frame,
			// which continues until the Scroller finishes.
			rootChildView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getHandleViewResId() {
		View child = getChildAt(0);
		if (child instanceof HandleViewProvider) {
			HandleViewProvider dragSortChild = (HandleViewProvider) child;
			int handleViewResId = dragSortChild.getHandleViewResId();
			// A non-positive id counts as no handle, and the method returns 0.
			if (handleViewResId > 0) {
				View handleView = findViewById(handleViewResId);
				if (handleView != null) {
					// The click listener is attached once per view and reads itemPosition when
					// clicked, so it follows the latest press.
					if (!clickListenerSet) {
						handleView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if (slideListener != null) {
									slideListener.onHandleClicked(itemPosition);
								}
							}
						});
						clickListenerSet = true;
					}
				}
				return handleViewResId;
			}
		}
		return 0;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getHandleViewWidth() {
		int width = 0;
		View child = getChildAt(0);
		if (child instanceof HandleViewProvider) {
			HandleViewProvider dragSortChild = (HandleViewProvider) child;
			width = dragSortChild.getHandleViewWidth();
		}
		return width;
	}

	public View getRootChildView() {
		return rootChildView;
	}

	public void goToDefault(boolean animated) {
		if (rootChildView.getScrollX() == 0) {
			return;
		}
		if (animated) {
			smoothScrollTo(0, 0);
		} else {
			rootChildView.scrollTo(0, 0);
			invalidate();
		}
	}

	public boolean isCanOpened() {
		return canBeOpened;
	}

	public boolean isOpened() {
		// Only a scroll of more than 20 px counts as opened, so a small leftover offset still
		// reads as closed.
		return rootChildView.getScrollX() > 20;
	}

	public void onRequireTouchEvent(MotionEvent ev, int position) {
		if (!isCanOpened()) {
			return;
		}

		int x = (int) ev.getX();
		int y = (int) ev.getY();
		int scrollX = rootChildView.getScrollX();
		Logger.log("DragSortItemViewLeftSlideable", "x=" + x + "  y=" + y);

		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			slideState = 0;
			itemPosition = position;

			// sets up the handle click listener if not done yet
			getHandleViewResId();

			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			int handleWidth = getHandleViewWidth();
			if (handleWidth > 0) {
				slideWidth = handleWidth;
			}
			if (slideListener != null) {
				slideListener.onSlideStateChanged(this, position, 1);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			slideState = 0;
			int des;
			// With a slide width of 200, a release past 150 px opens fully to 200; otherwise the
			// child closes to 0.
			double tmpScrollX = scrollX - slideWidth * 0.75;
			if (tmpScrollX > 0) {
				des = slideWidth;
			} else {
				des = 0;
			}
			smoothScrollTo(des, 0);
			if (slideListener != null) {
				// This uses the snap target, so the state reports where the item will settle, not
				// where the drag was released.
				int state = des != 0 ? 2 : 0;
				slideListener.onSlideStateChanged(this, position, state);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int dx = x - lastX;
			int dy = y - lastY;
			if (slideState == 0) {
				// A slide is claimed only when horizontal movement is more than twice the vertical
				// movement.
				if (Math.abs(dx) > Math.abs(dy) * 2) {
					slideState = 1;
				}
			}
			if (slideState == 1) {
				ViewParent parent = getParent();
				if (null != parent) {
					// Stops the parent list from taking the rest of the gesture once the slide is
					// claimed.
					parent.requestDisallowInterceptTouchEvent(true);
				}
				// Moving the finger left makes dx negative and raises the scroll: from 50 with dx
				// -30 it becomes 80, clamped to the range 0 to slideWidth.
				int tmpX = Math.max(0, Math.min(scrollX - dx, slideWidth));
				if (dx != 0) {
					rootChildView.scrollTo(tmpX, 0);
				}
			}
			break;
		default:
			break;
		}
		lastX = x;
		lastY = y;
	}

	/**
	 * 设置为false的控件不能滑动
	 *
	 * @param canBeOpened
	 */
	public void setCanBeOpened(boolean canBeOpened) {
		this.canBeOpened = canBeOpened;
	}

	/**
	 * 设置Item position
	 *
	 * @param position
	 *            position
	 */
	public void setItemPosition(int position) {
		itemPosition = position;
	}

	public void setOnSlideListener(SlideListener slideListener) {
		this.slideListener = slideListener;
	}

	public boolean shouldRequestDisallowInterceptTouchEvent() {
		return slideState == 1 ? true : false;
	}

	/**
	 * 滑动过程中某些动作状态变化
	 *
	 */
	public interface SlideListener {
		/**
		 * Callback when the handle view is clicked
		 *
		 * @param position
		 *            Item position
		 */
		void onHandleClicked(int position);

		/**
		 * Callback when slide state changed
		 *
		 * @param view
		 *            View
		 * @param position
		 *            Item position
		 * @param slideState
		 *            Slide state could be 0, 1 and 2, 0: closed, 1: touch down, 2: opened
		 */
		void onSlideStateChanged(View view, int position, int slideState);
	}
}
