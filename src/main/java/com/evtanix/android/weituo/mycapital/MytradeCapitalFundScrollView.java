/*
 * Vertical scroll view for the fund holdings part of the capital page. It tracks how far each
 * gesture has moved along each axis and does not intercept a mostly horizontal drag whose point
 * lies over the CapitalFundListTable, so that table receives it. For the sticky-header logic in
 * AbstractScrollView it reports one threshold, the top of the listtable view. Its showTopView and
 * dismissTopView then reveal or hide the parent MytradeCapitalFundFrameLayout's title bar and
 * button.
 */
package com.evtanix.android.weituo.mycapital;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.view.AbsTopModeFrameLayout;
import com.evtanix.android.view.AbstractScrollView;
import com.evtanix.plat.monitrade.R;

/**
 * 资产总值界面基金持仓部分的滚动视图，横向滑动基金列表时不拦截触摸事件
 */
public class MytradeCapitalFundScrollView extends AbstractScrollView {

    /**
     * The listtable view whose top edge becomes the sticky threshold.
     */
    private View tabListView;

    /**
     * Last touch coordinates seen, used to measure each step of a move.
     */
    private float lastX = 0;

    private float lastY = 0;

    /**
     * Absolute travel along each axis, summed since the last ACTION_DOWN.
     */
    private float totalDx;

    private float totalDy;

    public MytradeCapitalFundScrollView(Context context) {
        super(context);
    }

    public MytradeCapitalFundScrollView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public MytradeCapitalFundScrollView(Context context, AttributeSet attr, int defStyle) {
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
            // Distances are summed as absolute values, so jitter counts too: moves of (+10,+2)
            // then (-8,+3) give totalDx 18 and totalDy 5, and the gesture counts as horizontal.
            totalDx += Math.abs(currentX - lastX);
            totalDy += Math.abs(currentY - lastY);
            lastX = currentX;
            lastY = currentY;
            boolean isMoveHorizontal = totalDx > totalDy;
            View chiCangListView = getChildAt(0);
            // Returning false leaves the move to the children; otherwise the normal scroll view
            // interception decides.
            if (isMoveHorizontal && isTouchOnListTable(chiCangListView, ev)) {
                return false;
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
            lastY = ev.getY();
            // A new gesture starts from zero so earlier motion cannot tip the direction test.
            totalDx = totalDy = 0;
        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Hit-tests the touch point against the children of view, topmost first, and returns true only
     * when the point falls inside a CapitalFundListTable.
     */
    protected boolean isTouchOnListTable(View view, MotionEvent ev) {
        boolean result = false;
        float x = ev.getX();
        float y = ev.getY();

        // Adds this view's and the child's scroll offsets so the touch point can be tested against
        // grandchild hit rects.
        x += getScrollX() + view.getScrollX();
        y += getScrollY() + view.getScrollY();
        Rect rect = new Rect();
        int left = (int) x;
        // Despite its name, right holds the y coordinate.
        int right = (int) y;
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            int count = parent.getChildCount();
            // A group with no children can contain no table, so the result stays false.
            if (count == 0) {
                return result;
            }
            for (int i = count - 1; i >= 0; i--) {
                View child = parent.getChildAt(i);
                // Hidden children are skipped unless an animation is attached, since an animating
                // view may still be on screen.
                if (child.getVisibility() != View.VISIBLE && child.getAnimation() == null) {
                    continue;
                }
                child.getHitRect(rect);

                // A hit on any other child type does not stop the loop; lower children are still
                // checked.
                if (rect.contains(left, right)) {
                    if (child instanceof CapitalFundListTable) {
                        return true;
                    }
                }
            }
        }
        return result;
    }

    @Override
    public int[] initViewTops() {
        // Computed only on the first call and cached, so the value read then is used for all later
        // calls.
        if (viewTops == null) {
            viewTops = new int[1];
            viewTops[0] = getTopOfTabLayout();
        }
        return viewTops;
    }

    @Override
    public void showTopView(int index) {
        // The title bar is re-themed each time it is shown, so colors follow any theme change made
        // while it was hidden.
        if (getParent() instanceof MytradeCapitalFundFrameLayout) {
            MytradeCapitalFundFrameLayout xmt = (MytradeCapitalFundFrameLayout) getParent();
            View topView = xmt.getTopView();
            if (topView instanceof MytradeFundListTitleBar) {
                ((MytradeFundListTitleBar) topView).initTheme();
            }
            xmt.showTopViewAndBt(true);
        }
    }

    @Override
    public void dismissTopView(int index) {
        // Hiding works for any AbsTopModeFrameLayout parent, whereas showing requires the fund
        // frame layout.
        if (getParent() instanceof AbsTopModeFrameLayout) {
            ((AbsTopModeFrameLayout) getParent()).showTopViewAndBt(false);
        }
    }

    private int getTopOfTabLayout() {
        // Returns 0 when no listtable child exists.
        return tabListView != null ? tabListView.getTop() : 0;
    }

}
