/*
 * Adds up the vertical scroll distance of one touch gesture and reports the net total to an
 * optional listener when the finger lifts or the gesture is cancelled.
 */
package com.evtanix.android.component.firstpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class TodayHotScrollView extends ScrollView{
    //滑动偏移量
    private int scrollOffset = 0;

    public interface OnScrollOffsetListener{
        public void onOffsetChanged(int offsetValue);
    }

    private OnScrollOffsetListener listener = null;

    public TodayHotScrollView(Context context) {
        super(context);
    }


    public TodayHotScrollView(Context context,AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Signed deltas sum to the net travel: scrolling from 100 to 160 and then back to 140
        // gives 60 plus -20, which is 40.
        scrollOffset += (t-oldt);
    }

    public OnScrollOffsetListener getScrollOffsetListener() {
        return listener;
    }

    public void setScrollOffsetListener(OnScrollOffsetListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // A new press starts counting from zero; on up or cancel, the total is reset only when a
        // listener received it.
        if(ev.getAction()==MotionEvent.ACTION_DOWN){
            scrollOffset = 0;
        }else if(ev.getAction()==MotionEvent.ACTION_UP||ev.getAction()==MotionEvent.ACTION_CANCEL){
            if(listener!=null){
                listener.onOffsetChanged(scrollOffset);
                scrollOffset = 0;
            }
        }

        return super.onTouchEvent(ev);
    }
}
