/*
 * Lets a vertical ScrollView hold horizontally scrolling children: it declines to intercept a drag
 * whose total horizontal travel since touch-down exceeds its total vertical travel, and it sets
 * vertical over-scroll to zero. ACTION_DOWN resets the stored position and the travel sums. Each
 * ACTION_MOVE adds its absolute x and y steps to those sums before they are compared.
 */
package com.evtanix.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class EmbedListScrollView extends ScrollView {
    /**
     * Position of the previous touch event, used to work out each move's step.
     */
    private float lastX = 0;

    private float lastY = 0;

    /**
     * Sums of absolute movement on each axis since the last ACTION_DOWN, so the decision rests on
     * the whole gesture rather than on a single step.
     */
    private float accumulatedDx;

    private float accumulatedDy;

    public EmbedListScrollView(Context context) {
        super(context);
    }

    public EmbedListScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmbedListScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Masking strips the pointer index bits, so multi-touch events still match the plain
        // action codes.
        int actionCode = ev.getAction() & MotionEvent.ACTION_MASK;
        if (actionCode == MotionEvent.ACTION_MOVE) {
            float x = ev.getX();
            float y = ev.getY();
            float dx = x - lastX;
            float dy = y - lastY;
            // Example: moves of (+6,-2) then (-5,+3) give sums 11 and 5, so the drag counts as
            // horizontal. Taking absolute values stops the two x steps from cancelling out.
            accumulatedDx += Math.abs(dx);
            accumulatedDy += Math.abs(dy);
            lastX = x;
            lastY = y;
            // Mostly horizontal drags are left to the embedded children
            if (accumulatedDx > accumulatedDy) {
                return false;
            }
        } else if (actionCode == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
            lastY = ev.getY();
            accumulatedDx = accumulatedDy = 0;
        }
        // Vertical drags and every other action go to the normal ScrollView logic, which may then
        // take over the gesture for vertical scrolling.
        return super.onInterceptTouchEvent(ev);
    }

    // Vertical over-scroll is disabled
    @Override
    @SuppressLint("NewApi")
    protected boolean overScrollBy(int deltaX, int deltaY,
            int scrollX, int scrollY,
            int scrollRangeX, int scrollRangeY,
            int maxOverScrollX, int maxOverScrollY,
            boolean isTouchEvent) {
        // Only maxOverScrollY is replaced, so horizontal over-scroll keeps the caller's limit.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, 0, isTouchEvent);
    }
}
