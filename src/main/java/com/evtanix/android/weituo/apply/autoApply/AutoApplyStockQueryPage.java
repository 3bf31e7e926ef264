/*
 * Shows the automatic-apply order that is already running and lets the user change its daily apply
 * time or stop it. `request` queries apply orders and stores them in `AutoApplyManager`, then
 * keeps the first condition of type 100103 in `condition`. It lists the manager's stocks whose
 * apply date is not after that condition's expiry date and shows the remaining verification days.
 * If no such condition exists, it jumps back to the apply page. Both request builders read
 * `condition` when their text is built, so a successful first query must come before a stop or a
 * time change can send real parameters.
 */
package com.evtanix.android.weituo.apply.autoApply;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.evtanix.android.weituo.conditionorder.data.Condition;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ApplyOrderQuery;
import unnamed.ApplyStockInfo;
import unnamed.AutoApplyManager;
import unnamed.AutoApplyUtil;
import unnamed.AutoCommitListener;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.DateFormatter;
import unnamed.DialogFactory2;
import unnamed.CommonDialog;
import unnamed.ListUtils;
import unnamed.Logger2;
import unnamed.RequestBuilder;
import unnamed.SharedPrefsHelper;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;
import unnamed.ThemeUtils;
import unnamed.TradeRequest;
import unnamed.UiThreadHelper;

public class AutoApplyStockQueryPage extends AutoApplyStockBasePage implements DataReceiver {

    /**
     * Set only by a successful initial query and null until then. `submitApply`,
     * `getVerifyStockInfos` and both parameter builders check it before use.
     */
    private Condition condition;

    public AutoApplyStockQueryPage(Context context) {
        super(context);
    }

    public AutoApplyStockQueryPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoApplyStockQueryPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        // Serves as the log tag for every `Logger2` call on this page.
        defaultText = "AutoApplyStockQueryPage";
    }

    /**
     * Builds the time-change parameters from the current condition. The description is the
     * apply-time text plus the "apply" string, and the start time is the condition's expiry date
     * combined with `hour:minute`. Returns null when either the base parameters or the condition
     * is missing, which `ModifyTimeRequest` turns into empty request text.
     */
    protected TradeRequest createApplyParams(int hour, int minute) {
        TradeRequest params = AutoApplyUtil.createRequestParams(true, false);
        if (null != params && null != condition) {
            String time = AutoApplyUtil.getApplyTimeText(String.valueOf(condition.getExpiredate()), hour, minute) + getResources().getString(R.string.apply);
            String startTime = DateFormatter.format(AutoApplyUtil.buildApplyDateTime(String.valueOf(condition.getExpiredate()), hour, minute));
            params.setOrderType(Integer.valueOf(16));
            params.setStartTime(startTime);
            params.setDescription(time);
            params.setConditionNo(condition.getConditionNo());
            params.setFunctionCode("700003");
            return params;
        } else {
            return null;
        }
    }

    /**
     * Despite its name, this only builds the stop parameters, which carry the condition number,
     * the same order type as the time change and a different function code. Returns null when
     * there is no condition.
     */
    protected TradeRequest bindViews() {

        TradeRequest params = AutoApplyUtil.createRequestParams(true, false);
        if (null != params && null != condition) {
            params.setOrderType(Integer.valueOf(16));
            params.setConditionNo(condition.getConditionNo());
            params.setFunctionCode("700002");
            return params;
        } else {
            return null;
        }
    }

    @Override
    public void request() {
        queryApplyOrder(true);
    }

    /**
     * `initData` is true for the page's first load. It is false for the refresh after a time
     * change, which only updates the manager's conditions and leaves `condition`, the list and the
     * texts untouched.
     */
    private void queryApplyOrder(final boolean initData) {
        Logger2.d(defaultText, "queryStockApplyOrder");
        new ApplyOrderQuery().query(true, new ApplyOrderQuery.Callback() {
            @Override
            public void onSuccess(List<Condition> dataList) {
                Logger2.d(defaultText, "queryStockApplyOrder success");
                // 普通数据保存dataList
                AutoApplyManager.getInstance().setConditions(dataList);
                if (initData) {
                    // Order matters here: `condition` must be assigned before the list filter, the
                    // time lookup in `showEmptyView` and the days text, because all three read it.
                    condition = findApplyCondition(dataList);
                    if (null != condition) {
                        setData(getVerifyStockInfos());
                        showEmptyView();
                        refreshApplyTimeText();
                    } else {
                        // When there is no matching condition, nothing is left to show, so the
                        // user is sent to the apply page with no preselected stocks.
                        UiThreadHelper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AutoApplyUtil.gotoApplyPage((List) null);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFail(String message) {
                Logger2.d(defaultText, "queryStockApplyOrder fail");
                // Only the initial load reacts to failure, by showing the message and clearing the
                // list. A failed refresh after a time change stays silent.
                if (initData) {
                    showToast(message);
                    setData(null);
                    showEmptyView();
                }
            }
        });
    }

    /**
     * Keeps the manager's stocks whose apply date is numeric and not later than the condition's
     * expiry date. For example, with an expiry of 120, dates "118" and "120" are kept, while "121"
     * and a non-numeric "--" are dropped. Returns an empty list, not null, when there is no
     * condition or no stock.
     */
    private List<ApplyStockInfo> getVerifyStockInfos() {
        List<ApplyStockInfo> verifyStockInfos = new ArrayList<>();
        if (null != condition) {
            List<ApplyStockInfo> stockInfos = AutoApplyManager.getInstance().getStockInfos();
            if (ListUtils.size(stockInfos) > 0) {
                int expiredate = condition.getExpiredate();
                for (ApplyStockInfo info : stockInfos) {
                    String date = info.getApplyDateValue();
                    if (StringUtils2.isNumber(date) && Integer.valueOf(date) <= expiredate) {
                        verifyStockInfos.add(info);
                    }
                }
            }
        }
        return verifyStockInfos;
    }

    private void refreshApplyTimeText() {
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int validity = AutoApplyUtil.getRemainingVerifyDays(condition);
                // A negative day count leaves whatever text the view already shows.
                if (validity >= 0) {
                    String verificationTip = String.format(getResources().getString(R.string.verify_time_remaind), String.valueOf(validity));
                    validationExpirationView.setText(verificationTip);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // Switches the shared base layout into its stop mode: a running-order tip, a red "stop
        // apply" button and the current-order caption.
        settingTipView.setText(getResources().getText(R.string.applying_stock_tip));
        bottomButton.setText(getResources().getText(R.string.stop_apply));
        bottomButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.red_FD5242));
        bottomButton.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF_DG));
        describeView.setVisibility(View.VISIBLE);
        describeView.setText(getResources().getText(R.string.current_apply_order));
    }

    @Override
    protected void onApplyTimeChanged(String hourStr, String minuteStr) {
        Logger2.d(defaultText, "onModifyApplyTimeConfirm");
        // The apply state is reset before the input is checked, so even a rejected time clears it.
        AutoApplyManager.getInstance().resetApplyState();
        // Both parts must be non-empty digit strings. For example, "09" and "30" become 9 and 30
        // and are sent, while "9a" makes the method return without sending.
        if (TextUtils.isEmpty(hourStr) || TextUtils.isEmpty(minuteStr) || !StringUtils2.isDigits(hourStr) || !StringUtils2.isDigits(minuteStr)) {
            return;
        }
        int hourInt = Integer.valueOf(hourStr);
        int minuteInt = Integer.valueOf(minuteStr);
        sendModifyTime(hourInt, minuteInt);
    }

    private void sendModifyTime(final int hour, final int minute) {
        Logger2.d(defaultText, "sendModifyTimeClient hourInt:" + hour + " minuteInt:" + minute);
        ModifyTimeRequest modifyTimeRequest = new ModifyTimeRequest(hour, minute);
        modifyTimeRequest.setListener(new AutoCommitListener() {
            @Override
            public void onSuccess() {
                Logger2.d(defaultText, "sendModifyTimeClient success");
                // The new time is saved locally only after the server accepts it, and then the
                // conditions are refreshed without reloading the page.
                saveApplyTime(hour, minute);
                queryApplyOrder(false);
                AutoApplyUtil.showToast(getContext(), getResources().getString(R.string.modify_time_success));
            }

            @Override
            public void onFail(String errorNo, String errorMsg) {
                Logger2.d(defaultText, "sendModifyTimeClient fail");
                showToast(errorMsg);
            }
        });
        modifyTimeRequest.request();
    }

    @Override
    protected void submitApply() {
        // The click is tracked even when no condition is loaded, but the confirmation dialog only
        // opens once one exists.
        StatisticsUtil.trackClick("stop", true);
        if (null != condition) {
            showStockList();
        }
    }

    /**
     * Despite its name, this shows the stop confirmation dialog. Cancel only closes it, while OK
     * closes it and sends the stop request. If the factory returns no dialog, nothing happens.
     */
    private void showStockList() {
        String title = getResources().getString(R.string.stop_apply_confirm_title);
        String msg = getResources().getString(R.string.stop_apply_confirm_content);
        String cancelText = getResources().getString(R.string.cancel);
        String okText = getResources().getString(R.string.stop_apply);
        final CommonDialog dialog = DialogFactory2.createConfirmDialog(getContext(), title, msg, cancelText, okText);
        if (null != dialog) {
            // These casts rely on the confirm-dialog layout containing `ok_btn` and `cancel_btn`
            // as `Button`s.
            Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
            Button cancelBtn = (Button) dialog.findViewById(R.id.cancel_btn);
            cancelBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            okBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    updateExpandButton();
                }
            });
            dialog.show();
        }
    }

    /**
     * Despite its name, this sends the stop request. On success the manager's conditions are
     * cleared and the user is sent to the apply page. On failure the click is tracked and the
     * error is shown, while `condition` stays as it was.
     */
    private void updateExpandButton() {
        Logger2.d(defaultText, "stopApply");
        StopApplyRequest stopApplyRequest = new StopApplyRequest();
        stopApplyRequest.setListener(new AutoCommitListener() {
            @Override
            public void onSuccess() {
                //清楚之前的条件单数据
                AutoApplyManager.getInstance().setConditions((List<Condition>) null);
                Logger2.d(defaultText, "stopApply success");
                UiThreadHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AutoApplyUtil.showToast(getContext(), getResources().getString(R.string.apply_pause));
                        StatisticsUtil.trackPageJump(1, "stop.success", true, null, null, new StatParam(String.valueOf(3046)));
                        AutoApplyUtil.gotoApplyPage((List) null);
                    }
                });
            }

            @Override
            public void onFail(String errorNo, String errorMsg) {
                Logger2.d(defaultText, "stopApply fail");
                StatisticsUtil.trackClick("stop.failed", true);
                showToast(errorMsg);
            }
        });
        stopApplyRequest.request();
    }

    /**
     * Despite its name, this resolves and saves the apply time. It starts from the stored
     * preference values, which default to 9 and 30. The condition's own parsed time replaces them
     * only when the parsed map has exactly two entries and both values are numeric. For example,
     * with a parsed hour "14" and minute "05", it saves 14 and 5.
     */
    private void showEmptyView() {
        String defHour = String.valueOf(SharedPrefsHelper.getInt("sp_weituo", AutoApplyUtil.buildSpKey("sp_key_apply_order_select_hour"), 9));
        String defMinute = String.valueOf(SharedPrefsHelper.getInt("sp_weituo", AutoApplyUtil.buildSpKey("sp_key_apply_order_select_minute"), 30));
        Map<String, String> map = AutoApplyUtil.parseApplyTime(condition);
        if (ListUtils.size(map) == 2) {
            String hourTime = map.get("hour");
            String minuteTime = map.get("minute");
            if (StringUtils2.isNumber(hourTime) && StringUtils2.isNumber(minuteTime)) {
                defHour = hourTime;
                defMinute = minuteTime;
            }
        }
        int hour = Integer.valueOf(defHour);
        int minute = Integer.valueOf(defMinute);
        saveApplyTime(hour, minute);
    }

    /**
     * Returns the first condition whose type is 100103, or null for a null or empty list. The loop
     * variable shadows the field, so this method never assigns `condition` itself.
     */
    private Condition findApplyCondition(List<Condition> dataList) {
        if (ListUtils.size(dataList) > 0) {
            for (Condition condition : dataList) {
                if (condition.getConditiontype() == 100103) {
                    return condition;
                }
            }
        }
        return null;
    }

    @Override
    public void receive(DataStruct dis) {

    }

    /**
     * The request text is built when it is asked for, from whatever `condition` holds at that
     * moment. It is empty when `bindViews` returns null.
     */
    class StopApplyRequest extends RequestBuilder {
        private StopApplyRequest() {

        }

        @Override
        public String getRequestText(boolean isVer6, boolean isEncrypt) {
            TradeRequest params = bindViews();
            return null != params ? AutoApplyUtil.buildRequestText(isVer6, isEncrypt, params) : "";
        }
    }

    /**
     * Keeps the chosen hour and minute until the request text is built through
     * `createApplyParams`.
     */
    class ModifyTimeRequest extends RequestBuilder {
        private int hour;
        private int minute;

        ModifyTimeRequest(int hour, int minute) {
            this.hour = hour;
            this.minute = minute;
        }

        @Override
        public String getRequestText(boolean isVer6, boolean isEncrypt) {
            TradeRequest params = createApplyParams(hour, minute);
            return (null != params ? AutoApplyUtil.buildRequestText(isVer6, isEncrypt, params) : "");
        }
    }
}
