/*
 * Detail page that adds a restart action on top of MyOrderDetailPage. Orders with entrust type 16
 * get no restart button. Other orders get a styled button whose click opens operation dialog 4
 * when the order's type is supported and it has a condition number.
 */
package com.evtanix.android.weituo.conditionorder.myorder.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.conditionorder.data.ConditionOrderData;
import com.evtanix.android.weituo.conditionorder.myorder.data.ConditionResponse;
import com.evtanix.plat.monitrade.R;

import unnamed.ConditionOrderUtil;

public class InvalidDetailPage extends MyOrderDetailPage {

    public InvalidDetailPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InvalidDetailPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void bindDataIntoView(final ConditionOrderData conditionOrderData) {
        super.bindDataIntoView(conditionOrderData);
        if (conditionOrderData != null) {
            boolean isTrylProd = (16L == conditionOrderData.getEntrusttype().longValue());
            // Hides the button together with the separators around it.
            if (isTrylProd) {
                findViewById(R.id.restart).setVisibility(View.GONE);
                findViewById(R.id.space_split).setVisibility(View.GONE);
                findViewById(R.id.divide_above).setVisibility(View.GONE);
            } else {
                TextView btn = (TextView) findViewById(R.id.restart);
                btn.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
                btn.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
                btn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checked at click time against the order captured when the listener was
                        // set: a supported condition type and a non-empty condition number open
                        // dialog 4, and anything else shows the not-supported toast.
                        if (ConditionOrderUtil.isSupportedType(conditionOrderData.getConditiontype().longValue()) && (!TextUtils.isEmpty(conditionOrderData.getConditionNo()))) {
                            showOperationDialog(4);
                        } else {
                            ConditionOrderUtil.showToast(getContext(), getResources().getString(R.string.condition_not_support));
                        }
                    }
                });
                findViewById(R.id.space_split).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
                findViewById(R.id.divide_above).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.divide_bg));
            }

        }
    }

    /**
     * Both response callbacks have empty bodies, so responses reaching this page change nothing on
     * it.
     */
    @Override
    public void doWhenError(ConditionResponse errorResponse) {

    }

    @Override
    public void doWhenGetResult(ConditionResponse response) {

    }
}
