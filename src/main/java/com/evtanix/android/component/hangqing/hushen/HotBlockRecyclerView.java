/*
 * RecyclerView that shares touch gestures with a vertically scrolling parent. ACTION_DOWN blocks
 * parent interception and records the touch point. An ACTION_MOVE whose vertical distance from
 * that point is larger than its horizontal distance re-enables interception. Vertical drags
 * therefore go to the parent, while horizontal ones stay with this list.
 */
package com.evtanix.android.component.hangqing.hushen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * 热门板块上下滑动场景冲突解决
 * 手指按下时禁止父容器拦截事件，
 *      如果手指上下滑动，则交给父容器处理，
 *      如果左右滑动则由自己接手事件
 */


public final class HotBlockRecyclerView extends RecyclerView {

    public HotBlockRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Intrinsics.checkParameterIsNotNull(ev, "ev");
        int xTmp = (int)ev.getX();
        int yTmp = (int)ev.getY();
        switch(ev.getAction()) {
            // Reset on every new gesture, so later moves are measured from this touch point.
            case MotionEvent.ACTION_DOWN:
                this.getParent().requestDisallowInterceptTouchEvent(true);
                downX = xTmp;
                downY = yTmp;
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = xTmp - this.downX;
                int dy = yTmp - this.downY;
                // Strict comparison: a move of dx = 20, dy = 20 stays with this view, while dx =
                // 5, dy = 30 hands over to the parent.
                if(Math.abs(dx) < Math.abs(dy)) {
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                }
            default:
                break;
        }
        // Dispatch continues normally whatever was decided above.
        return super.dispatchTouchEvent(ev);
    }


    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Caches id lookups lazily. A null lookup result is stored but counts as a miss on the next
     * call.
     */
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);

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
