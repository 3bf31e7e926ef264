/*
 * Vertical scroll view for the stock holdings part of the capital page, paired with
 * MytradeCapitalFrameLayout. It sums the absolute x and y travel of each gesture, and when the x
 * total leads while the point is over the ZCChiCangList it declines to intercept, so that list
 * gets the horizontal drag. The single sticky threshold is the top of the listtable view. Crossing
 * it calls showTopView or dismissTopView, which toggle the parent's floating header and button.
 */
package com.evtanix.android.weituo.mycapital;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.component.DragableListViewItemExt;
import com.evtanix.android.view.AbsTopModeFrameLayout;
import com.evtanix.android.view.AbstractScrollView;
import com.evtanix.plat.monitrade.R;

/**
 * 资产总值界面持仓部分的滚动视图，横向滑动持仓列表时不拦截触摸事件
 */
public class MytradeCapitalScrollView extends AbstractScrollView {

    /**
     * Source of the sticky threshold through its top position.
     */
    private View tabListView;

    private float lastX = 0;

    private float lastY = 0;

    /**
     * Absolute movement per axis accumulated since ACTION_DOWN; compared to classify the gesture.
     */
    private float totalDx;

    private float totalDy;

    public MytradeCapitalScrollView(Context context) {
        super(context);
    }

    public MytradeCapitalScrollView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public MytradeCapitalScrollView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tabListView = findViewById(R.id.listtable);
     
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        action &= MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_MOVE) {
            float currentX = ev.getX();
            float currentY = ev.getY();
            totalDx += Math.abs(currentX - lastX);
            totalDy += Math.abs(currentY - lastY);
            lastX = currentX;
            lastY = currentY;
            // Example: steps of (+6,+1) and (+5,-2) give totalDx 11 and totalDy 3, so the gesture
            // is horizontal.
            boolean isMoveHorizontal = (totalDx > totalDy);
            View chiCangListView = getChildAt(0);
            if (isMoveHorizontal && isTouchOnChiCangList(chiCangListView, ev)) {
                // Not intercepting lets the holdings list keep the horizontal drag.
                return false;
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
            lastY = ev.getY();
            // Reset at each new gesture.
            totalDx = totalDy = 0;
        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Walks the children of view from topmost down and returns true once a visible or animating
     * child of type ZCChiCangList contains the touch point.
     */
    private boolean isTouchOnChiCangList(View view, MotionEvent ev) {
        boolean result = false;
        float x = ev.getX();
        float y = ev.getY();

        // Only this view's own scroll offset is added here, not the child's, before comparing with
        // child hit rects.
        x += getScrollX();
        y += getScrollY();
        Rect rect = new Rect();
        int left = (int) x;
        // right holds the y coordinate of the point.
        int right = (int) y;
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            int count = parent.getChildCount();
            if (count == 0) {
                return result;
            }
            for (int i = count - 1; i >= 0; i--) {
                View child = parent.getChildAt(i);
                // Hidden children count only when they have an attached animation.
                if (child.getVisibility() != View.VISIBLE && child.getAnimation() == null) {
                    continue;
                }
                child.getHitRect(rect);

                if (rect.contains(left, right)) {
                    if (child instanceof ZCChiCangList) {
                        return true;
                    }
                }
            }
        }
        return result;
    }

    @Override
    public int[] initViewTops() {
        // Filled once and reused afterwards.
        if (viewTops == null) {
            viewTops = new int[1];
            viewTops[0] = getTopOfTabLayout();
        }
        return viewTops;
    }

    @Override
    public void showTopView(int index) {
        // Before showing, the draggable header is re-themed when it is a DragableListViewItemExt.
        if (getParent() instanceof MytradeCapitalFrameLayout) {
            MytradeCapitalFrameLayout xmt = (MytradeCapitalFrameLayout) getParent();
            View topView = xmt.getTopView();
            if (topView instanceof DragableListViewItemExt) {
                ((DragableListViewItemExt) topView).initTheme();
            }
            xmt.showTopViewAndBt(true);
        }
    }

    @Override
    public void dismissTopView(int index) {
        // Any AbsTopModeFrameLayout parent can be asked to hide its overlays.
        if (getParent() instanceof AbsTopModeFrameLayout) {
            ((AbsTopModeFrameLayout) getParent()).showTopViewAndBt(false);
        }
    }

    private int getTopOfTabLayout() {
        // Falls back to 0 when listtable was not found.
        return tabListView != null ? tabListView.getTop() : 0;
    }
  

}
