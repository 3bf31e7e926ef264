package com.evtanix.android.component.listview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/** The app's base nested scroll view, for the scroll views that take part in nested scrolling. */
public class CompatNestedScrollView extends NestedScrollView {
    public CompatNestedScrollView(Context context) {
        super(context);
    }

    public CompatNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only forwards the three inflation constructors. No behaviour is added to NestedScrollView.
     */
    public CompatNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
