/*
 * Opens the stock detail action for one deal when its name or code is tapped, after logging a
 * click event that numbers rows from one.
 */
package com.evtanix.android.component.firstpage.moni.view;

import android.view.View;

import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.DealData;
import unnamed.StatisticsUtil;

final class StockClickListener implements View.OnClickListener {
    final int position;
    final DealData data;

    StockClickListener(int position, DealData data) {
        this.position = position;
        this.data = data;
    }

    @Override public final void onClick(View view) {
        StatisticsUtil.sendClickEvent("shouye_transaction.stock." + (position + 1), false);
        // The middleware lookup by stock code takes precedence; the deal's own market code is used
        // only when that lookup returns null.
        String mCurrentMarketId = MiddlewareProxy.getStockMarket(data.getStockCode());
        if (mCurrentMarketId == null) {
            mCurrentMarketId = data.getMarketCode();
        }
        int nextId = 2205;
        // The request is built for the resolved market and carries the stock's name, code and that
        // same market.
        ActionRequest request = ActionFactory.createAction(nextId, mCurrentMarketId);
        request.setParam(new EQGotoParam(1, new EQBasicStockInfo(data.getStockName(), data.getStockCode(), mCurrentMarketId)));
        MiddlewareProxy.executorAction(request);
    }
}
