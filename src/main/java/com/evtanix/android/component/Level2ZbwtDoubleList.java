/*
 * Hosts a buy list and a sell list of single Level-2 orders and drives both from the pager's
 * lifecycle. The stock arrives in onParamsReceive, foreground starts each list's network client
 * for that stock, and background removes the clients and empties the lists.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

import unnamed.PagerChildLifecycle;

/** Level-2 orders one by one, in two lists side by side: buy orders left, sell orders right. */
public class Level2ZbwtDoubleList extends LinearLayout implements PagerChildLifecycle {

    private Level2ZbwtRecyclerView buyList;
    private Level2ZbwtRecyclerView sellList;
    private EQBasicStockInfo stockInfo;

    public Level2ZbwtDoubleList(Context context) {
        super(context);
    }

    public Level2ZbwtDoubleList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        buyList = findViewById(R.id.zbwt_double_buy_list);
        sellList = findViewById(R.id.zbwt_double_sell_list);
        // Each list is told its side once, at inflation, before any client is started.
        buyList.initList(Level2ZbwtRecyclerView.TYPE_BUY);
        sellList.initList(Level2ZbwtRecyclerView.TYPE_SELL);
    }

    @Override
    public void onPagerChildForeground() {
        // Uses the stock last received; if no param has come yet, the clients are given null.
        buyList.initNetWorkClient(stockInfo);
        sellList.initNetWorkClient(stockInfo);
    }

    @Override
    public void onPagerChildRequestSend() {
    }

    @Override
    public void onPagerChildBackground() {
        buyList.removeNetWorkClient();
        sellList.removeNetWorkClient();
        // The lists are emptied along with dropping the clients, so the next foreground starts
        // from blank lists.
        buyList.clearList();
        sellList.clearList();
    }

    @Override
    public void onPagerChildRemove() {
        buyList.lockList(false);
        sellList.lockList(false);
    }

    @Override
    public void onParamsReceive(EQParam param) {
        if (param != null && param.getValue() instanceof EQBasicStockInfo) {
            stockInfo = (EQBasicStockInfo) param.getValue();
        }
    }
}
