/*
 * A ScrollView with an extra Scroller that moves the content to a target position over a
 * caller-chosen duration. smoothScrollbyDuration starts the Scroller and requests a redraw.
 * computeScroll then applies one step per frame until the Scroller finishes, and any touch event
 * stops it at once.
 */
package com.evtanix.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;
import android.widget.Scroller;

/**
 * <pre>
 * desc   : 可以调整滑动时长的ScrollView
 * </pre>
 */

public class SpeedControlScrollView extends ScrollView {

    private Scroller scroller;

    public SpeedControlScrollView(Context context) {
        super(context);
        initScroller(context);
    }

    public SpeedControlScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    public SpeedControlScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScroller(context);
    }

    private void initScroller(Context context) {
        scroller=new Scroller(context);
    }
    /**
     * 通过Scroller类控制view的实现类的滚动
     *
     * @param destX 滚动的目标X坐标
     * @param destY 滚动的目标Y坐标
     * @param duration 滚动的时长  毫秒
     */
    public void smoothScrollbyDuration(int destX, int destY,int duration){
        int scrollX=getScrollX();
        // Scroller takes a start point and a distance, so the targets become offsets. For example,
        // at scrollY 200 a destY of 500 gives dy 300.
        int delta=destX-scrollX;
        int deltaY=destY-getScrollY();
        startScroll(delta,deltaY,duration);
    }
    private void startScroll(int dx, int dy, int duration) {
        scroller.startScroll(getScrollX(), getScrollY(), dx, dy, duration);
        // Invalidating leads to a draw pass, which calls computeScroll to apply the first step.
        invalidate();
    }
    @Override
    public void computeScroll() {
        //判断Scroller是否执行完毕
        if (scroller.computeScrollOffset()){
            // Each step requests another frame until computeScrollOffset reports that the duration
            // has elapsed.
            scrollTo(scroller.getCurrX(),scroller.getCurrY());
            postInvalidate();
        }
        // The base ScrollView still runs its own scroll handling after this Scroller's step.
        super.computeScroll();
    }
    /**
     * 手指触碰时，取消惯性滚动
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Stopping the Scroller first keeps later computeScroll calls from pulling the content
        // away from the finger.
        scroller.forceFinished(true);
        return super.onTouchEvent(ev);
    }
}
