/*
 * Provides a horizontal scroll view that settles touch conflicts with its parent and reports
 * scrolling. On a press it stops the parent from intercepting. On a move that is mostly vertical
 * it hands control back, so an enclosing vertical scroller can take over. Every scroll change goes
 * to two optional listeners: one gets all four offsets, the other only the current horizontal
 * offset.
 */
package com.evtanix.android.component.fenshitab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import unnamed.ScrollChangedListener;

public class CompactHorizontalScrollView extends HorizontalScrollView {
	/**
	 * Press position in this view's own coordinates. Each later ACTION_MOVE measures its
	 * displacement from here.
	 */
	private int downX;
	private int downY;
	
	public static final String TAG = "CompactHorizontalScrollView";
	private ScrollChangedListener scrollChangedListener;
	private ScrollPositionListener scrollListener;
	public interface ScrollPositionListener {
        void getScrollX(int scrollX);
    }
	
	 public CompactHorizontalScrollView(final Context context, final AttributeSet attrs, final int defStyle) {
	        super(context, attrs, defStyle);
	    }

	    public CompactHorizontalScrollView(final Context context, final AttributeSet attrs) {
	        super(context, attrs);
	    }

	    public CompactHorizontalScrollView(final Context context) {
	        super(context);
	    }
	    
	    @Override
	    public boolean onInterceptTouchEvent(MotionEvent ev) {
	    	int x = (int) ev.getX();
	    	int y = (int) ev.getY();
	    	switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Claims the gesture at once, so a parent cannot take it before a direction is
				// known.
				getParent().requestDisallowInterceptTouchEvent(true);
				downX = x;
				downY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				int moveX = x - downX;
				int moveY = y - downY;
				// Example: a drag of dx=5, dy=20 gives 5 < 20, so the parent may intercept again.
				// Equal displacements keep the parent blocked.
				if (Math.abs(moveX) < Math.abs(moveY)) {
					getParent().requestDisallowInterceptTouchEvent(false);
				}
				break;
			}
	        // This method only changes the parent's permission. Whether this view itself
	        // intercepts is still decided by HorizontalScrollView.
	        return super.onInterceptTouchEvent(ev);
	    }
	    
	    @Override
		protected void onScrollChanged(int l, int t, int oldl, int oldt) {
			super.onScrollChanged(l, t, oldl, oldt);
	        if (scrollChangedListener != null){
				scrollChangedListener.onScroll(l, t, oldl, oldt);
			}
	        if(scrollListener != null){
	            // This listener gets only getScrollX(), with no previous values, so it cannot tell
	            // the scroll direction from this call.
	            scrollListener.getScrollX(getScrollX());
	        }
		}
		
		public void setmOnScrollChangedListener(ScrollChangedListener _listener){
			scrollChangedListener = _listener;
		}
		
		public void setOnScrollListener(ScrollPositionListener scrollListener) {
		    this.scrollListener = scrollListener;
		}
}
