/*
 * Plain RelativeLayout host for the sector table: it puts the default view in the title bar's
 * right slot and keeps the bottom bar visible. It does nothing on foreground or removal, and
 * themes its background only from the background callback.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.TitleBarViewFactory;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;

public class HangQingBanKuaiTableContainer extends RelativeLayout implements ComponentContainerListener {

    public HangQingBanKuaiTableContainer(Context context) {
        super(context);
    }

    public HangQingBanKuaiTableContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public TitleStruct getTitleStruct() {
        final TitleStruct mTitleStruct = new TitleStruct();
        mTitleStruct.setRightView(TitleBarViewFactory.createDefaultView(getContext()));
        return mTitleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override//ComponentContainerListener
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
        // The theme's global background colour is applied only when the container goes to the
        // background, not when it comes forward.
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
    }

    @Override
    public void onComponentContainerRemove() {

    }
}
