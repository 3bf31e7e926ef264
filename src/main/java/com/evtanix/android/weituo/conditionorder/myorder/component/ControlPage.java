/*
 * List page of type 1 whose rows add an expiry countdown and whose received conditions are handed
 * to the auto-apply manager. Loading more is switched off once the page is inflated, and request
 * is overridden with an empty body.
 */
package com.evtanix.android.weituo.conditionorder.myorder.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.weituo.conditionorder.data.Condition;
import com.evtanix.android.weituo.conditionorder.data.ConditionOrderData;
import com.evtanix.android.weituo.conditionorder.utils.recycleview.CommonViewHolder;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtils;
import unnamed.AutoApplyManager;
import unnamed.ConditionOrderUtil;
import unnamed.DataStruct;

public class ControlPage extends MyOrderListPage {

    public ControlPage(Context context) {
        super(context);
    }

    public ControlPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPageFinishInflate() {
        super.onPageFinishInflate();
        // mRecyclerView is inherited, so the call is guarded in case it is not set.
        if (mRecyclerView != null) {
            mRecyclerView.setLoadingMoreEnabled(false);
        }
    }

    /**
     * The lifecycle, theme and receive overrides only delegate to the superclass.
     */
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

    @Override
    public int getListType() {
        return 1;
    }

    @Override
    public void bindListData(CommonViewHolder holder, ConditionOrderData conditionOrderData) {
        super.bindListData(holder, conditionOrderData);
        if (conditionOrderData != null) {
            // An empty countdown text hides the countdown view; otherwise the text replaces it,
            // and the view is made visible.
            String str = ConditionOrderUtil.getCountdownText(getContext(), conditionOrderData.getExpiredate().longValue());
            if (TextUtils.isEmpty(str)) {
                holder.setViewVisibility(R.id.condition_countdown, View.GONE);
            } else {
                holder.setViewVisibility(R.id.condition_countdown, View.VISIBLE);
                holder.setTextWithColor(R.id.condition_countdown, str, R.color.weituo_textyunying_subtitle);
            }
        } else {
            // A null item still hides the countdown, so a reused holder does not keep an earlier
            // row's text.
            holder.setViewVisibility(R.id.condition_countdown, View.GONE);
        }

    }

    @Override
    protected void onConditionsReceived(List<Condition> conditionOrders) {
        // Conditions are passed on only while the manager is not yet ready; once it is ready,
        // later lists are ignored. A list of size 0 is passed as null, and a non-empty one is
        // copied into a new list, so the manager holds a list separate from the caller's.
        if (!AutoApplyManager.getInstance().isReady()) {
            if (ListUtils.getSize(conditionOrders) == 0) {
                AutoApplyManager.getInstance().setConditions(null);
            } else {
                List<Condition> conditions = new ArrayList<>();
                conditions.addAll(conditionOrders);
                AutoApplyManager.getInstance().setConditions(conditions);
            }

        }
    }
}
