/*
 * Builds all its views in code: a list of rows followed by a tip and a jump link, which stay
 * hidden until a reply holds no positions. requestData goes through request to the middleware, and
 * the table reply arrives in receive. There the needed columns are read and the list is rebuilt on
 * the UI thread. The tip and link colours are set only by notifyThemeChanged, while each button
 * takes the theme colour current when it is created.
 */
package com.evtanix.android.weituo.moni.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQTechStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;

import unnamed.ActionRequest2;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.InstanceIdManager;
import unnamed.ThemeUtils;
import unnamed.UiThreadHelper;

/**
 * The "my holdings" node of the simulated-trading page (WeituoLoginMoniContainer, tab 0): the current
 * account's positions, queried as the holdings page does (2606/1891), one row each with its name,
 * code, volume and profit and a buy and a sell button that open the trade pages (2607 with 2682/2604)
 * for the stock. With no positions it shows a tip and a jump to the buy page.
 */
public class MoniMyHoldingsNode extends LinearLayout implements DataReceiver {
    /**
     * Column ids of the table reply, read with getStringRow.
     */
    private static final int NAME = 2103, CODE = 2102, VOLUME = 2117, PROFIT = 2147;
    /**
     * Frame and page ids passed to ActionRequest2 to open the trade pages.
     */
    private static final int FRAME_TRADE = 2607, PAGE_BUY = 2682, PAGE_SALE = 2604;
    private final LinearLayout list;
    private final TextView errTip;
    private final TextView errJump;

    public MoniMyHoldingsNode(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        list = new LinearLayout(context);
        list.setOrientation(VERTICAL);
        addView(list);
        errTip = new TextView(context);
        errTip.setText("暂无持仓");
        errTip.setGravity(Gravity.CENTER);
        errJump = new TextView(context);
        errJump.setText("去买入");
        errJump.setGravity(Gravity.CENTER);
        // With an empty name and code, the buy page opens without a chosen stock.
        errJump.setOnClickListener(v -> openTrade(PAGE_BUY, "", ""));
        addView(errTip);
        addView(errJump);
        // Hidden at the start, so the tip does not show before the first reply.
        showEmpty(false);
    }

    public void notifyThemeChanged() {
        errTip.setTextColor(ThemeUtils.getColor(getContext(), R.color.moni_node_my_holdings_list_err_tip_text));
        errJump.setTextColor(ThemeUtils.getColor(getContext(), R.color.moni_node_my_holdings_list_err_jump_text));
    }

    /** Asks for the current account's positions. */
    public void requestData() {
        request();
    }

    @Override
    public void request() {
        // The request parameters are key=value lines separated by CRLF.
        MiddlewareProxy.request(2606, 1891, InstanceIdManager.getInstanceId(this), "addAccount=1\r\nsupporterrmsg=1");
    }

    @Override
    public void receive(DataStruct data) {
        // Replies of any other type are ignored, and the list stays as it was.
        if (!(data instanceof StuffTableStruct)) {
            return;
        }
        StuffTableStruct table = (StuffTableStruct) data;
        String[] names = table.getStringRow(NAME), codes = table.getStringRow(CODE);
        String[] volumes = table.getStringRow(VOLUME), profits = table.getStringRow(PROFIT);
        // The codes column decides the row count, capped at the table's row count. For example, 5
        // table rows and 3 codes give 3 rows. A missing codes column gives 0 rows and the empty
        // view.
        int rows = codes == null ? 0 : Math.min(table.getRowCount(), codes.length);
        UiThreadHelper.post(() -> {
            list.removeAllViews();
            for (int i = 0; i < rows; i++) {
                // The name, volume and profit columns may be shorter or missing; at() fills in ""
                // so the row is still built.
                list.addView(row(at(names, i), codes[i], at(volumes, i), at(profits, i)));
            }
            // The tip and link show only when no row was added.
            showEmpty(rows == 0);
        });
    }

    /**
     * Returns "" for a null array or an index past its end; for example, at({"a"}, 1) gives "".
     */
    private static String at(String[] values, int i) {
        return values != null && i < values.length ? values[i] : "";
    }

    private View row(String name, String code, String volume, String profit) {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        for (String text : new String[]{name, code, volume, profit}) {
            TextView cell = new TextView(getContext());
            cell.setText(text);
            // Width 0 with weight 1 makes the four text cells share the row's width equally, while
            // the two buttons keep their natural width.
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        row.addView(button("买入", v -> openTrade(PAGE_BUY, name, code)));
        row.addView(button("卖出", v -> openTrade(PAGE_SALE, name, code)));
        return row;
    }

    private TextView button(String text, OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(ThemeUtils.getColor(getContext(), R.color.moni_node_my_holdings_list_item_btn_text));
        button.setBackgroundResource(R.drawable.bg_moni_page_my_holdings_list_btn);
        button.setOnClickListener(listener);
        return button;
    }

    private void showEmpty(boolean empty) {
        errTip.setVisibility(empty ? VISIBLE : GONE);
        errJump.setVisibility(empty ? VISIBLE : GONE);
    }

    /**
     * EQTechStockInfo is built from name and code only, with no market.
     */
    private static void openTrade(int page, String name, String code) {
        ActionRequest2 action = new ActionRequest2(1, FRAME_TRADE, page);
        action.setParam(new EQGotoParam(21, new EQTechStockInfo(name, code)));
        MiddlewareProxy.executorAction(action);
    }
}
