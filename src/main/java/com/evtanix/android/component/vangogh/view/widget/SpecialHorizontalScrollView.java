/*
 * A HorizontalScrollView whose touch interception can be switched from outside. While the flag is
 * set, every event with action code 2 is taken from the children; all other events get the normal
 * HorizontalScrollView decision.
 */
package com.evtanix.android.component.vangogh.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import java.util.HashMap;

/**
 * @title SpecialHorizontalScrollView
 */
public final class SpecialHorizontalScrollView extends HorizontalScrollView {
    /**
     * Off by default, and consulted on every intercept check.
     */
    private boolean intercept;
    private HashMap _$_findViewCache;

    public final boolean getIntercept() {
        return intercept;
    }

    public final void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    /**
     * intercept为true时拦截所有MOVE事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A cleared flag, a null event or any other action falls through to the superclass.
        return (!intercept || ev == null || ev.getAction() != 2)
        ? super.onInterceptTouchEvent(ev)
                : true;
    }

    public SpecialHorizontalScrollView(Context context) {
        super(context);
    }

    public SpecialHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecialHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void _$_clearFindViewByIdCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    /**
     * Caches found views by id; a null result is stored but reads as a miss, so the search repeats
     * on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View)_$_findViewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            _$_findViewCache.put(i, view);
        }
        return view;
    }
}
