/*
 * Scroll container for the tech settings screen that also acts as the drag-scroll host for a
 * DragSortListView. During a drag the list can ask isNeedToScroll whether the finger is near the
 * top or bottom of the screen and then call onDragScroll to move this view. dispatchTouchEvent
 * records the finger position on every event before passing it on, so those checks see the latest
 * touch. Screen and status-bar heights are read once in onFinishInflate. The header's top is
 * offered as the single stop point, and showTopView and dismissTopView forward to the parent
 * frame.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.evtanix.android.view.AbstractScrollView;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.mobeta.android.dslv.DragSortListView;

import unnamed.ScreenUtils;

public class MyTechSettingOutScrollView extends AbstractScrollView implements DragSortListView.DragScrollHost {
    public static final String TAG = "MyTechSettingOutScrollView";
    private float touchOffsetY = 0;
    /**
     * Set in onFinishInflate. While it is still 0, the top-third test is false for non-negative
     * touch offsets and the bottom-third test is true for any positive offset.
     */
    private int screenHeight = 0;
    private int statusBarHeight = 0;
    private RelativeLayout tableHeadUnit;

    public MyTechSettingOutScrollView(Context context) {
        super(context);
    }

    public MyTechSettingOutScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTechSettingOutScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tableHeadUnit = (RelativeLayout) findViewById(R.id.tablehead_unit);
        screenHeight = ScreenUtils.getScreenHeight(MiddlewareProxy.getCurrentActivity(), false);
        statusBarHeight = ScreenUtils.getStatusBarHeight(HexinApplication.getInstance(), MiddlewareProxy.getCurrentActivity());
    }

    private int getTopOfTableHeadUnit() {
        return tableHeadUnit != null ? tableHeadUnit.getTop() : 0;
    }

    /**
     * Built once and cached in viewTops, so later calls return the same array even if the header
     * has moved. A missing header gives a top of 0.
     */
    @Override
    public int[] initViewTops() {
        if (viewTops == null) {
            viewTops = new int[1];
            viewTops[0] = getTopOfTableHeadUnit();
        }
        return viewTops;
    }

    /**
     * target is ignored. The call has an effect only when the direct parent is a
     * MyTechSettingFrameLayout; otherwise nothing happens.
     */
    @Override
    public void showTopView(int target) {
        if (getParent() instanceof MyTechSettingFrameLayout) {
            MyTechSettingFrameLayout parent = (MyTechSettingFrameLayout) getParent();
            parent.showTopView(true);
        }
    }

    @Override
    public void dismissTopView(int target) {
        if (getParent() instanceof MyTechSettingFrameLayout) {
            MyTechSettingFrameLayout parent = (MyTechSettingFrameLayout) getParent();
            parent.showTopView(false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The offset is measured from the bottom of the status bar, matching the screen-height
        // fractions used in isNeedToScroll.
        touchOffsetY = ev.getRawY() - statusBarHeight;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDragScroll(int direction, int distance) {
        // Direction 0 scrolls up and any other value scrolls down. The sign of distance is
        // dropped, so -40 and 40 both move 40 px.
        smoothScrollBy(0, direction == 0 ? -Math.abs(distance) : Math.abs(distance));
        invalidate();
    }

    @Override
    public boolean isNeedToScroll(int direction, int distance) {
        // Direction 0 wants scrolling in the top third of the screen and direction 1 in the bottom
        // third. Example: on an 1800 px screen with the touch 500 px below the status bar, 500 <
        // 594, so direction 0 returns true and direction 1 returns false because 500 is not above
        // 1206.
        return direction == 0 && touchOffsetY < screenHeight * 0.33f
                || direction == 1 && touchOffsetY > screenHeight * 0.67f;
    }
}
