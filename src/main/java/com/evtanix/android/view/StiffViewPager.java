/*
 * ViewPager whose swipe paging can be switched off and whose page-change animation length can be
 * fixed. setScrollSpeed swaps the pager's private scroller for one that ignores the duration it is
 * asked for. canScroll gates both touch interception and touch handling.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import unnamed.Logger2;

public class StiffViewPager extends ViewPager {
    /**
     * When false, the pager ignores swipes, but page changes made in code still go through the
     * base ViewPager.
     */
    private boolean scrollEnabled = true;

    /**
     * Scroller that overrides the requested duration in both startScroll overloads; it uses 1500
     * ms until setDuration is called.
     */
    class ScrollSpeedScroller extends Scroller {
        private int duration = 1500;

        public ScrollSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public void setDuration(int duration2) {
            this.duration = duration2;
        }

        // Always uses the configured duration instead of the requested one
        public void startScroll(int x, int y, int dx, int dy, int duration2) {
            super.startScroll(x, y, dx, dy, this.duration);
        }

        /**
         * The four-argument overload also takes the fixed duration instead of Scroller's default.
         */
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }

    public StiffViewPager(Context context) {
        super(context);
    }

    public StiffViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * scrollStep is a duration in milliseconds, so a larger value gives a slower page change; the
     * AccelerateInterpolator starts slowly and speeds up. If the reflective lookup or assignment
     * throws, the exception is logged and the pager keeps its current scroller.
     */
    public void setScrollSpeed(int scrollStep) {
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            ScrollSpeedScroller scroller = new ScrollSpeedScroller(getContext(), new AccelerateInterpolator());
            scroller.setDuration(scrollStep);
            mScroller.set(this, scroller);
        } catch (Exception e) {
            Logger2.printStackTrace(e);
        }
    }

    public void canScroll(boolean scrollEnabled2) {
        this.scrollEnabled = scrollEnabled2;
    }

    public boolean isCanScroll() {
        return this.scrollEnabled;
    }

    /**
     * With scrolling disabled it returns false, so swipes are neither handled nor, through
     * onInterceptTouchEvent, taken away from child views.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.scrollEnabled) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.scrollEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }
}
