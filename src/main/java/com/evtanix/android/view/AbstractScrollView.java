/*
 * Tracks which section top the vertical scroll offset has passed, and asks subclasses to show or
 * dismiss a top view to match. It also decides which move gestures to leave to child views.
 * onScrollChanged feeds updateTopViewForScroll, which uses findViewTopIndex; that first calls
 * initViewTops so the subclass can refresh viewTops. On DOWN, onInterceptTouchEvent records the
 * header hit and the start point. On MOVE it decides the direction once, and the direction is then
 * passed to the intercept listeners.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.ScrollDisableListener;

public abstract class AbstractScrollView extends NestedScrollView implements ScrollDisableListener{
	
	protected CurveSurfaceView curveView;
    protected ViewGroup fiveLevelPanel;
    protected ViewGroup tenLevelPanel;
    protected boolean topViewMode;
    protected boolean topViewShown;
    /**
     * Section tops as scroll offsets in ascending order, filled by subclasses in initViewTops. The
     * search stops at the first top above the offset, so the order matters.
     */
    protected int[] viewTops;
    
	/**
	 * Set on DOWN when the touch starts on a header panel. While it is true, MOVE events are not
	 * intercepted, so the child keeps the gesture. It is cleared on UP or CANCEL.
	 */
	private boolean touchHit;
    private int currentViewIndex;
    private View.OnTouchListener touchListener;
    private int touchSlop;
    /**
     * Raw start point of the gesture. Both are reset to 0 once the direction is decided, so the
     * check runs only once per gesture.
     */
    private float downX = 0;
    private float downY = 0;
    private boolean horizontalGesture = false;
    private boolean scrollListenerDisabled = false;
    private ArrayList<InterceptTouchListener> interceptListeners;

	public AbstractScrollView(Context context) {
		super(context);
		initTouchSlop();
	}

	public AbstractScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTouchSlop();
	}

	public AbstractScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTouchSlop();
	}
	
	private void initTouchSlop() {
		ViewConfiguration conf = ViewConfiguration.get(getContext());
		touchSlop = conf.getScaledTouchSlop();
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Raw screen coordinates, so they can be compared with the getLocationOnScreen values in
		// isPointInView.
		final int touchX = (int)ev.getRawX();
		final int touchY = (int)ev.getRawY();
		switch(ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchHit = isTouchOnHeader(touchX, touchY);
			if (touchListener != null) {
				// The listener given to setOnTouchListener only ever sees DOWN events, delivered
				// from here.
				touchListener.onTouch(this, ev);
			}
			downX = touchX;
			downY = touchY;
			break;
		case MotionEvent.ACTION_MOVE:
			if (downX != 0 && downY != 0) {
				final float dx = Math.abs(touchX - downX);
				final float dy = Math.abs(touchY - downY);
				if (dx > touchSlop || dy > touchSlop) {
					// A gesture counts as horizontal only when the x distance is more than twice
					// the y distance. dx=30, dy=10 is horizontal; dx=30, dy=20 is not.
					horizontalGesture = dx > dy * 2;
					// 只判斷一次
					downX = 0;
					downY = 0;
				}
			}
			// Returning false leaves the move with the child. This happens for a horizontal drag
			// while scrolling is disabled, for a listener that claims the event, or for a touch
			// that started on a header.
			if ((horizontalGesture && scrollListenerDisabled) 
				|| dispatchInterceptListeners(ev)
				|| touchHit) {
				return false;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touchHit = false;
			horizontalGesture = false;
			break;
		default:
			break;
		}
		// Every other case goes to NestedScrollView, including DOWN and UP, so its own drag state
		// stays in step.
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public void onDisableScrollViewScrollListener(boolean disable) {
		// Only affects horizontal gestures in onInterceptTouchEvent.
		scrollListenerDisabled = disable;
	}
	
	 public void setHasShowTopView(boolean hasShow) {
	    	this.topViewShown = hasShow;
	    }
	    
	private boolean isTouchOnHeader(int touchX, int touchY) {
		return isTouchOnFiveLevel(touchX, touchY) 
				|| isTouchOnTenLevel(touchX, touchY)
				|| isTouchOnPricePanel(touchX, touchY);
	}
	
	private boolean isTouchOnPricePanel(int touchX, int touchY) {
		// Uses adjust=true, so a panel not yet laid out takes its size from page_gg_center_right.
		// It is a hit when there is no head_wudang label, or when the price button exists and is
		// GONE.
		if (isPointInView(tenLevelPanel, touchX, touchY, true)) {
			View priceButton = findViewById(R.id.page_gg_price_button);
			TextView headTextView = (TextView)findViewById(R.id.head_wudang);
			if (headTextView == null || (priceButton != null && priceButton.getVisibility() == View.GONE)) {
				return true;
			}
		}
		return false;
	}

	private boolean isTouchOnTenLevel(int touchX, int touchY) {
		if (isPointInView(fiveLevelPanel, touchX, touchY, false)) {
			TextView headTextView = (TextView)findViewById(R.id.head_wudang);
			// Hit only when the head_wudang label reads exactly this text.
			if (headTextView != null && headTextView.getText().toString().equals("十档")) {
				return true;
			}
		}
		return false;
	}

	private boolean isTouchOnFiveLevel(int touchX, int touchY) {
		if (isPointInView(fiveLevelPanel, touchX, touchY, false)) {
			TextView headTextView = (TextView)findViewById(R.id.head_wudang);
			if (headTextView != null && headTextView.getText().toString().equals("五档")) {
				View mxIndicator = findViewById(R.id.indicator_mx);
				View wdIndicator = findViewById(R.id.indicator_wd);
				// Also requires indicator_mx to be visible and indicator_wd to exist but not be
				// visible.
				if (mxIndicator != null && mxIndicator.getVisibility() == View.VISIBLE
						&& wdIndicator != null && wdIndicator.getVisibility() != View.VISIBLE) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Both edges are inclusive: a view at x=100 with width 50 accepts touchX from 100 through 150.
	 * A null view never matches.
	 */
	protected boolean isPointInView(View view, int touchX, int touchY, boolean adjust) {
		boolean ret = true;
		if (view == null) {
			return false;
		}
		int[] locations = new int[2];
		view.getLocationOnScreen(locations);
		int x = locations[0];
		int y = locations[1];
		int width = view.getWidth();
		int height = view.getHeight();
		if ((width == 0 || height == 0) && adjust) {
			View centerRight = findViewById(R.id.page_gg_center_right);
			width = centerRight != null 
					? centerRight.getWidth() : width;
			height = centerRight != null 
					? centerRight.getHeight() : height;
			
		}
		//判断点(touchX,touchY)是否在当前view上
		if(touchX < x
		    || touchX > (x + width)
		    || touchY < y
		    || touchY > (y + height)){
			ret = false;
		}
		return ret;
	}
	
	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Only the vertical offset decides which section is active.
		updateTopViewForScroll( t);
	}

	@Override
	public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
		// Passes the typed nested call to the base implementation with its scroll type.
		super.onNestedPreScroll(target, dx, dy, consumed, type);
	}

	/**
	 * With viewTops {100, 400}: t=50 gives -1, which dismisses the top view if it is marked shown.
	 * t=250 gives 0 and calls showTopView(0); t=400 gives 1 and calls showTopView(1). The
	 * callbacks fire only when the index changes, but notifyCurrentViewMode is called on every
	 * scroll.
	 */
	protected void updateTopViewForScroll(int t) {
		final int viewIndex = findViewTopIndex(t);
		topViewMode = viewIndex >= 0;
		notifyCurrentViewMode(topViewMode);
		if (viewIndex != currentViewIndex) {
			// The shown flag can also be set from outside through setHasShowTopView, and dismissal
			// depends on it.
			if(viewIndex == -1 && topViewShown) {
				topViewShown = false;
				dismissTopView(viewIndex);
			}else if (viewIndex >= 0) {
				topViewShown = true;
				showTopView(viewIndex);
			}
			currentViewIndex = viewIndex;
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A listener that claims the event makes the view return false for any action, not just
		// MOVE.
		if(dispatchInterceptListeners(ev)){
			return false;
		}
		
		return super.onTouchEvent(ev);
	}
	
	/**
	 * Returns the index of the top equal to t, or of the last top below t. It returns -1 when t is
	 * below the first top or there are no tops. With {100, 400}: t=100 gives 0, t=399 gives 0,
	 * t=500 gives 1.
	 */
	protected int findViewTopIndex(int t) {
		int index = -1;
		// 子类在initViewTops中更新viewTops
		initViewTops();
		if (viewTops != null && viewTops.length != 0) {
			int top = 0;
			for (int i = 0; i < viewTops.length; i++) {
				top = viewTops[i];
				if (t < top && i == 0) {
					break;
				}
				if (t > top) {
					index = i;
				} else if (t == top) {
					return i;
				} else if (t < top) {
					break;
				}
			}
		}
		return index;
	}
	
	public boolean isTopViewMode() {
		return topViewMode;
	}
	
	/**
	 * super is not called, so the listener is only stored here and invoked from
	 * onInterceptTouchEvent.
	 */
	@Override
	public void setOnTouchListener(View.OnTouchListener l) {
		touchListener = l;
	}

	public void removeOnTouchListener() {
		touchListener = null;
	}
	
	/**
	 * findViewTopIndex ignores the returned array and reads the viewTops field, so implementations
	 * must assign it.
	 */
	public abstract int[] initViewTops();
	
	public abstract void showTopView(int index);
	
	public abstract void dismissTopView(int index);
	
	/**
	 * Empty hook, called on every scroll change with whether an index was found.
	 */
	public void notifyCurrentViewMode(boolean isTopMode) {}

	public interface InterceptTouchListener {
		/**
		 * scrolling receives the horizontal-gesture flag decided during MOVE, not whether the view
		 * is scrolling.
		 */
		public boolean onInterceptTouchEvent(AbstractScrollView view, MotionEvent ev, boolean scrolling);
	}
	
	/**
	 * The list is created on first use. A listener already present, by equals, is not added twice.
	 */
	public void addOnInterceptTouchListener(InterceptTouchListener listener) {
		if (interceptListeners == null) {
			interceptListeners = new ArrayList<AbstractScrollView.InterceptTouchListener>();
		}
		if (!interceptListeners.contains(listener)) {
			interceptListeners.add(listener);
		}
	}
	
	public void removeOnInterceptTouchListener(InterceptTouchListener listener) {
		if (interceptListeners != null) {
			interceptListeners.remove(listener);
		}
	}
	
	/**
	 * Stops at the first listener that returns true; later listeners are not asked.
	 */
	boolean dispatchInterceptListeners(MotionEvent event){
		if (interceptListeners == null || interceptListeners.isEmpty()) {
			return false;
		}
		Iterator<InterceptTouchListener> iterator = interceptListeners.iterator();
		while(iterator.hasNext()){
			if(iterator.next().onInterceptTouchEvent(this, event, horizontalGesture)){
				return true;
			}
		}
		return false;
	}
}
