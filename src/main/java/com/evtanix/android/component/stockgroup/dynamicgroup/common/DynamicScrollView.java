/*
 * A ScrollView whose scrolling can be switched off, which reports when it reaches the bottom and
 * can cap vertical overscroll at zero. enableScrolling and disableScrolling set a flag that both
 * touch methods read, and onScrollChanged calls the bottom listener when the last child's bottom
 * meets the visible bottom.
 */
package com.evtanix.android.component.stockgroup.dynamicgroup.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import unnamed.ScreenUtils;

public class DynamicScrollView extends ScrollView {
    public DynamicScrollView(Context context) {
        super(context);
    }

    public DynamicScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * While false, ACTION_DOWN is not handled and no touch is intercepted, so the view does not
     * take over a new gesture.
     */
    private boolean scrollEnabled = true;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean ret = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                ret = scrollEnabled && super.onTouchEvent(ev);
            }
            break;
            default:
                // Later events still go to ScrollView, so a gesture that began while enabled keeps
                // scrolling if scrolling is disabled mid-gesture.
                ret = super.onTouchEvent(ev);
                break;
        }
        return ret;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View view = getChildAt(getChildCount() - 1);
        // Example: child bottom 1500, view height 600, scrollY 900 gives diff 0 and fires
        // onReachBottom; any other offset does not.
        int diff = (view.getBottom() - (getHeight() + getScrollY()));
        if(diff == 0 && bottomListener != null) {
            bottomListener.onReachBottom();
        }
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // When ScreenUtils reports overscroll disabled, maxOverScrollY becomes 0, so vertical
        // overscroll is capped while horizontal limits pass through unchanged.
        return ScreenUtils.isOverScrollDisabled() ?
                super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, 0, isTouchEvent)
                : super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }


    public void enableScrolling() {
        this.scrollEnabled = true;
    }

    public void disableScrolling() {
        this.scrollEnabled = false;
    }

    /**
     * When null, reaching the bottom is ignored.
     */
    private OnBottomListener bottomListener;
    public void setOnBottomListener(OnBottomListener bottomListener) {
        this.bottomListener = bottomListener;
    }
    public interface OnBottomListener {
        public void onReachBottom();
    }
}
