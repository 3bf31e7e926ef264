/*
 * Snatching-order panel that pairs with an RZRQ controller. After inflation it always shows the
 * content view's not-supported state.
 */
package com.evtanix.android.weituo.flashorder.snatching;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.SnatchingOrderRZRQController;

public class SnatchingOrderRZRQView extends SnatchingOrderBaseView {
    public SnatchingOrderRZRQView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tradeController = new SnatchingOrderRZRQController(this);
    }

    public SnatchingOrderRZRQView(Context context) {
        super(context);
        tradeController = new SnatchingOrderRZRQController(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The not-supported state is shown as soon as the panel is inflated.
        contentView.showNotSupportView();
    }
}
