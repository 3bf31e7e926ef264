/*
 * Shows the detail of one condition order and drives its edit, pause or resume, and delete actions
 * from a bottom bar, plus an optional auto-apply entry. bindDataIntoView reads the order's status
 * into the paused flag and writes the button labels through setTextValue, which is also what
 * attaches this page as their click listener. Pause, resume and delete open an inherited operation
 * dialog. The response then arrives in doWhenGetResult or doWhenError, which close that dialog and
 * either remove the order and go back or flip the paused state.
 */
package com.evtanix.android.weituo.conditionorder.myorder.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.conditionorder.data.ConditionOrderData;
import com.evtanix.android.weituo.conditionorder.data.ConditionOrderDataManager;
import com.evtanix.android.weituo.conditionorder.myorder.data.ConditionResponse;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.AutoApplyManager;
import unnamed.AutoApplyUtil;
import unnamed.ConditionOrderUtil;
import unnamed.BackAction;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.StatisticsUtil;

public class ControlDetailPage extends MyOrderDetailPage implements View.OnClickListener {

    /**
     * True when the bound order's status is "4" and false when it is "3"; any other status keeps
     * the previous value. togglePauseState flips it after a pause or resume response.
     */
    private boolean paused;

    public ControlDetailPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ControlDetailPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPageFinishInflate() {
        super.onPageFinishInflate();
        findViewById(com.horcrux.svg.R.id.bottom)
                .setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        // Only the auto-apply row is wired here; edit, pause and delete get this listener through
        // setTextValue.
        findViewById(R.id.auto_apply_layout).setOnClickListener(this);
    }

    @Override
    public void onForeground() {
        super.onForeground();
        if (isAutoApplyVisible()) {
            findViewById(R.id.auto_apply_layout).setVisibility(VISIBLE);
        }
    }

    /**
     * Needs the feature to be supported, enabled and ready, and an order to be loaded. The order
     * must also have a positive strategy id, condition type 100102 and entrust type 16, the same
     * entrust type for which bindDataIntoView hides the edit button.
     */
    private boolean isAutoApplyVisible() {
        if (!ConditionOrderUtil.isSupported() || !AutoApplyManager.getInstance().isEnabled()
                || !AutoApplyManager.getInstance().isReady() || conditionData == null) {
            return false;
        }
        return conditionData.getStrategyid() > 0
                && conditionData.getConditiontype().longValue() == 100102L
                && 16L == conditionData.getEntrusttype().longValue();
    }

    @Override
    public void initTheme() {
        super.initTheme();
        findViewById(R.id.auto_apply_layout)
                .setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        findViewById(R.id.empty_space).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_F5F5F5));
        setTextColorRes(R.id.auto_apply_content_tv, R.color.gray_323232);
        setTextColorRes(R.id.auto_apply_detail_btn, R.color.blue_4691EE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit:
                if (conditionData != null) {
                    // Editing opens page 3031 only for a supported condition type with a non-empty
                    // condition number. It passes the number under key 10002 and the status under
                    // key 10003 in a parameter of value type 77; any other order gets a
                    // not-supported toast.
                    if (ConditionOrderUtil.isSupportedType(conditionData.getConditiontype().longValue()) && (!TextUtils.isEmpty(conditionData.getConditionNo()))) {
                        StatisticsUtil.logAction(1, "change", new StatParam(String.valueOf(3031), null, null));
                        ActionRequest actionRequest = new ActionRequest(1, 3031);
                        SparseArray<Object> value = new SparseArray<>();
                        value.put(10002, conditionData.getConditionNo());
                        value.put(10003, conditionData.getStatus());
                        EQParam param = new EQParam(77, value);
                        actionRequest.setParam(param);
                        MiddlewareProxy.executorAction(actionRequest);
                    } else {
                        ConditionOrderUtil.showToast(getContext(), getResources().getString(R.string.condition_not_support));
                    }
                }
                break;
            case R.id.pause:
                // The dialog is kept in operationDialog so the response handlers can dismiss it;
                // dialog 3 opens for a paused order and dialog 2 otherwise.
                if (paused) {
                    operationDialog = showOperationDialog(3);
                } else {
                    operationDialog = showOperationDialog(2);
                }
                break;
            case R.id.delete:
                operationDialog = showOperationDialog(1);
                break;
            case R.id.auto_apply_layout:
                // Re-checks only the feature-level conditions, not the order-specific ones from
                // isAutoApplyVisible, before logging the event and opening the detail.
                if (ConditionOrderUtil.isSupported()
                        && AutoApplyManager.getInstance().isEnabled()
                        && AutoApplyManager.getInstance().isReady()) {
                    StatisticsUtil.logEvent(1, "chakan", true, null, null, new StatParam(String.valueOf(3047)));
                    AutoApplyUtil.openDetail();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void bindDataIntoView(ConditionOrderData conditionOrderData) {
        super.bindDataIntoView(conditionOrderData);
        if (conditionOrderData != null) {
            String status = conditionOrderData.getStatus();
            if ("4".equals(status)) {
                paused = true;
            } else if ("3".equals(status)) {
                paused = false;
            }
            // Entrust type 16 hides edit and its divider; because edit is then never passed to
            // setTextValue, it also gets no click listener from this method.
            boolean isTrylProd = (16L == conditionOrderData.getEntrusttype().longValue());
            if (isTrylProd) {
                findViewById(R.id.edit).setVisibility(View.GONE);
                findViewById(R.id.bottom_divider1).setVisibility(View.GONE);
            } else {
                findViewById(R.id.edit).setVisibility(View.VISIBLE);
                findViewById(R.id.bottom_divider1).setVisibility(View.VISIBLE);
                setTextValue(R.id.edit, getResources().getString(R.string.condition_edit), R.color.gray_323232);
                findViewById(R.id.bottom_divider1).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.divide_bg));
            }
            // Example: status "4" makes paused true, so the button shows the start text and a
            // click opens dialog 3.
            if (paused) {
                setTextValue(R.id.pause, getResources().getString(R.string.condition_dialog_yes_start), R.color.gray_323232);
            } else {
                setTextValue(R.id.pause, getResources().getString(R.string.condition_pause), R.color.gray_323232);
            }
            setTextValue(R.id.delete, getResources().getString(R.string.condition_delete), R.color.gray_323232);
            findViewById(R.id.divide_above).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.divide_bg));
            findViewById(R.id.bottom_divider2).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.divide_bg));
        }
    }

    @Override
    public void setTextValue(int resId, String text, int colorId) {
        super.setTextValue(resId, text, colorId);
        // Every view written through this method becomes clickable with this page as its listener,
        // including condition_state from togglePauseState, which onClick passes to its default
        // branch.
        View view = findViewById(resId);
        view.setOnClickListener(this);
    }

    @Override
    public void doWhenError(ConditionResponse errorResponse) {
        if (operationDialog != null) {
            operationDialog.dismiss();
            ConditionOrderUtil.showToast(getContext(), errorResponse.getErrorMessage());
        }
    }

    @Override
    public void doWhenGetResult(ConditionResponse response) {
        if (operationDialog != null) {
            operationDialog.dismiss();
        }
        // Function id 700002 is handled as a finished delete: when an order is bound, it is
        // dropped from ConditionOrderDataManager, notifyTjdRefresh runs and a back action is
        // executed. 700004 and 700005 both flip the pause state, so each must answer exactly one
        // pause or resume request. Other ids only dismiss the dialog.
        String funcId = response.getFuncid();
        if ("700002".equals(funcId)) {
            if (conditionData != null) {
                ConditionOrderDataManager.getInstance().deleteConditionOrder(conditionData.getConditionNo(), 1);
                notifyTjdRefresh();
                MiddlewareProxy.executorAction(new BackAction(1));
            }
        } else if ("700004".equals(funcId) || "700005".equals(funcId)) {
            togglePauseState();
        }
    }

    /**
     * Flips paused without reading the response, then writes status "4" for paused or "3" for
     * running into conditionData. It sets the state label's text and color from that status;
     * notifyTjdRefresh runs even with no order bound.
     */
    private void togglePauseState() {
        paused = !paused;
        String statusString;
        if (paused) {
            setTextValue(R.id.pause, getResources().getString(R.string.condition_dialog_yes_start), R.color.gray_666666);
            statusString = "4";
        } else {
            setTextValue(R.id.pause, getResources().getString(R.string.condition_pause), R.color.gray_666666);
            statusString = "3";
        }
        if (conditionData != null) {
            conditionData.setStatus(statusString);
            setTextValue(R.id.condition_state, ConditionOrderUtil.getStatusText(getContext(), statusString), ConditionOrderUtil.getStatusColor(statusString));
        }
        notifyTjdRefresh();
    }

}
