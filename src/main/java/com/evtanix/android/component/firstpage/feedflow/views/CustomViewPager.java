/*
 * A ViewPager that tracks whether it is dragging or settling, and watches touch gestures for
 * horizontal swipes. init runs from both constructors: it reads the paging touch slop and
 * registers the view's own page-change listener, which keeps isDragging current.
 * dispatchTouchEvent records the down point. On each later move that passes the slop and is more
 * horizontal than vertical, it consults the optional OnInterceptTouchListener, but only while the
 * pager is not dragging. Every event is then handed to the normal ViewPager dispatch.
 */
package com.evtanix.android.component.firstpage.feedflow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
        init();
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    //首页需要一个中断事件传递的条件
    private OnInterceptTouchListener interceptTouchListener;

    public void setOnInterceptTouch(OnInterceptTouchListener listener) {
        this.interceptTouchListener = listener;
    }

    /**
     * Callback set by the home page; returning true from notInterceptTouch makes
     * shouldInterceptTouch report false.
     */
    public interface OnInterceptTouchListener {
        boolean notInterceptTouch(MotionEvent event);
    }

    private float downX;
    private float downY;
    /**
     * Scaled paging touch slop in pixels, read once in init; a horizontal move must exceed it
     * before the listener is consulted.
     */
    private int touchSlop;
    private boolean isDragging = false;

    // 创建OnPageChangeListener
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // 拖拽和惯性滑动都视为拖拽中
            if (state != ViewPager.SCROLL_STATE_IDLE) {
                // Dragging and settling both count, so a fling that continues after the finger
                // lifts still reads as dragging until the pager is idle.
                isDragging = true;
            } else {
                isDragging = false;
            }
        }
    };


    private void init() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();
        addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Later moves are measured from this point for the whole gesture, not from the
                // previous move.
                downX = ev.getX();
                downY = ev.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float currentX = ev.getX();
                float currentY = ev.getY();

                float dx = currentX - downX;
                float dy = currentY - downY;

                // Example: with a slop of 16, dx=20 and dy=12 qualifies; dx=20 and dy=25 does not,
                // because the gesture is more vertical than horizontal.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    // 满足横向滑动的触发条件
                    if (!isDragging) {
                        // viewpager没有处于拖拽或滑动时才询问是否拦截
                        shouldInterceptTouch(ev);
                    }
                }

                break;
            }

            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    // 是否viewpager正在拖拽中.
    // 这里可以拓展为是否viewpager处于拖拽或正在滑动中.
    public boolean isDragginOrFling() {
        return isDragging;
    }

    private boolean shouldInterceptTouch(MotionEvent event) {
        // True when no listener is set, or when the listener does not veto this event.
        return interceptTouchListener == null || !interceptTouchListener.notInterceptTouch(event);
    }
}
