/*
 * Abstract RelativeLayout base for fund page widgets, with empty page-lifecycle and theme hooks
 * and the same touch check as AbsFundLinearLayout. Interception is off until a subclass sets
 * interceptEnabled; then a touch is claimed only if its screen Y lies within the view's visible
 * area.
 */
package com.evtanix.android.component.firstpage.fund;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import unnamed.FirstPageNode;
import unnamed.PageScroller;

/**
 * 基金子页面相对布局基类
 * 统一的自定义控件父类
 */
public abstract class AbsFundRelativeLayout extends RelativeLayout implements FirstPageNode, PageScroller.InterceptTouchListener {

    protected boolean interceptEnabled = false;
    protected Rect visibleRect = new Rect();

    public AbsFundRelativeLayout(Context context) {
        super(context);
    }

    public AbsFundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsFundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onThemeChanged() {
    }

    /**
     * rawX is ignored. The screen-space rect is refreshed on each call, and both edges count as
     * inside.
     */
    protected boolean isYWithinVisibleRect(float rawX, float rawY) {
        getGlobalVisibleRect(visibleRect);
        return rawY >= visibleRect.top && rawY <= visibleRect.bottom;
    }

    @Override
    public boolean isNeedInterceptTouchEvent(MotionEvent event) {
        return interceptEnabled && isYWithinVisibleRect(event.getRawX(), event.getRawY());
    }
}
