/*
 * A UK-market container view that only answers host queries: it takes its title from
 * TitleStructFactory, keeps the bottom bar visible and reports the fixed statistics ID
 * hangqing_yinggu. Its foreground, background and remove callbacks do nothing.
 */
package com.evtanix.android.component.hangqing.yinggu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import unnamed.BottomBarHost;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.TitleStructFactory;

public class YingGuContainer extends RelativeLayout implements ComponentContainerListener, BottomBarHost {
    public YingGuContainer(Context context) {
        super(context);
    }

    public YingGuContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public TitleStruct getTitleStruct() {
        return TitleStructFactory.create(getContext());
    }


    @Override
    public boolean getBottomVisiable() {
        // Unlike HangQingUKTable, which hides the bottom bar, this container keeps it shown.
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem paramMenuItem) {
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

    @Override
    public String onComponentCreateCbasId(String cbasId) {
        return "hangqing_yinggu";
    }
}
