/*
 * A DayView whose copy hands back this same instance rather than a new view.
 */
package com.solnedex.calendar.view;

import android.content.Context;

import unnamed.DayDrawer;

public class NormalDay extends DayView {

    public NormalDay(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    @Override
    public DayDrawer copy() {
        return this;
    }
}
