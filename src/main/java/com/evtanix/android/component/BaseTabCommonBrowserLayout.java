/*
 * A browser tab layout whose click handler opens an F10 search page for the current stockInfo and
 * records a statistics event first. Subclasses supply, through buildClickCBAS, the string that
 * StatisticsUtil.a receives.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.plat.monitrade.R;

import unnamed.AccountTypeUtil;
import unnamed.MarketUtils;
import unnamed.ResourceManager;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.UrlUtils;

public abstract class BaseTabCommonBrowserLayout extends TabCommonBrowserLayout implements View.OnClickListener {

    public BaseTabCommonBrowserLayout(Context context) {
        super(context);
    }

    public BaseTabCommonBrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract String buildClickCBAS();

    @Override
    public void onClick(View v) {
        // Clicks while stockInfo is null do nothing.
        if (stockInfo != null) {
            String searchedCode = "";
            String stockType = "";
            // stocktype is usstock when MarketUtils.q accepts the market, hkstock when
            // MarketUtils.o does, and empty otherwise; only the hkstock case reformats the code,
            // through AccountTypeUtil.formatHkStockCode.
            if (MarketUtils.q(stockInfo.mMarket)) {
                stockType = "usstock";
            } else if (MarketUtils.o(stockInfo.mMarket)) {
                stockType = "hkstock";
                searchedCode = AccountTypeUtil.formatHkStockCode(stockInfo.mStockCode);
            }
            String f10Url = ResourceManager.getInstance().getString(R.string.https_f10_search);
            StringBuilder builder = new StringBuilder();
            // Example: code C and name N in a market that neither check accepts give
            // base?stockcode=C&stockname=N&stocktype= with an empty type. An empty formatted code
            // falls back to the raw code.
            builder.append(f10Url).append("?stockcode=")
                    .append(TextUtils.isEmpty(searchedCode) ? stockInfo.mStockCode : searchedCode)
                    .append("&stockname=").append(stockInfo.mStockName).append("&stocktype=").append(stockType);

            String stockCode = stockInfo.mStockCode;
            // The statistics parameter uses the raw code, not the formatted one, after the
            // free_stock_float_ prefix.
            String cbasCode = "free_stock_float_" + stockCode;

            StatParam statpamar = new StatParam(String.valueOf(2804), null, cbasCode);
            StatisticsUtil.a(1, buildClickCBAS(), false, null,
                    stockInfo, statpamar);
            UrlUtils.openUrl(builder.toString(), null, 2804);
        }
    }
}
