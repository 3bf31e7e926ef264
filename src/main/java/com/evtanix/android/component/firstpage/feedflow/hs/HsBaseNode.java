/*
 * Base for ConstraintLayout nodes that run initViews, initData and bindListeners in that order
 * once inflated, and then register for theme changes with ThemeManager. A theme change reruns only
 * initData, so theme-dependent values belong there, and onRemove unregisters the listener. The
 * remaining lifecycle callbacks are empty, for subclasses to override.
 */
package com.evtanix.android.component.firstpage.feedflow.hs;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;

import unnamed.PageLifecycle;
import unnamed.ThemeChangeListener;

public abstract class HsBaseNode extends ConstraintLayout implements PageLifecycle, ThemeChangeListener {

    public HsBaseNode(Context context) {
        super(context);
    }

    public HsBaseNode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HsBaseNode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void bindListeners();

    /**
     * Resolves the color through ThemeManager, so the value follows the active theme and not the
     * raw resource.
     */
    protected int getThemeColor(int resId) {
        return ThemeManager.getColor(getContext(), resId);
    }

    protected int getThemeDrawableRes(int resId) {
        return ThemeManager.getDrawableRes(getContext(), resId);
    }

    protected int getDimenPixelSize(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    ///////////////////////////////////////////// lifecycle ///////////////////////////////////////

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // initData runs after initViews so that it can use the views found there, and listeners
        // are attached last.
        initViews();
        initData();
        bindListeners();

        ThemeManager.addThemeChangeListener(this);
    }

    @Override
    public void onPageFinishInflate() {
        // no-op
    }

    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void onForeground() {
        // no-op
    }

    @Override
    public void onBackground() {
        // no-op
    }

    @Override
    public void onRemove() {
        // Undoes the registration made in onFinishInflate. Without this call the node stays
        // registered with ThemeManager.
        ThemeManager.removeThemeChangeListener(this);
    }

    @Override
    public void onActivity() {
        // no-op
    }

    @Override
    public void lock() {
        // no-op
    }

    @Override
    public void unlock() {
        // no-op
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        // no-op
    }

    @Override
    public void notifyThemeChanged() {
        // Only initData runs again on a theme change; views and listeners are kept.
        initData();
    }
}
