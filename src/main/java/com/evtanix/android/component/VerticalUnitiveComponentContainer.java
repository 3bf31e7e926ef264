/*
 * Acts as the container for the vertical combined page. It asks the host for no title bar and no
 * bottom bar and consumes no menu items. Each time it comes to the foreground it hides the
 * change-stock button of the navi_bar child. Background and remove callbacks do nothing.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.evtanix.plat.monitrade.R;

import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;

public class VerticalUnitiveComponentContainer extends RelativeLayout implements ComponentContainerListener {


    public VerticalUnitiveComponentContainer(Context context) {
        super(context);
    }

    public VerticalUnitiveComponentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalUnitiveComponentContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // Returning false leaves the menu item unconsumed.
        return false;
    }

    @Override
    public TitleStruct getTitleStruct() {
        // A new TitleStruct, marked invisible, is built on every call.
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setVisible(false);
        return titleStruct;
    }

    @Override
    public void onComponentContainerForeground() {
        // Requires a navi_bar child of type AnimationLabelNaviBar; the cast and the call fail
        // otherwise.
        AnimationLabelNaviBar animationLabelNaviBar = (AnimationLabelNaviBar)findViewById(R.id.navi_bar);
        animationLabelNaviBar.hideChangeStockButton();
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public boolean getBottomVisiable() {
        // False keeps the bottom bar hidden for this container.
        return false;
    }
}
