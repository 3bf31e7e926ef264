/*
 * Measures the list by passing its base class an AT_MOST height of Integer.MAX_VALUE >> 2 in place
 * of the parent's height spec, while leaving the width spec unchanged.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.uicomponents.HexinAbsListView;

public class HXNoScrollListView extends HexinAbsListView {

    public HXNoScrollListView( Context context,  AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift keeps the size within the 30 bits MeasureSpec reserves for size, since the top
        // two bits hold the mode.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
