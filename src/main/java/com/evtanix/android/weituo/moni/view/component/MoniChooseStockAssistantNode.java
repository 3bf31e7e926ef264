/*
 * Loads the most-watched stocks when requestData is called and handles the answer in the KVPS
 * callbacks. The JSON is parsed on the calling thread, and the cards are rebuilt on the UI thread,
 * one card per stock.
 */
package com.evtanix.android.weituo.moni.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.android.weituo.moni.manager.MoniPageDataManager;
import com.evtanix.android.weituo.moni.view.RecommendStockView;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQTechStockInfo;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.ActionRequest2;
import unnamed.JsonUtils;
import unnamed.KVPSDataListener;
import unnamed.RecommendStock;
import unnamed.UiThreadHelper;

/**
 * The stock-picking assistant node of the simulated-trading page (WeituoLoginMoniContainer): the most
 * watched stocks (MoniPageDataManager.fetchMostWatchedStocks, a JSON array of RecommendStock) as
 * RecommendStockView cards whose buy button opens the buy page (2607/2682) for the stock. A failed
 * load keeps the cards shown before.
 */
public class MoniChooseStockAssistantNode extends LinearLayout implements KVPSDataListener {

    public MoniChooseStockAssistantNode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the RecommendStockView children are told to restyle.
     */
    public void notifyThemeChanged() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecommendStockView) {
                ((RecommendStockView) getChildAt(i)).notifyThemeChanged();
            }
        }
    }

    public void requestData() {
        MoniPageDataManager.INSTANCE.fetchMostWatchedStocks(this);
    }

    @Override
    public void receiveKVPSData(String json) {
        // A JSON answer that does not parse gives null, and the node returns without touching its
        // views.
        RecommendStock[] stocks = JsonUtils.fromJson(json, RecommendStock[].class);
        if (stocks == null) {
            return;
        }
        UiThreadHelper.post(() -> {
            // Clears the old cards first, so a reload replaces them instead of adding to them.
            removeAllViews();
            for (RecommendStock stock : stocks) {
                RecommendStockView card = new RecommendStockView(getContext());
                card.setStock(stock);
                card.setOnClickBuyListener((view, s) -> {
                    // The stock's name, code and market id go in parameter 21, so the buy page
                    // opens with that stock.
                    ActionRequest2 action = new ActionRequest2(1, 2607, 2682);
                    action.setParam(new EQGotoParam(21, new EQTechStockInfo(s.getStockName(), s.getStockCode(), s.getMarketId())));
                    MiddlewareProxy.executorAction(action);
                    // The buy listener is a Kotlin function type, so the Java lambda has to return
                    // Unit.
                    return kotlin.Unit.INSTANCE;
                });
                addView(card);
            }
        });
    }

    /**
     * Both error callbacks do nothing, so the node keeps whatever it showed last.
     */
    @Override
    public void receiveKVPSDataError(int errorCode, String errorInfo) {
    }

    @Override
    public void onFailure(Exception e) {
    }
}
