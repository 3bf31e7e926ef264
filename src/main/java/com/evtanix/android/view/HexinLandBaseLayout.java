/*
 * Serves as a RelativeLayout base that records which tagged views a touch lands in and reports
 * that path with the gesture result. On each down it walks the view tree under the finger. For
 * views tagged "page" it appends the current page name, and for tags containing "hexintj_" it
 * appends the second underscore-separated part, joining the pieces with dots. On the matching up
 * it classifies the gesture as a swipe, a long press or the default, then passes the path, result
 * code, start time and start position to StatisticsUtil. Children are drawn only while the layout
 * is attached to a window.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.StatisticsUtil;
import unnamed.Logger2;

public class HexinLandBaseLayout extends RelativeLayout {
	private long downTime;
	private long downMillis;
	private int downY;
	private int downX;
	private int upY;
	private int upX;
	private StringBuffer pathBuffer = new StringBuffer();
	private boolean hexintjFlag;
	private boolean pageFlag;
	private int responseTime;
	private boolean attached = false;

	public HexinLandBaseLayout(Context context) {
		super(context);
	}

	public HexinLandBaseLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HexinLandBaseLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		pathBuffer = new StringBuffer();

		// The background comes from the theme at inflate time only.
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent motionevent) {
		try {
			boolean flag = false;
			int id = motionevent.getAction();
			int offsetX = (int) motionevent.getX();
			int offsetY = (int) motionevent.getY();
			switch (id) {
			case MotionEvent.ACTION_DOWN:
				hexintjFlag = false;
				pageFlag = false;
				pathBuffer.setLength(0);
				// Holds the start time in seconds from getActimeTime, while downMillis keeps
				// milliseconds for the long-press check.
				downTime = getActimeTime();
				downMillis = System.currentTimeMillis();
				downX = offsetX;
				downY = offsetY;
				findTouchTarget(this, motionevent);
				break;

			case MotionEvent.ACTION_UP:
				upX = offsetX;
				upY = offsetY;
				int swipeType = getSwipeDirection(downX, downY, upX, upY);
				flag = swipeType != -1;
				boolean longPressFlag = isLongPress(downMillis,
						System.currentTimeMillis());
				downMillis = 0;
				// A swipe takes precedence over a long press: the default is 5700, a long press
				// with no swipe gives 3, and a swipe gives its direction code.
				responseTime = 5700;
				if (!flag && longPressFlag) {
					responseTime = 3;
				}
				if (flag) {
					responseTime = swipeType;
				}
				// Both flags are set during the down traversal only when a page name or a hexintj
				// segment was appended. A touch that never passes through both kinds of tag
				// therefore records nothing.
				if (hexintjFlag && pageFlag
						&& pathBuffer.toString().trim().length() > 0) {
					StatisticsUtil.recordTouchPath(pathBuffer.toString(), responseTime,
							downTime, downX, downY);
				}
				break;
			}
			// This method returns true on every path, even when dispatch throws, so the layout
			// keeps claiming the rest of the gesture.
			super.dispatchTouchEvent(motionevent);
		} catch (Exception exception) {
			Logger2.logException(exception);
		}
		return true;
	}
	
	private boolean isLongPress(long l, long l1) {
		return l1 - l > (long) ViewConfiguration.getLongPressTimeout();
	}

	private int getSwipeDirection(int fromX, int fromY, int toX, int toY) {
		int minDistance = 5;
		int deltaX = toX - fromX;
		int deltaY = toY - fromY;
		if (deltaX * deltaX + deltaY * deltaY > minDistance * minDistance) {
			if (Math.abs(deltaX) > Math.abs(deltaY)) {
				if (deltaX > 0)
					return 9;
				else
					return 10;
			}
			if (deltaY > 0)
				return 7;
			else
				return 8;
		} else {
			return -1;
		}
	}

	/**
	 * Returns the whole seconds elapsed since a fixed reference time, parsed in the default time
	 * zone. It stays 0 if parsing fails.
	 */
	public long getActimeTime() {
		SimpleDateFormat simpledateformat = new SimpleDateFormat(
				"MM/dd/yyyy HH:mm:ss");
		long l = 0;
		try {
			Date date = simpledateformat.parse("01/01/2011 00:00:00");
			long l1 = date.getTime();
			long l2 = System.currentTimeMillis() - l1;
			l = l2 / 1000;
		} catch (Exception exception) {
		}
		return l;
	}

	/**
	 * 取得该坐标点的View对象
	 */
	private Object findTouchTarget(View view, MotionEvent motionevent) {
		int action = motionevent.getAction();
		float x = motionevent.getX();
		float y = motionevent.getY();
		float scrolledX = x + view.getScrollX();
		float scrolledY = y + view.getScrollY();
		Rect rect = new Rect();
		int xInt;
		int yInt;
		if (action == MotionEvent.ACTION_DOWN) {
			xInt = (int) scrolledX;
			yInt = (int) scrolledY;
			int childCount;
			if (view instanceof ViewGroup) {
				ViewGroup parentView = (ViewGroup) view;
				view = parentView;
				childCount = parentView.getChildCount();
				if (childCount == 0) {
					return view;
				}
				for (childCount--; childCount >= 0; childCount--) {
					View childView = parentView.getChildAt(childCount);
					if (childView != null
							&& childView.getVisibility() == View.VISIBLE
							|| childView.getAnimation() != null) {
						childView.getHitRect(rect);
						if (rect.contains(xInt, yInt)) {
							// Tags are checked on each hit child from the outer views inward, so
							// the path segments are appended from the outermost to the innermost.
							Object tag = childView.getTag();
							if (tag instanceof String) {
								String tagValue=(String)tag;
								if (tagValue.equals("page")) {
									String pageName = MiddlewareProxy
											.getUiManager().getCurrentPage().getPageName();
									if (pageName != null
											&& pageName.trim().length() > 0) {
										pageFlag = true;
										appendPath(pageName);
									}
								} else if (tagValue.indexOf("hexintj_") != -1) {
									// Example: the tag "hexintj_buy" splits into "hexintj" and
									// "buy", and "buy" is appended.
									String split[] = tagValue.split("_");
									if (split != null && split[1] != null
											&& split[1].trim().length() > 0) {
										hexintjFlag = true;
										appendPath(split[1]);
									}
								}
							}

							motionevent.setLocation(scrolledX - childView.getLeft(), scrolledY
									- childView.getTop());
							Object target = findTouchTarget(childView, motionevent);
							// 还原事件坐标
							motionevent.setLocation(x, y);
							if (target != null) {
								return target;
							} else {
								return childView;
							}
						}
					}
				}
				view = null;
			} else {
				int hitX = view.getLeft() + xInt;
				int hitY = view.getTop() + yInt;
				view.getHitRect(rect);
				if (!rect.contains(hitX, hitY)) {
					view = null;
				}
			}
		} else {
			view = null;
		}
		motionevent.setLocation(x, y);

		return view;
	}
	
	/**
	 * Puts a dot before every segment except the first. Example: appending "A" and then "buy"
	 * gives "A.buy".
	 */
	private void appendPath(String s) {
   	 if (pathBuffer.length() > 0) {
			pathBuffer.append(".");
		   }
			pathBuffer.append(s);
		   
	}

	/*
     * @see android.view.View#onAttachedToWindow()
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The attached flag, set here and cleared on detach, gates dispatchDraw.
        attached = true;
    }

    /*
     * @see android.view.View#onDetachedFromWindow()
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    /*
     * @see android.view.View#dispatchDraw(android.graphics.Canvas)
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
    	try {
    		if (attached) {
    	        super.dispatchDraw(canvas);
    		}
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

	/*
	 * @see android.view.View#dispatchWindowFocusChanged(boolean)
	 */
	@Override
	public void dispatchWindowFocusChanged(boolean hasFocus) {
		try {
			super.dispatchWindowFocusChanged(hasFocus);
		} catch (Exception e) {
			Logger2.logException(e);
		}
	}
}
