/*
 * A ScrollView that always measures its child to one fixed height: the screen height minus the
 * status bar, the title bar and the stock bottom bar. Both measure paths ignore the child's own
 * height and any height already used. Width is measured the usual way, using padding, plus margins
 * in the margin-aware path. The three bar heights are fetched once and cached. The intercept
 * override stops scroll interception on API 16 and below when the view sits at the top and cannot
 * scroll down.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.DimenUtil;
import unnamed.ScreenUtils;

public class KlineOutScrollView extends ScrollView {
    /**
     * A value of 0 means not yet fetched; a real result of 0 is fetched again on every measure.
     */
    private int statusBarHeight = 0;
    private int titleBarHeight = 0;
    private int stockBottomHeight = 0;

    public KlineOutScrollView(Context context) {
        super(context);
    }

    public KlineOutScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KlineOutScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        int mode = MeasureSpec.EXACTLY;
        // The height mode is EXACTLY, so the child's own height setting is ignored.
        int size = getChildHeightSpecSize();
        final int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                getPaddingLeft() + getPaddingRight(),
                lp.width);
        final int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(size, mode);

        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        int mode = MeasureSpec.EXACTLY;
        int size = getChildHeightSpecSize();

        // Margins and widthUsed reduce the width only; heightUsed and the vertical margins play no
        // part in the height.
        final int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin
                        + widthUsed, lp.width);
        final int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(size, mode);

        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    private int getChildHeightSpecSize() {
        if (statusBarHeight == 0) {
            statusBarHeight = ScreenUtils.getStatusBarHeight(HexinApplication.getInstance(), MiddlewareProxy.getCurrentActivity());
        }
        if (titleBarHeight == 0) {
            titleBarHeight = DimenUtil.INSTANCE.getDimen(R.dimen.titlebar_height);
        }
        if (stockBottomHeight == 0) {
            stockBottomHeight = DimenUtil.INSTANCE.getDimen(R.dimen.stock_bottom_height);
        }
        // For example, a 1920 screen with a 60 status bar, a 120 bottom bar and a 150 title bar
        // gives the child 1590.
        return ScreenUtils.getScreenHeight(HexinApplication.getInstance()) - statusBarHeight - stockBottomHeight - titleBarHeight;
    }

    /**
     * A positive direction for canScrollVertically, meaning downward.
     */
    public static final int POSITIVE = 1;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // On API 16 and below, when the view is at the top and cannot scroll down, it does not
        // intercept, so children receive the touch events.
        if (Build.VERSION.SDK_INT <= 16 && getScrollY() == 0 && !canScrollVertically(POSITIVE)) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
