/*
 * Horizontal function scroller that shares touch gestures with a vertically scrolling parent. On
 * ACTION_DOWN it stops the parent from intercepting and records the touch point. On each
 * ACTION_MOVE whose vertical distance from that point exceeds the horizontal one, it lets the
 * parent intercept again, so the parent can take the vertical scroll.
 */
package com.evtanix.android.component.hangqing.hushen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.component.function.HorizontalFunctionScrollView;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * 热门板块上下滑动场景冲突解决
 * 手指按下时禁止父容器拦截事件，
 *      如果手指上下滑动，则交给父容器处理，
 *      如果左右滑动则由自己接手事件
 */

public final class HotBlockHorizontalScrollView extends HorizontalFunctionScrollView {
    public HotBlockHorizontalScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkParameterIsNotNull(motionEvent, "ev");
        int xTmp = (int) motionEvent.getX();
        int yTmp = (int) motionEvent.getY();
        switch (motionEvent.getAction()) {
            // Action 0 is ACTION_DOWN; the origin stored here is what later moves are measured
            // against.
            case 0:
                this.getParent().requestDisallowInterceptTouchEvent(true);
                this.downX = xTmp;
                this.downY = yTmp;
                break;
            // Action 2 is ACTION_MOVE. Example: down at (100, 100), move to (105, 130) gives |5| <
            // |30|, so the parent may intercept; equal distances keep the gesture here.
            case 2:
                int dx = xTmp - this.downX;
                int dy = yTmp - this.downY;
                if (Math.abs(dx) < Math.abs(dy))
                    this.getParent().requestDisallowInterceptTouchEvent(false);
        }

        // The event still goes through the normal dispatch in every case.
        return super.dispatchTouchEvent(motionEvent);
    }

    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    private int downX;
    private int downY;
    private HashMap viewCache;
}
