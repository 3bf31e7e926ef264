/*
 * A RelativeLayout that meets ComponentContainerListener with no behaviour of its own: it supplies
 * no title structure, reports the bottom bar hidden, handles no menu items and ignores every
 * lifecycle callback.
 */
package com.evtanix.android.weituo.mycapital;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;

public class ChicangPkContainter extends RelativeLayout implements ComponentContainerListener {
    public ChicangPkContainter(Context context) {
        super(context);
    }

    public ChicangPkContainter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public TitleStruct getTitleStruct() {
        // Returns null rather than an empty TitleStruct.
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    /**
     * The foreground, background and remove callbacks are all intentionally empty here.
     */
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
