/*
 * Wraps a table with a "more" row that, when tapped, reports a page-jump statistic and then asks
 * the middleware to open another page for the table's current stock info. onFinishInflate binds
 * the row and the table by id and must run before any other method, because initTheme,
 * setMoreDataVisible and the click path all use those fields. The click reads the stock info from
 * the table on each tap, so the target follows whatever the table holds at that moment.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQHQStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.ActionRequest;
import unnamed.MarketTypeUtil;
import unnamed.StatParam;
import unnamed.StatisticsUtil;

public class HangQingBankuaiGGTableLayout extends LinearLayout {
    private HangQingBankuaiGGTable table;
    private View moreLayout;

    public HangQingBankuaiGGTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HangQingBankuaiGGTableLayout(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        moreLayout = findViewById(R.id.more_layout);
        table = (HangQingBankuaiGGTable) findViewById(R.id.bankuaitable);
        // The row's tag must be a decimal integer string; it is parsed once here, and a missing or
        // non-numeric tag makes inflation throw.
        final int moreValue = Integer.valueOf((String) moreLayout.getTag());
        moreLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EQHQStockInfo eqhqStockInfo = table.getHqStockInfo();
                // With no stock info yet, a tap does nothing: neither the statistic nor the page
                // jump is sent.
                if (eqhqStockInfo != null) {
                    int hqType = eqhqStockInfo.getHqType();
                    // When isHkOrUsMarket holds the page id is 2283, otherwise 2242; the same id
                    // goes to both the statistic and the action.
                    int pageid = MarketTypeUtil.isHkOrUsMarket(hqType) ? 2283 : 2242;
                    requestData(pageid, hqType);
                    ActionRequest request = new ActionRequest(1, pageid);
                    // The tag value is written as the sub type just before the info is wrapped and
                    // sent.
                    eqhqStockInfo.setHqSubType(moreValue);
                    EQParam param = new EQParam(1, eqhqStockInfo);
                    request.setParam(param);
                    MiddlewareProxy.executorAction(request);
                }
            }
        });
    }

    private void requestData(int pageid, int hqType) {
        StatParam statParam = new StatParam(String.valueOf(pageid));
        StatisticsUtil.reportPageJump(1, buildRequestName(hqType), false, null, table.getHqStockInfo(), statParam);
    }

    /**
     * Builds the statistic name from market type and the table's sort order: an isHk market with
     * order 0 gives list_ganggubankuai.lingzhang.more, a market failing isHkOrUsMarket with order
     * 1 gives fenshi_lingdie.more, and a null table drops the order part, giving e.g.
     * fenshi_.more.
     */
    private String buildRequestName(int hqType) {
        StringBuilder builder = new StringBuilder();
        if (MarketTypeUtil.isHkOrUsMarket(hqType)) {
            builder.append("list_").append(MarketTypeUtil.isHk(hqType) ? "ganggu" : "meigu").append("bankuai").append(".");
        } else {
            builder.append("fenshi").append("_");
        }
        if (table != null) {
            builder.append(table.getSortOrder() == 0 ? "lingzhang" : "lingdie");
        }
        builder.append(".").append("more");
        return builder.toString();
    }

    public void initTheme() {
        moreLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.fenshi_bk_more_layout));
        ((TextView) findViewById(R.id.more_text)).setTextColor(ThemeManager.getColor(getContext(), R.color.fenshi_bk_more_textcolor));
        ((ImageView) findViewById(R.id.more_arrow)).setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.first_page_right_icon));
    }

    public void setMoreDataVisible(int visible) {
        moreLayout.setVisibility(visible);
    }

    public View getMoreDataView() {
        return moreLayout;
    }
}
