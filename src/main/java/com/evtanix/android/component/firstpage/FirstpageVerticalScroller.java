/*
 * A nested scroll view for the first page that records its vertical scroll offset and forwards
 * every scroll change to registered custom listeners. While the zntg page is shown, each scroll
 * also passes the offset to that page and shows or hides the assistant image from the value it
 * returns. During a drag it sums absolute x and y movement since ACTION_DOWN. When sideways
 * movement wins and the touch lies on an EntryList or AdsYunYing child, it does not intercept, so
 * that child keeps the gesture.
 */
package com.evtanix.android.component.firstpage;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.component.firstpage.feedflow.views.FirstPageNestScrollView;

import java.util.ArrayList;
import java.util.List;

public class FirstpageVerticalScroller extends FirstPageNestScrollView {
    public FirstpageVerticalScroller(Context context) {
        super(context);
    }

    public FirstpageVerticalScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FirstpageVerticalScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Duplicates are ignored; listeners are called in registration order.
     */
    public void addOnCustomScrollChangeListener(OnCustomScrollChangeListener customListener) {
        if (!customScrollListeners.contains(customListener)) {
            customScrollListeners.add(customListener);
        }
    }

    public void removeOnCustomScrollChangeListener(OnCustomScrollChangeListener customListener) {
        if (customScrollListeners.contains(customListener)) {
            customScrollListeners.remove(customListener);
        }
    }


    /**
     * 获取当前滑动高度
     */
    public int getScrollHeight() {
        // Offset t from the latest onScrollChanged, 0 before any scroll.
        return currentScrollY;
    }

    private float lastTouchX = 0f;
    private float lastTouchY = 0f;
    private List<OnCustomScrollChangeListener> customScrollListeners = new ArrayList<>();

    private int currentScrollY = 0;
    /**
     * Sums of absolute per-event movement since ACTION_DOWN, so back-and-forth motion adds up
     * instead of cancelling.
     */
    private float accumulatedDx;
    private float accumulatedDy;

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Runs before currentScrollY and the listeners are updated.
        clampScrollDelta(t);
        currentScrollY = t;
        if (customScrollListeners.size() == 0) {
            return;
        }
        for (OnCustomScrollChangeListener listener : customScrollListeners) {
            listener.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    /**
     * 根据滑动距离更新智能投顾页面及助手图标的显示
     */
    private void clampScrollDelta(int scrollHeight) {
        // Only while zntgShow is set and the page is visible; the assistant image is looked up
        // lazily. setYScroll's return above 0.9 shows it, e.g. 0.95 gives VISIBLE and 0.5 gives
        // INVISIBLE.
        if (zntgShow && zntgView != null && zntgView.getVisibility() == View.VISIBLE) {
            if (imageAssist == null) {
                getImageAssist();
            }
            float alphaScroll = zntgView.setYScroll(scrollHeight,measureHeight);
            if (imageAssist != null) {
                if (alphaScroll > 0.9) {
                    imageAssist.setVisibility(View.VISIBLE);
                } else {
                    imageAssist.setVisibility(View.INVISIBLE);
                }
            }
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                accumulatedDx = 0;
                accumulatedDy = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float currentMoveX = ev.getX();
                float currentMoveY = ev.getY();
                // Example: moves of (+10, +3) then (-6, +2) give dx 16 and dy 5, so the drag
                // counts as horizontal.
                accumulatedDx += Math.abs(currentMoveX - lastTouchX);
                accumulatedDy += Math.abs(currentMoveY - lastTouchY);
                lastTouchX = currentMoveX;
                lastTouchY = currentMoveY;
                //横向滑动且落在入口区域时，不拦截
                if (accumulatedDx > accumulatedDy) {
                    if (isTouchInEntryArea(this.getChildAt(0), ev)) {
                        // Returning false here bypasses super, so the scroll view does not take
                        // the gesture and the entry row can scroll sideways.
                        return false;
                    }
                }
            default:
                break;
        }

        // result is still false whenever this is reached, so the superclass decides interception.
        if (!result)
            result = super.onInterceptTouchEvent(ev);

        return result;
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 判断触摸点是否落在入口列表或运营位广告上
     */
    private boolean isTouchInEntryArea(View view, MotionEvent ev) {
        // Tests the direct children of the given view from the last drawn down, counting visible
        // or animating ones, and returns true only for an EntryList or AdsYunYing hit.
        boolean result = false;
        float x = ev.getX();
        float y = ev.getY();
        // Touch coordinates are shifted by this scroller's scroll, the child's position and the
        // child's scroll so they can be compared with its children's hit rects, which are in the
        // child's own coordinates.
        x = x + getScrollX() - view.getLeft() + view.getScrollX();
        y = y + getScrollY() - view.getTop() + view.getScrollY();
        Rect rect = new Rect();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int cnt = group.getChildCount();
            if (cnt != 0) {
                for (int i = cnt - 1; i >= 0; --i) {
                    View child = group.getChildAt(i);
                    if (child.getVisibility() == VISIBLE || child.getAnimation() != null) {
                        child.getHitRect(rect);
                        if (rect.contains((int) x, (int) y)) {
                            if (child instanceof EntryList) {
                                return true;
                            }
                            if (child instanceof AdsYunYing) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 自定义事件监听器
     */
    public interface OnCustomScrollChangeListener {
        void onScrollChange(FirstpageVerticalScroller scroller, int x, int y, int oldx, int oldy);
    }
}
