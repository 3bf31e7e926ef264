/*
 * Plain RelativeLayout subclass: each of its three constructors only forwards to the matching
 * RelativeLayout constructor.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class FlashChedanDivisionView extends RelativeLayout {

    public FlashChedanDivisionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FlashChedanDivisionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlashChedanDivisionView(Context context) {
        super(context);
    }

}
