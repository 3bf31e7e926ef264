/*
 * List page of type 3 whose rows show the order's expiry date in the state column, formatted as
 * year-month-day with a fixed suffix. It requests nothing itself and does nothing with received
 * conditions; its lifecycle overrides only delegate.
 */
package com.evtanix.android.weituo.conditionorder.myorder.component;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.weituo.conditionorder.data.Condition;
import com.evtanix.android.weituo.conditionorder.data.ConditionOrderData;
import com.evtanix.android.weituo.conditionorder.utils.recycleview.CommonViewHolder;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.DateUtils;
import unnamed.DataStruct;
import unnamed.PageLifecycle;

public class InvalidPage extends MyOrderListPage implements PageLifecycle {

    public InvalidPage(Context context) {
        super(context);
    }

    public InvalidPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPageFinishInflate() {
        super.onPageFinishInflate();
    }

    @Override
    public void onBackground() {
        super.onBackground();
    }

    @Override
    public void onForeground() {
        super.onForeground();
    }

    @Override
    public void onRemove() {
        super.onRemove();
    }

    @Override
    public void setTheme() {
        super.setTheme();
    }

    @Override
    public void request() {
    }

    @Override
    public void receive(DataStruct dataStruct) {
        super.receive(dataStruct);
    }

    /**
     * Unlike ControlPage, received conditions are not passed to the auto-apply manager.
     */
    @Override
    protected void onConditionsReceived(List<Condition> conditionOrders) {

    }

    @Override
    public int getListType() {
        return 3;
    }

    @Override
    public void bindListData(CommonViewHolder holder, ConditionOrderData conditionOrderData) {
        super.bindListData(holder, conditionOrderData);
        // The expiry value is turned into a string with String.valueOf, passed to
        // DateUtils.formatDate with the "yyyy-MM-dd" pattern, and shown in gray in place of the
        // state text. A null item leaves the state text as the superclass set it.
        if (conditionOrderData != null) {
            String str = DateUtils.formatDate(String.valueOf(conditionOrderData.getExpiredate()), "yyyy-MM-dd");
            str = str + "\u5931\u6548";
            holder.setTextWithColor(R.id.condition_state, str, R.color.gray_666666);
        }
    }
}
