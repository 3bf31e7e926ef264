/*
 * Sort-selection panel for the table. After inflation it binds the order list and the two buttons
 * by id. Confirm reads the list's selected item, has it load its sort info, stores the query
 * string, sort name, sort id and both group indexes in the "_sp_hexin_table" preferences, and then
 * goes back. Cancel only goes back.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.BackAction;
import unnamed.SharedPrefsHelper;

public class JiShiDDESortLayout extends RelativeLayout implements View.OnClickListener{

    private TwoGroupAssociatedExpandableList orderList;
    private Button okButton;
    private Button cancelButton;

    public JiShiDDESortLayout(Context context) {
        super(context);
    }

    public JiShiDDESortLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        orderList = (TwoGroupAssociatedExpandableList)findViewById(R.id.order_list);
        okButton = (Button)findViewById(R.id.btn_ok);
        cancelButton = (Button)findViewById(R.id.btn_cancel);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == okButton) {
            TwoGroupAssociatedExpandableList.SelectItemInfo selectedInfo = orderList.getSelectItemInfo();
            selectedInfo.loadSortInfo();
            String defaultOrderListName = selectedInfo.toQueryString();
            // JiShiDDETable reads these keys back. zjlxLiquidityOrder is appended to each table
            // request, and zjlx_liquidity_order_by_id becomes its sortIndex, where 0 makes it fall
            // back to property 311.
            SharedPrefsHelper.saveValue(getContext(), "_sp_hexin_table", "zjlxLiquidityOrder", defaultOrderListName);
            SharedPrefsHelper.saveValue(getContext(), "_sp_hexin_table", "zjlx_liquidity_order_by", selectedInfo.getSortName());
            SharedPrefsHelper.saveValue(getContext(), "_sp_hexin_table", "zjlx_liquidity_order_by_id", selectedInfo.getSortId());
            SharedPrefsHelper.saveValue(getContext(), "_sp_hexin_table", "jishi_dde_group1_select_index", selectedInfo.getSortType());
            SharedPrefsHelper.saveValue(getContext(), "_sp_hexin_table", "jishi_dde_group2_select_index", selectedInfo.getSecondSortType());
            // Both buttons close the panel the same way; only confirm stores the choice.
            MiddlewareProxy.executorAction(new BackAction(1));
        } else if (v == cancelButton) {
            MiddlewareProxy.executorAction(new BackAction(1));
        }
    }

}
