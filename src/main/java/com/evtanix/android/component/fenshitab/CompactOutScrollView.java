/*
 * Wraps ScrollView to log the raw action code of each intercepted and handled touch event through
 * Logger2, then defers to ScrollView unchanged.
 */
package com.evtanix.android.component.fenshitab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import unnamed.Logger2;

public class CompactOutScrollView extends ScrollView {
    public CompactOutScrollView(final Context context) {
        super(context);
    }

    public CompactOutScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        // getAction() can include pointer-index bits for multi-touch, so logged values may differ
        // from the plain ACTION_* constants.
        Logger2.debug("CompatScrollView_onInterceptTouchEvent():action=" + ev.getAction());
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        Logger2.debug("CompatScrollView_onTouchEvent():action=" + ev.getAction());
        return super.onTouchEvent(ev);
    }
}
