/*
 * A ViewPager whose swipe paging can be turned off and whose one-argument setCurrentItem uses a
 * settable smooth-scroll flag.
 */
package com.evtanix.android.weituo.conditionorder.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 *  viewpager 可以设置是否可以滑动
 *  同样可以设置是否启用动画进行切换
 */
public class CustomViewPager extends ViewPager {
    private boolean scrollEnabled = true;
    private boolean clickAnima = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置viewpager是否支持滑动
     */
    public void setScroll(boolean scroll) {
        scrollEnabled = scroll;
    }

    /**
     * 设置viewpager是否启用动画进行切换
     */
    public void setClickAnima(boolean clickAnima) {
        this.clickAnima = clickAnima;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // When disabled, never intercept, so child views keep their touches.
        return scrollEnabled ? super.onInterceptTouchEvent(motionEvent) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // When disabled, still return true, so the touch is consumed but no page drag happens.
        return scrollEnabled ? super.onTouchEvent(motionEvent) : true;
    }

    @Override
    public void setCurrentItem(int item) {
        // clickAnima decides smooth scrolling here; direct calls to setCurrentItem(int, boolean)
        // bypass it.
        super.setCurrentItem(item, clickAnima);
    }
}
