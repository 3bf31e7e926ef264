/*
 * Vertical scroll container that lets horizontal gestures over an HXSlideListView reach the list,
 * so rows can swipe instead of the page scrolling. MOVE events add up absolute X and Y travel
 * since the DOWN to decide the direction. Separately, each scroll change checks how much of the
 * registered layoutView is visible and reports reaching or leaving its bottom to the listener;
 * setLayoutAndListener must be called for that to happen.
 */
package com.evtanix.android.view.swipe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 解决滑动的监听
 * 
 */
public class HXSlideScrollview extends ScrollView {
	// touch event lastX, lastY
	private float lastX = 0.0f;
	private float lastY = 0.0f;

	// distance to determine it's a sliding
	private float totalDeltaX;
	/**
	 * Sums absolute travel since DOWN, so zig-zag motion counts in full, e.g. +10 then -10 on X
	 * totals 20.
	 */
	private float totalDeltaY;

	/**
	 * 滚动监听接口
	 */
	public interface ScrollStateListener {
		public void onScrollReach();

		public void onScrollLeave();
	}

	private ScrollStateListener scrollStateListener;

	private View layoutView;

	public void setLayoutAndListener(View layoutView,
			ScrollStateListener scrollStateListener) {
		this.layoutView = layoutView;
		this.scrollStateListener = scrollStateListener;
	}

	public HXSlideScrollview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HXSlideScrollview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HXSlideScrollview(Context context) {
		super(context);
	}

	/**
	 * 在HXSlideListView上横向滑动时不拦截事件
	 * 
	 * 
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		switch (action) {
		case MotionEvent.ACTION_MOVE:
			float x = ev.getX();
			float y = ev.getY();
			float deltaX = Math.abs(x - lastX);
			float deltaY = Math.abs(y - lastY);
			lastX = x;
			lastY = y;
			totalDeltaX += deltaX;
			totalDeltaY += deltaY;
			// Horizontal-dominant travel over a list leaves the gesture with the children, e.g.
			// totals of X 12 and Y 5 over the list return false. Otherwise ScrollView decides as
			// usual.
			if (totalDeltaX > totalDeltaY
					&& isTouchOnSlideList(getChildAt(0), ev)) {
				return false;
			}
			break;
		case MotionEvent.ACTION_DOWN:
			lastX = ev.getX();
			lastY = ev.getY();
			totalDeltaX = totalDeltaY = 0;
			break;
		}
		return super.onInterceptTouchEvent(ev);

	}

	/**
	 * Visible bottom of layoutView at the last check where its top was unclipped; the direction of
	 * change decides reach versus leave.
	 */
	private int lastBottom;

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (layoutView != null) {
			Rect scrollBounds = new Rect();
			layoutView.getLocalVisibleRect(scrollBounds);
			int height = layoutView.getMeasuredHeight();
			if (scrollStateListener != null) {
				// getLocalVisibleRect is in layoutView's own coordinates, so top 0 means its top
				// edge is on screen. With a height of 700 the margin is 700/7 = 100, so a visible
				// bottom of 650 counts as near the bottom.
				if (scrollBounds.top == 0) {
					// 顶部完全可见，如果bottom的差值在高度的1/7以内，则判定为接近底部
					if (Math.abs(scrollBounds.bottom - height) < height / 7) {
						// bottom不小于上次的bottom视为触底，否则视为离开
						if (scrollBounds.bottom >= lastBottom) {
							scrollStateListener.onScrollReach();
						} else {
							scrollStateListener.onScrollLeave();
						}
					}
					lastBottom = scrollBounds.bottom;
				} else {
					// 否则部分不可见，判定未触底
					scrollStateListener.onScrollLeave();
				}
			}
		}

	}

	/**
	 * Offsets the point by this view's scroll, then scans the given view's children from last to
	 * first for an HXSlideListView that contains the point and is visible or animating. Other
	 * child types are skipped, an empty HXSlideListView ends the scan with false, and a non-group
	 * view gives false.
	 */
	private boolean isTouchOnSlideList(View view, MotionEvent ev) {
		// 将事件坐标加上自身的滚动偏移
		float oldX = ev.getX();
		float oldY = ev.getY();
		float newX = oldX + this.getScrollX();
		float newY = oldY + this.getScrollY();
		int x_2 = (int) (newX);
		int y_2 = (int) (newY);
		Rect localRect = new Rect();

		if (view instanceof ViewGroup) {
			ViewGroup groupView = (ViewGroup) view;
			int j = groupView.getChildCount();
			if (j == 0) {
				return false;
			} else {
				for (int i = j - 1; i >= 0; i--) {// 只关心最上面的子view
					View child = groupView.getChildAt(i);
					if (child instanceof HXSlideListView) {
						HXSlideListView listView = (HXSlideListView) child;
						if (listView.getChildCount() == 0) {
							return false;
						} else {
							listView.getHitRect(localRect);
							if (!localRect.contains(x_2, y_2)) {
								continue;
							} else {
								if (listView.getVisibility() == View.VISIBLE
										|| listView.getAnimation() != null) {
									return true;
								}
							}
						}
					} else {
						continue;
					}
				}
			}
		}
		return false;
	}

	@SuppressLint("NewApi")
	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// A vertical overscroll limit of 0 stops content being pulled past its edges; horizontal
		// limits pass through unchanged.
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
				scrollRangeX, scrollRangeY, maxOverScrollX, 0, isTouchEvent);
	}
}
