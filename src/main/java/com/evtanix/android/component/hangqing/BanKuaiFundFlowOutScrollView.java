/*
 * Horizontal scroll container for the fund-flow chart that measures each child at exactly the
 * window width, so a child such as BanKuaiFundFlowView can split that width evenly among its bars.
 * Height is measured from the parent spec minus vertical padding, and in the margin variant also
 * minus vertical margins and used height. It never intercepts touches, which leaves whole gestures
 * to its children.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.component.fenshitab.CompactHorizontalScrollView;
import com.evtanix.plat.android.HexinApplication;

import unnamed.ScreenUtils;

/**
 * 主力走向控件
 */
public class BanKuaiFundFlowOutScrollView extends CompactHorizontalScrollView {
    public BanKuaiFundFlowOutScrollView(Context context) {
        super(context);
    }

    public BanKuaiFundFlowOutScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BanKuaiFundFlowOutScrollView(Context context, AttributeSet attrs,
                                        int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Uses the application's window width rather than this view's own width, so the child width
     * does not depend on where the scroll view sits.
     */
    private int getChildWidthSpecSize() {
        return ScreenUtils.getWindowWidth(HexinApplication.getInstance());
    }

    /**
     * {@inheritDoc} 强制子View为屏宽，然后子View要能知道自己有多宽，则可以绘制均分的柱状图
     */
    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec,
                                int parentHeightMeasureSpec) {
        // The width spec ignores both parentWidthMeasureSpec and lp.width.
        final ViewGroup.LayoutParams lp = child.getLayoutParams();
        final int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                getChildWidthSpecSize(), MeasureSpec.EXACTLY);
        final int childHeightMeasureSpec = getChildMeasureSpec(
                parentHeightMeasureSpec, getPaddingTop() + getPaddingBottom(),
                lp.height);
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    /**
     * {@inheritDoc} 强制子View为屏宽，然后子View要能知道自己有多宽，则可以绘制均分的柱状图
     */
    @Override
    protected void measureChildWithMargins(View child,
                                           int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        // Children must carry MarginLayoutParams for this cast. widthUsed and horizontal margins
        // do not affect the width.
        final MarginLayoutParams lp = (MarginLayoutParams) child
                .getLayoutParams();
        final int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                getChildWidthSpecSize(), MeasureSpec.EXACTLY);
        final int childHeightMeasureSpec = getChildMeasureSpec(
                parentHeightMeasureSpec, getPaddingTop() + getPaddingBottom()
                        + lp.topMargin + lp.bottomMargin + heightUsed, lp.height);
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    /**
     * Returning false means this view never takes a gesture away from its child, so taps reach the
     * chart's onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

}
