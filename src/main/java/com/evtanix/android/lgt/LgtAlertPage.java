/*
 * Wraps the alert content as a container page: it hides the title and bottom bars, handles no menu
 * items, and switches CommentUtils' active flag on when the container comes to the foreground and
 * off when it goes to the background.
 */
package com.evtanix.android.lgt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import unnamed.CommentUtils;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;

public class LgtAlertPage extends RelativeLayout implements ComponentContainerListener {

    
    public LgtAlertPage(Context context) {
        super(context);
    }

    public LgtAlertPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public TitleStruct getTitleStruct() {
        // A new TitleStruct is built on each call, with only title visibility set.
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setTitleVisible(false);
        return titleStruct;
    }
    
    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
        CommentUtils.setActive(true);
    }

    @Override
    public void onComponentContainerBackground() {
        CommentUtils.setActive(false);
    }

    /**
     * Removal does nothing here; any cleanup must be done by the content view's own onRemove.
     */
    @Override
    public void onComponentContainerRemove() {
    }

}
