/*
 * Lets a horizontal swipe that starts on a FrameLayout inside the first child reach that child
 * instead of scrolling vertically, and supplies the base class with one cached offset of the list
 * container. Touch handling keeps per-gesture distance totals: ACTION_DOWN resets them,
 * ACTION_MOVE adds to them, and once the horizontal total is the larger one a hit test on the
 * first child's children decides whether to give up the event. The offset is found by summing
 * getTop() up the parent chain from the container. It is cached in the inherited viewTops array
 * until setListViewContainerLayoutId clears it. Top-view show and hide calls are passed to the
 * parent only when the parent is a WeiTuoActionbarFrame.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evtanix.android.view.AbstractScrollView;
import com.evtanix.android.view.HexinBaseLayout;
import com.evtanix.plat.monitrade.R;

import unnamed.Log2;

public class TransactionScrollView extends AbstractScrollView {
    /**
     * Running sum used only while accumulateTop walks the parent chain; getTopOfTabLayout sets it
     * to 0 before each walk, so one result never adds to the next.
     */
    int accumulatedTop = 0;
    private View listViewContainer;
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Distance totals are sums of absolute per-move steps since the last ACTION_DOWN, so moving
     * back and forth still adds to them rather than cancelling out.
     */
    private float verticalDistance;
    private float horizontalDistance;

    public TransactionScrollView(Context context) {
        super(context);
    }


    public TransactionScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransactionScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The container is found once the layout is inflated; getTopOfTabLayout dereferences it,
        // so the layout must hold this id, or setListViewContainerLayoutId must point it at
        // another view first.
        listViewContainer = findViewById(R.id.bottom_view_layout);
    }

    public void setListViewContainerLayoutId(int viewId) {
        try {
            listViewContainer = findViewById(viewId);
            // Clearing the cached array makes the next initViewTops call measure the newly chosen
            // container instead of returning the old offset.
            viewTops = null;
        } catch (Exception e) {
            Log2.print(e);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        final float x = motionEvent.getX();
        final float y = motionEvent.getY();
        switch (motionEvent.getAction()) {

            case MotionEvent.ACTION_DOWN:
                lastTouchX = x;
                lastTouchY = y;
                // Both totals restart at 0 for each new gesture, so the direction test only looks
                // at the current drag.
                verticalDistance = 0;
                horizontalDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - lastTouchX);
                float dy = Math.abs(y - lastTouchY);
                horizontalDistance += dx;
                verticalDistance += dy;
                lastTouchX = x;
                lastTouchY = y;

                // Example: moves of (10, 3) and then (8, 4) give horizontal 18 and vertical 7, so
                // the drag counts as horizontal. Returning false only when it also lands on a
                // FrameLayout leaves that child the gesture; every other case falls through to the
                // base class.
                if (horizontalDistance > verticalDistance) {
                    View firstChild = this.getChildAt(0);
                    if (isTouchOnFrameChild(firstChild, motionEvent)) {
                        return false;
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    private boolean isTouchOnFrameChild(View view, MotionEvent motionEvent) {
        float touchX = motionEvent.getX();
        float touchY = motionEvent.getY();
        // This view's scroll offset is added so the point lines up with the hit rects of the
        // child's children.
        touchX += getScrollX();
        touchY += getScrollY();
        Rect rect = new Rect();
        int touchX_int = (int) touchX;
        int touchY_int = (int) touchY;
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            if (childCount != 0) {
                // Walks from the last child to the first, so the child drawn on top is tested
                // first; a hidden child still counts while it has an animation running.
                for (int i = childCount - 1; i >= 0; i--) {
                    View child = viewGroup.getChildAt(i);
                    if (child.getVisibility() == View.VISIBLE || child.getAnimation() != null) {
                        child.getHitRect(rect);
                        // Only a FrameLayout hit returns true; a hit on any other child type keeps
                        // the loop going, and if nothing matches the result is false.
                        if (rect.contains(touchX_int, touchY_int) && child instanceof FrameLayout) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public int[] initViewTops() {
        // The offset is measured on the first call and reused afterwards; only
        // setListViewContainerLayoutId resets it.
        if (viewTops == null) {
            viewTops = new int[1];
            viewTops[0] = getTopOfTabLayout();
        }
        return viewTops;
    }

    @Override
    public void showTopView(int pos) {
        // The position argument is ignored; only the parent's type decides whether anything
        // happens.
        if (getParent() instanceof WeiTuoActionbarFrame) {
            ((WeiTuoActionbarFrame) getParent()).showTopView();
        }
    }

    @Override
    public void dismissTopView(int pos) {
        if (getParent() instanceof WeiTuoActionbarFrame) {
            ((WeiTuoActionbarFrame) getParent()).hideTopView();
        }
    }

    private int getTopOfTabLayout() {
        accumulatedTop = 0;
        accumulateTop(listViewContainer);
        return accumulatedTop;
    }

    private void accumulateTop(View view) {
        // Example: a container with top 40 inside a LinearLayout with top 100, whose parent is
        // this scroll view, gives 40 + 100 = 140.
        accumulatedTop += view.getTop();
        // The walk stops once the parent is this scroll view or a HexinBaseLayout, so the sum is
        // measured relative to that ancestor.
        if (!(view.getParent() instanceof TransactionScrollView)
                && !(view.getParent() instanceof HexinBaseLayout)) {
            accumulateTop((View) view.getParent());
        }
    }
}
