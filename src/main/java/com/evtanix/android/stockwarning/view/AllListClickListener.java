/*
 * Shared click handler that records a click statistic and then asks the middleware to run an
 * action request with login checking and forced jump turned on. INSTANCE is the one reused
 * listener, and the stock warning search title button uses it.
 */
package com.evtanix.android.stockwarning.view;

import android.view.View;

import com.evtanix.middleware.MiddlewareProxy;

import unnamed.ActionRequest;
import unnamed.StatisticsUtil;

final class AllListClickListener implements View.OnClickListener {

    public static final AllListClickListener INSTANCE = new AllListClickListener();

    AllListClickListener() {
    }

    @Override
    public final void onClick(View view) {
        StatisticsUtil.recordClick("alllist", 3915, true);
        ActionRequest actionRequest = new ActionRequest(1, 3915);
        actionRequest.setCheckLogin(true);
        actionRequest.setForceJump(true);
        MiddlewareProxy.executorAction(actionRequest);
    }
}
