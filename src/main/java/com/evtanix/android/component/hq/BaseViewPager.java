/*
 * A ViewPager that hands the lifecycle only to the settled page and takes horizontal drags from
 * its children. init binds one PageLifecycle per page position and listens for page changes:
 * onPageSelected records the new position, and when scrolling goes idle the previous page goes to
 * background, the current one to foreground, and the RequestBuilder2 dispatcher is unblocked and
 * flushed. Its own onForeground and onBackground reach only the current page. Interception uses
 * the down point, the paging touch slop and a disallow flag that each new gesture clears.
 */
package com.evtanix.android.component.hq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

import com.evtanix.app.event.param.EQParam;

import java.util.List;

import unnamed.PageLifecycle;
import unnamed.RequestBuilder2;
import unnamed.Logger2;

/**
 * 自定义viewpager，
 * 1、修复假死bug；2、拦截横向滑动事件；3、接管分发每个viewpager生命周期
 */
public class BaseViewPager extends ViewPager implements PageLifecycle {

    public static final int INVALID = -1;
    private float downX, downY;

    /**
     * Set only in onFinishInflate, so a pager built in code without inflation keeps 0 and takes
     * any dominant horizontal move.
     */
    private int touchSlop;
    private boolean disallowIntercept;

    private List<PageLifecycle> components;

    /**
     * Positions index components. They stay INVALID until init, which keeps onForeground and
     * onBackground away from the null list.
     */
    private int currentPosition = INVALID;
    private int lastPosition = INVALID;

    public BaseViewPager(Context context) {
        super(context);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledPagingTouchSlop();
    }

    /**
     * Must run before lifecycle calls, and components needs one entry per page because positions
     * are used as list indexes.
     */
    public void init(List<PageLifecycle> components) {
        this.components = components;
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Lifecycle changes wait until scrolling is idle. For example, going from page 0
                // to 1 backgrounds page 0, foregrounds page 1 and sets lastPosition to 1, and a
                // drag that settles on the same page backgrounds and re-foregrounds it.
                if(state == ViewPager.SCROLL_STATE_IDLE){
                    if(lastPosition != INVALID){
                        components.get(lastPosition).onBackground();
                    }
                    if(currentPosition != INVALID){
                        components.get(currentPosition).onForeground();
                        lastPosition = currentPosition;
                    }
                    RequestBuilder2.getDispatcher().setBlocked(false).flush();
                }
            }
        });
        // Page 0 counts as current with no select event, so onForeground works before any swipe;
        // it is also the last page, so the first idle state sends it to background.
        currentPosition = 0;
        lastPosition = 0;
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String paramsString) {
        return 0;
    }

    @Override
    public void onBackground() {
        if(currentPosition != INVALID){
            components.get(currentPosition).onBackground();
        }
    }

    @Override
    public void onForeground() {
        if (currentPosition != INVALID) {
            components.get(currentPosition).onForeground();
        }
    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // ACTION_DOWN only stores the start point; the decision is made on moves.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                float diffX = moveX - downX;
                float diffY = moveY - downY;
                // Takes the gesture once it has moved sideways past the slop and more sideways
                // than vertically, unless a child asked not to be intercepted. With slop 16, diffX
                // 30 and diffY 10 intercepts, while diffX 30 and diffY 40 does not.
                if (!disallowIntercept && Math.abs(diffX) > touchSlop && Math.abs(diffX) > Math.abs(diffY)) {
                    return true;
                }
                break;
        }
        boolean result = false;
        // Any exception from ViewPager's own check is logged and counted as not intercepting.
        try {
            result = super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            Logger2.printStackTrace(e);
        }
        return result;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        // Kept so onInterceptTouchEvent can honor a child's request.
        this.disallowIntercept = disallowIntercept;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Cleared at the start or cancel of each gesture so a request from an earlier gesture does
        // not carry over.
        if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            disallowIntercept = false;
        }
        return super.dispatchTouchEvent(ev);
    }
}
