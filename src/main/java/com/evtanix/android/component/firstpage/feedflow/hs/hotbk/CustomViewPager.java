/*
 * A ViewPager whose two touch entry points call the superclass inside try/catch. Any Exception
 * thrown there is dropped, and the event is reported as not handled.
 */
package com.evtanix.android.component.firstpage.feedflow.hs.hotbk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Starts false, so a thrown exception makes the method return false.
        boolean result = false;
        try {
            result = super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            result = super.onTouchEvent(ev);
        } catch (Exception e) {
        }
        return result;
    }
}
