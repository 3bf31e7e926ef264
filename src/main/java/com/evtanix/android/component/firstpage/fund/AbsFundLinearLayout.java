/*
 * Abstract LinearLayout base for fund page widgets. It gives them empty page-lifecycle and theme
 * hooks, helpers for looking up views and theme colors, and the touch check the page scroller
 * uses. Interception is off until a subclass sets interceptEnabled; once on, a touch is claimed
 * only if its screen Y lies within the view's visible area.
 */
package com.evtanix.android.component.firstpage.fund;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;

import unnamed.FirstPageNode;
import unnamed.PageScroller;

/**
 * 基金子页面线性布局基类
 * 统一的自定义控件父类
 */
public abstract class AbsFundLinearLayout extends LinearLayout implements FirstPageNode, PageScroller.InterceptTouchListener {

    protected boolean interceptEnabled = false;
    /**
     * Reused on every touch check instead of allocating a new Rect each time.
     */
    protected Rect visibleRect = new Rect();

    public AbsFundLinearLayout(Context context) {
        super(context);
    }

    public AbsFundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsFundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The generic findViewById infers T from the caller, so a wrong type fails with a
     * ClassCastException at the assignment.
     */
    protected <T extends View> T findViewByIdGeneric(int id) {
        return findViewById(id);
    }

    public <T extends View> T findViewInView(View view, int id) {
        return view.findViewById(id);
    }

    public int getThemeColor(int colorResId) {
        return ThemeManager.getColor(getContext(), colorResId);
    }

    public boolean isDarkTheme() {
        return ThemeManager.getCurrentTheme() == 0;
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
     * Only rawY is compared; rawX is ignored. The rect is refreshed in screen coordinates on each
     * call, and both edges count as inside.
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
