package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A scroll view holding a list: on each touch it asks its listener whether the list inside should
 * take the gesture, and then leaves the gesture to it.
 */
public class NestListScrollView extends ScrollView {
    /**
     * With no listener this works as a plain ScrollView.
     */
    private InterceptScrollListener listener;
    private float lastY;

    public NestListScrollView(Context context) {
        super(context);
    }

    public NestListScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInterceptScrollListener(InterceptScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (listener != null) {
            boolean childTakes;
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                lastY = ev.getY();
                childTakes = listener.onInterceptScrollListener(0, true);
            } else {
                // The finger moving up (smaller y) gives 1; equal y counts as -1.
                int direction = ev.getY() < lastY ? 1 : -1;
                lastY = ev.getY();
                childTakes = listener.onInterceptScrollListener(direction, false);
            }
            if (childTakes) {
                // super still sees the event so ScrollView's tracking of the gesture stays
                // current, but false leaves the event to the child.
                super.onInterceptTouchEvent(ev);
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /** Decides whether the list inside takes a touch (direction 1 scrolls down, -1 up, 0 on touch down). */
    public interface InterceptScrollListener {
        boolean onInterceptScrollListener(int direction, boolean isTouchDown);
    }
}
