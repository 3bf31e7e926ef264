/*
 * Extends ScrollView to report scroll changes, a near-bottom position, and an AbsListView-style
 * scroll state (idle, touch scroll, fling) to a single ScrollListener. A touch flag is set on
 * ACTION_DOWN during interception and cleared on release in both touch paths. Each scroll change
 * sets TOUCH_SCROLL while the finger is down and FLING otherwise. A release, and every scroll
 * change without a touch, schedules an 80 ms check on the main looper. The check keeps
 * rescheduling while the view is touched or scrollY keeps changing, and it switches to IDLE once
 * two checks in a row see the same position.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * 个人主页scrollview
 */
public class PersonalPageScrollView extends ScrollView {

    public PersonalPageScrollView(Context context) {
        super(context);
    }

    public PersonalPageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonalPageScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollListener scrollListener = null;

    /**
     * Starts at 0, SCROLL_STATE_IDLE, and is only changed through setScrollState.
     */
    public int scrollState = 0;
    public boolean isTouched = false;

    public final Handler scrollHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        // MIN_VALUE is a sentinel that never equals a real position, so the first check always
        // reschedules. Example: a fling stops at 500; the first check stores 500 and reschedules,
        // and the next one sees 500 again with no touch and sets IDLE.
        public int lastScrollY = Integer.MIN_VALUE;

        @Override
        public boolean handleMessage(Message msg) {
            Log.d("FinancialItemTAG", "handleMessage: " + msg + "mIsTouched:" + isTouched);
            // 延迟消息到达时未触摸且滚动位置未变, 认为已经停止滚动
            if (msg.what == 1) {
                final int currY = getScrollY();
                if (isTouched || lastScrollY != currY) {
                    lastScrollY = currY;
                    scheduleScrollCheck();
                } else {
                    // Resets the sentinel so the next round of checks starts fresh.
                    lastScrollY = Integer.MIN_VALUE;
                    setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                }
                return true;
            }
            return false;
        }
    });

    private void setScrollState(int scrollState) {
        // The listener is notified only on a real change, so a fling's many scroll events report
        // FLING once.
        if (this.scrollState != scrollState) {
            this.scrollState = scrollState;
            scrollListener.onScrollStateChanged(scrollState);
        }
    }

    public final void scheduleScrollCheck() {
        // Removing the pending message first keeps at most one check queued, and each new call
        // pushes the check 80 ms further out.
        scrollHandler.removeMessages(1);
        scrollHandler.sendEmptyMessageDelayed(1, 80);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any queued check so the handler does not run after the view leaves the window.
        scrollHandler.removeMessages(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.d("FinancialItemTAG", "onInterceptTouchEvent:" + ev.getAction());
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_DOWN:
                // The flag is tracked here because interception sees ACTION_DOWN even when a child
                // goes on to handle the gesture.
                isTouched = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouched = false;
                break;
            default:
                break;

        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollListener != null) {
            scrollListener.onScrollChange(x, y, oldX, oldY);

            int scrollY = getScrollY();
            int height = getHeight();
            int scrollViewMeasuredHeight = computeVerticalScrollRange();

            // A position within 20 px of the end counts as the bottom. Example: height 1000, range
            // 4000, scrollY 2990 gives 3990 >= 3980, which is true. This fires on every such
            // scroll change, not just once.
            if (scrollY + height >= scrollViewMeasuredHeight - 20) {
                scrollListener.onScrollBottom(true);
            }

            // A finger down means the user is dragging; otherwise the content moves on its own, so
            // the state is FLING and an idle check is queued.
            if (isTouched) {
                setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
            } else {
                setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_FLING);
                scheduleScrollCheck();
            }

        }

    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Log.d("FinancialItemTAG", "onTouchEvent: " + ev.getAction());
        if (scrollListener != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    int scrollY = getScrollY();
                    // onScroll(true) is reported only when the view is strictly between the top
                    // (scrollY 0) and the bottom.
                    if (scrollY != 0) {
                        if (scrollY + getHeight() < computeVerticalScrollRange()) {
                            scrollListener.onScroll(true);
                        }
                    }

                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    isTouched = false;
                    scrollListener.onScroll(false);
                    // Scheduling on release lets the state reach IDLE even when no later scroll
                    // change arrives.
                    scheduleScrollCheck();

                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    public void setOnScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }


    public  interface ScrollListener {
        /**
         * Scrolling is occurring
         * 
         * @param responseEvent whether the scroll is in progress
         */
        void onScroll(boolean responseEvent);

        /**
         * Called with scroll change
         * 
         * @param x scroll x
         * @param y scroll y
         * @param oldX old scroll x
         * @param oldY old scroll y
         */
        void onScrollChange(int x, int y, int oldX, int oldY);

        /**
         * scroll bottom
         * 
         * @param isScrollToBottom true when scrolled to the bottom
         */
        void onScrollBottom(boolean isScrollToBottom);
        
        /**
         * scroll state changed
         * 
         * @param state new scroll state
         */
        void onScrollStateChanged(final int state);
    }
}
