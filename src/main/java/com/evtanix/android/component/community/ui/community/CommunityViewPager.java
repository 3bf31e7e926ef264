/*
 * ViewPager that lets registered listeners stop it from paging. Before the pager intercepts a
 * gesture, and on each move event it receives, shouldIntercept asks the listeners in order. If any
 * listener says yes, the pager returns false and declines the event. Otherwise the normal
 * ViewPager handling runs, including when a listener's check throws IllegalStateException or
 * IllegalArgumentException, which is logged.
 */
package com.evtanix.android.component.community.ui.community;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.PageScroller;

/**
 * viewPager
 */

public final class CommunityViewPager extends ViewPager {

    /**
     * Listeners live in a plain list: adding one twice registers it twice, and remove takes out
     * one occurrence.
     */
    public final void addInterceptTouchListener(PageScroller.InterceptTouchListener interceptTouchListener) {
        this.interceptListeners.add(interceptTouchListener);
    }

    public final void removeInterceptTouchListener(PageScroller.InterceptTouchListener interceptTouchListener) {
        this.interceptListeners.remove(interceptTouchListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        try {
            // Returning false here means the pager does not take the gesture from its children
            // while any listener asks for that.
            if (shouldIntercept(motionEvent)) {
                return false;
            }
        } catch (IllegalStateException e) {
            Log.e(LOG_PREFIX, Log.getStackTraceString(e));
        } catch (IllegalArgumentException e) {
            Log.e(LOG_PREFIX, Log.getStackTraceString(e));
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        try {
            // Only ACTION_MOVE (2) is declined; down, up and other actions still go to
            // ViewPager.onTouchEvent.
            if (motionEvent != null && 2 == motionEvent.getAction() && shouldIntercept(motionEvent)) {
                return false;
            }
        } catch (IllegalStateException e) {
            Log.e(LOG_PREFIX, Log.getStackTraceString(e));
        } catch (IllegalArgumentException e) {
            Log.e(LOG_PREFIX, Log.getStackTraceString(e));
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Returns true at the first listener whose isNeedInterceptTouchEvent is true, so later
     * listeners are not asked. An empty list, or no listener saying yes, gives false.
     */
    private final boolean shouldIntercept(MotionEvent motionEvent) {
        if (!this.interceptListeners.isEmpty()) {
            Iterator<PageScroller.InterceptTouchListener> iterator = this.interceptListeners.iterator();
            do {
                if (!iterator.hasNext()) {
                    return false;
                }
            } while (!iterator.next().isNeedInterceptTouchEvent(motionEvent));
            return true;
        }
        return false;
    }

    /**
     * Companion has no members.
     */
    public static final Companion Companion = new Companion(null);
    private final List<PageScroller.InterceptTouchListener> interceptListeners = new ArrayList();
    private static final String LOG_PREFIX = "CommunityViewPager";

    public CommunityViewPager(Context context, AttributeSet attributeSet, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of mask replaces the attribute set with null; the one-argument constructor passes
        // 2.
        this(context, (mask & 2) != 0 ? (AttributeSet) null : attributeSet);
    }

    public CommunityViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public CommunityViewPager(Context context) {
        this(context, (AttributeSet) null, 2, (DefaultConstructorMarker) null);
    }

    private HashMap viewCache;

    public void _$_clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    public View _$_findCachedViewById(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

}
