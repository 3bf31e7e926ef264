/*
 * A CompactScrollView whose touch handling comes from a CompactTouchHandler bound to this view and
 * assigned when inflation finishes. A view created in code is never inflated, so it keeps whatever
 * handler the base class set.
 */
package com.evtanix.android.component.fenshitab;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.CompactTouchHandler;

public class SimpleCompactScrollView extends CompactScrollView {

    public SimpleCompactScrollView(Context context) {
        super(context);
    }

    public SimpleCompactScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleCompactScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        touchHandler = new CompactTouchHandler(this);
    }
}
