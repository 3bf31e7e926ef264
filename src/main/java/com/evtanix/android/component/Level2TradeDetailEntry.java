/*
 * Clickable entry that opens the trade detail page for the current stock. It shows itself only for
 * HSAB-market stocks when permission 12 is held, and hides in the lite times-share display. A
 * click records a statistic and then navigates to page 2944.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import unnamed.ActionRequest;
import unnamed.DisplayConfig;
import unnamed.StatParam;
import unnamed.StatisticsUtil;

public class Level2TradeDetailEntry extends Level2Grade500Entry
    implements View.OnClickListener{

    public Level2TradeDetailEntry(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Level2TradeDetailEntry(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Level2TradeDetailEntry(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOnClickListener(this);
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (eqParam != null) {
            Object val = eqParam.getValue();
            if (val instanceof EQBasicStockInfo) {
                stockInfo = (EQBasicStockInfo)val;
            }
        }
    }

    @Override
    public void setVisibility() {
        // A missing stock passes a null market to isHSABMarket.
        String market = stockInfo == null ? null : stockInfo.mMarket;
        if (MiddlewareProxy.isHSABMarket(market) && hasTradePermission()) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
        // This check runs last, so the lite flag hides the entry even when market and permission
        // allow it.
        if (DisplayConfig.isLiteTimesShare) {
            setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        applyTheme();
    }

    private void applyTheme() {
        StatisticsUtil.recordJump(1, "zhubimingxi", true, null, stockInfo,
            new StatParam(String.valueOf(2944)));

        // In portrait, navigation needs a stock and goes through an ActionRequest that carries it.
        // In landscape, the inherited landscape helper makes the jump.
        if (!HexinUtils.isLandscape()) {
            if (stockInfo != null) {
                ActionRequest actionRequest =
                    new ActionRequest(
                        1, 2944, false);
                actionRequest.setParam(new EQGotoParam(1, stockInfo));
                MiddlewareProxy.executorAction(actionRequest);
            }
        } else {
            gotoGrade500OrDetailsFromLandScape(2944);
        }
    }

    private boolean hasTradePermission() {
        return HexinUtils.hasPermission(12);
    }
}
