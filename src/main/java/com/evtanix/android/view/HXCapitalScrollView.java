package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The scroll view that holds the capital page; CapitalFundListTable scrolls it back to the top. */
public class HXCapitalScrollView extends ScrollView {
    /**
     * Only the platform constructors; the view adds no behaviour of its own to ScrollView.
     */
    public HXCapitalScrollView(Context context) {
        super(context);
    }

    public HXCapitalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HXCapitalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
