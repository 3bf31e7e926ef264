/*
 * A RelativeLayout whose first child can be dragged sideways with ViewDragHelper and is removed
 * once the drag goes far or fast enough. Touches reach the helper through onInterceptTouchEvent
 * and onTouchEvent. The callback measures how far the child has moved from the position recorded
 * in onLayout. On release it either removes the child and notifies RemoveCallback, or lays it back
 * at its original x without animation.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.view.MotionEventCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * 可以侧滑删除item
 */

public class DragDeleteLayout extends RelativeLayout {

	/**
	 * 记录原始位置
	 */
	private Point originPosition;
	/**
	 * 布局宽度测量值
	 */
	private int viewWidth;
	/**
	 * 记录拖动的偏移值
	 */
	private int dragOffsetX, dragOffsetY;
	/**
	 * 用一个需要滑动的view
	 */
	private View dragView;
	private RemoveCallback removeCallback;
	private ViewDragHelper dragHelper;
	/**
	 * tryCaptureView accepts any child, but release handling always acts on dragView, the first
	 * child.
	 */
	private ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			return true;
		}
		@Override
		public void onViewCaptured(View capturedChild, int activePointerId) {
			super.onViewCaptured(capturedChild, activePointerId);
			dragOffsetY = 0;
		}
		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			return left;
		}
		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			super.onViewPositionChanged(changedView, left, top, dx, dy);
			dragOffsetX = Math.abs(left - originPosition.x);
			// Keeps the largest single-step dx seen, a rightward speed proxy. It is reset when
			// a drag starts.
			dragOffsetY = dx > dragOffsetY ? dx : dragOffsetY;
		}
		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			super.onViewReleased(releasedChild, xvel, yvel);
			// Removal happens when horizontal travel exceeds half the layout width in either
			// direction, or when one rightward step exceeded 100 px. Example: a width of 600 needs
			// more than 300 px of travel.
			if (dragOffsetX > viewWidth / 2 || dragOffsetY > 100) {
				removeView(dragView);
				//item删除后回调接口
				if (removeCallback != null) {
					removeCallback.onRemove();
				}
			} else {
				// Snaps back in a single layout call; computeScroll is empty and no settle is
				// started, so there is no animation.
				dragView.layout(originPosition.x, dragView.getTop(),
						originPosition.x + dragView.getMeasuredWidth(), dragView.getBottom());
				invalidate();
			}
		}
		@Override
		public int getViewHorizontalDragRange(View child) {
			// A range above zero lets the helper's touch-slop check count horizontal movement as a
			// drag.
			return 1;
		}
	};

	public DragDeleteLayout(Context context) {
		this(context, null);
	}

	public DragDeleteLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DragDeleteLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		originPosition = new Point();
		dragHelper = ViewDragHelper.create(this, 1.0f, dragCallback);
	}

	public void setOnRemoveCallback(RemoveCallback callback) {
		this.removeCallback = callback;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int actionMasked = MotionEventCompat.getActionMasked(ev);
		boolean shouldIntercept = false;
		// Up and cancel end any drag in the helper and let the event pass on to the children.
		if (actionMasked == MotionEvent.ACTION_CANCEL || actionMasked == MotionEvent.ACTION_UP) {
			dragHelper.cancel();
			return false;
		} else {
			shouldIntercept = dragHelper.shouldInterceptTouchEvent(ev);
		}
		return shouldIntercept;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		dragHelper.processTouchEvent(event);
		// Consuming every event keeps the rest of the gesture coming here, so the helper sees each
		// move.
		return true;
	}

	@Override
	public void computeScroll() {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = getMeasuredWidth();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// Refreshes the snap-back position after each layout. dragView must not be null here, so
		// the layout needs a child when it is inflated.
		originPosition.x = dragView.getLeft();
		originPosition.y = dragView.getTop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		dragView = getChildAt(0);
	}

	public interface RemoveCallback {

		void onRemove();
	}
}
