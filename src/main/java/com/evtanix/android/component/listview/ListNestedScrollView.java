/*
 * A NestedScrollView that shares vertical scrolls and flings with a nested child list. While its
 * top region of topViewHeight pixels is not fully scrolled away, it takes upward-moving scrolls
 * and flings itself. It takes downward scrolls once the child is at its top. The last pre-fling
 * velocity and its time are recorded so the remaining velocity can be passed on: to the
 * SlidingRecyclerView once the top region is gone, or back to this view through
 * consumeRemaindVelocity. topViewHeight starts at 0 and slidingRecyclerView at null until a caller
 * sets them.
 */
package com.evtanix.android.component.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import java.util.HashMap;

import unnamed.VelocityUtil;

public final class ListNestedScrollView extends NestedScrollView {

    public ListNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 顶部控件的高度
     */
    private int topViewHeight = 0;

    public final int getTopViewHeight() {
        return topViewHeight;
    }

    public final void setTopViewHeight(int i) {
        topViewHeight = i;
    }

    /**
     * 嵌套的滚动View的引用
     */
    private SlidingRecyclerView slidingRecyclerView;

    public final SlidingRecyclerView getSlidingRecyclerView() {
        return this.slidingRecyclerView;
    }

    public final void setSlidingRecyclerView(SlidingRecyclerView value) {
        slidingRecyclerView = value;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        // Example with topViewHeight 300: scrollY 100 and dy 40 scrolls this view by 40, while
        // scrollY 300 and dy 40 leaves the scroll to the child. dy -40 is taken only when the
        // child cannot scroll further up. Whenever the scroll is taken, the whole dy is reported
        // as consumed, so the child moves none of it.
        boolean topViewNeedConsume = (dy > 0 && getScrollY() < topViewHeight);
        boolean bottomViewNeedConsume = (dy < 0 && !target.canScrollVertically(-1));

        // 如果topView和bottomView都无法消费滑动事件, 则不消费
        if (!topViewNeedConsume && !bottomViewNeedConsume) {
            return;
        }
        scrollBy(0, dy);
        consumed[1] = dy;
    }

    /**
     * 上次滑动的速度
     */
    private float flingVelocity;

    /**
     * 触发滑动时的时间
     */
    private long lastFlingTime;

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Velocity and time are stored before the decision, even when the fling is left to the
        // child, so onScrollChanged and consumeRemaindVelocity work from this gesture; returning
        // true stops the child from flinging.
        flingVelocity = velocityY;
        lastFlingTime = System.currentTimeMillis();

        boolean topCanFling = velocityY > 0 && getScrollY() < topViewHeight;

        if (topCanFling) {
            fling((int) velocityY);
            return true;
        }

        return false;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // 外层ScrollView不能消费滑动事件的时候, 滑动上一次的速度的剩余量
        // 都交给RecyclerView处理
        if (getScrollY() >= topViewHeight) {
            // Remaining velocity is forwarded only when it is positive and a list has been set;
            // nothing is forwarded while part of the top region still shows.
            long deltaTime = System.currentTimeMillis() - lastFlingTime;
            double velocity = VelocityUtil.getRemainingVelocity(flingVelocity, deltaTime);

            if (velocity > 0) {
                SlidingRecyclerView recyclerView = slidingRecyclerView;
                if (recyclerView != null) {
                    recyclerView.consumeRemaindVelocity((int) velocity);
                }
            }
        }
    }

    /**
     * 向上滑动时处理剩余的滑动速度
     */
    public final void consumeRemaindVelocity() {
        // Acts only on a negative recorded velocity, and flings this view only if the remaining
        // value is still negative.
        if (flingVelocity >= 0) {
            return;
        }
        long deltaTime = System.currentTimeMillis() - lastFlingTime;
        double velocity = VelocityUtil.getRemainingVelocity(flingVelocity, deltaTime);

        if (velocity >= 0) {
            return;
        }

        fling((int) velocity);
    }

    private HashMap cachedViews;

    public void _$_clearFindViewByIdCache() {
        if (cachedViews != null) {
            cachedViews.clear();
        }
    }

    /**
     * Same lazy findViewById memo as ListComponent: misses are stored as null and searched again
     * on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (cachedViews == null) {
            cachedViews = new HashMap();
        }

        View view = (View) cachedViews.get(id);
        if ((view == null)) {
            view = findViewById(id);
            cachedViews.put(id, view);
        }

        return view;
    }
}
