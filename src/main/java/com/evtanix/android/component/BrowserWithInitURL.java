/*
 * A Browser that loads getCustomerUrl as soon as it is inflated and otherwise opts out of
 * container features: no title struct, no bottom bar, no menu handling and empty container
 * lifecycle callbacks.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;

import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;

/**
 * 仅提供初始URL加载的浏览器
 */
public class BrowserWithInitURL extends Browser implements ComponentContainerListener {

    public BrowserWithInitURL(Context context) {
        super(context);
    }

    public BrowserWithInitURL(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BrowserWithInitURL(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void onFinishInflate() {
        // super runs first, so the Browser's own inflation is finished before the URL is loaded.
        super.onFinishInflate();
        loadCustomerUrl(getCustomerUrl());
    }

    @Override
    public TitleStruct getTitleStruct() {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        // Returning false leaves menu items unhandled here.
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }
}
