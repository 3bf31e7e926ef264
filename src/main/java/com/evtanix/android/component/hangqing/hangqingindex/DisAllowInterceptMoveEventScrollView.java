/*
 * Lets a horizontal scroller claim touch gestures that land inside it from the page's HSContainer.
 * When attached, it registers itself as that container's intercept listener, found by id from the
 * root view, and it clears the registration when detached. The container can then ask
 * disallowIntercept about an event; a touch inside this view's bounds makes the parent stop
 * intercepting, so horizontal drags reach the scroller.
 */
package com.evtanix.android.component.hangqing.hangqingindex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.evtanix.android.component.hq.HSContainer;
import com.evtanix.plat.monitrade.R;

/**
 * 指数指标滚动条
 */
public class DisAllowInterceptMoveEventScrollView extends HorizontalScrollView implements HSContainer.OnInterceptTouchListener {

    public DisAllowInterceptMoveEventScrollView(Context context) {
        super(context);
    }

    public DisAllowInterceptMoveEventScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public DisAllowInterceptMoveEventScrollView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        HSContainer containers = findHSContainer();
        if (containers != null) {
            containers.setInterCeptTouchEventListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        HSContainer containers = findHSContainer();
        if (containers != null) {
            containers.setInterCeptTouchEventListener(null);
        }
    }

    /**
     * Returns true and asks the parent to stop intercepting only when the raw touch point lies
     * inside this view's rectangle, edges included. For example, a view at x 0 with width 300
     * accepts raw x values from 0 to 300.
     */
    @Override
    public boolean disallowIntercept(final MotionEvent ev) {
        boolean b = true;
        int[] location = new int[2];
        getLocationInWindow(location);
        int w = location[0] + getWidth();
        int h = location[1] + getHeight();
        float tscx = ev.getRawX();
        float tscy = ev.getRawY();
        if (tscx >= location[0] && tscx <= w && tscy >= location[1] && tscy <= h) {
            getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            b = false;
        }
        return b;
    }

    /**
     * Searches by id from the root view, so the container is found anywhere in the same window,
     * not only among ancestors. Returns null when no root is available.
     */
    private HSContainer findHSContainer() {
        View layout = getRootView();
        if (layout != null) {
            HSContainer containers = (HSContainer) layout.findViewById(R.id.hscontainer);
            return containers;
        }
        return null;
    }
}
