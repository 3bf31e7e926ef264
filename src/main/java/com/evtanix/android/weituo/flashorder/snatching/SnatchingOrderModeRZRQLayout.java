/*
 * Inflated container for the RZRQ snatching-order panel. It keeps the SnatchingOrderRZRQView found
 * by id and sends a usage statistic on inflation.
 */
package com.evtanix.android.weituo.flashorder.snatching;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.weituo.flashorder.FlashOrderBaseView;
import com.evtanix.android.weituo.flashorder.chicang.FlashOrderLayout;
import com.evtanix.plat.monitrade.R;

import unnamed.StatisticsUtil;

public class SnatchingOrderModeRZRQLayout extends FlashOrderLayout {
    private SnatchingOrderRZRQView flashOrderView;

    public SnatchingOrderModeRZRQLayout(Context context) {
        super(context);
    }

    public SnatchingOrderModeRZRQLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnatchingOrderModeRZRQLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        flashOrderView = (SnatchingOrderRZRQView) findViewById(R.id.flashorderview);
        StatisticsUtil.sendEvent("xiadan.qiangdanrzrq");
    }

    /**
     * Returns null if called before onFinishInflate has run.
     */
    public FlashOrderBaseView getSnatchingOrderView() {
        return flashOrderView;
    }
}
