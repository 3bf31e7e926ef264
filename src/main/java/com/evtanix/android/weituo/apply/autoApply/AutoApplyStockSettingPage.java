/*
 * The page listing stocks that are waiting to be applied for, built on AutoApplyStockBasePage,
 * whose shared fields (log tag, apply hour and minute, stock list, header and button views) it
 * fills and reads. onForeground makes the page the title bar's back listener, sets the header text
 * for the current mode, loads the manager's stock list in auto mode and pushes the saved hour and
 * minute to saveApplyTime. submitApply branches on AutoApplyManager's mode. Auto mode sends a
 * trade request whose end date is thirty days out, and manual mode sends the chosen time and
 * stocks. A back press shows a confirm dialog before leaving, and onBackground removes the
 * listener.
 */
package com.evtanix.android.weituo.apply.autoApply;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.view.TitleBar;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.RequestBuilder;
import unnamed.AutoApplyManager;
import unnamed.AutoApplyUtil;
import unnamed.SelectCommitListener;
import unnamed.AutoCommitListener;
import unnamed.SelectCommitClient;
import unnamed.ApplyStockInfo;
import unnamed.TradeRequest;
import unnamed.DateFormatter;
import unnamed.BackAction;
import unnamed.StatParam;
import unnamed.SharedPrefsHelper;
import unnamed.UiThreadHelper;
import unnamed.ThemeUtils;
import unnamed.DateUtils;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.DialogFactory2;
import unnamed.StringUtils2;

/**
 * 自动申购待选股票列表
 */
public class AutoApplyStockSettingPage extends AutoApplyStockBasePage implements TitleBar.BackActionListener {
    /**
     * Built lazily on the first back press and kept, so later presses show the same dialog.
     */
    private Dialog cancelDialog;
    /**
     * Each client is non-null only while its request is pending; the listeners reset it to null. A
     * second submit while one is in flight therefore sends nothing.
     */
    private SelectCommitClient selectCommitClient;
    private AutoCommitRequest autoCommitClient;

    public AutoApplyStockSettingPage(Context context) {
        super(context);
    }

    public AutoApplyStockSettingPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoApplyStockSettingPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        // Used as the log tag in this page's Logger2 calls.
        defaultText = "AutoApplyStockSettingPage";
    }

    /**
     * Despite its name, this shows the leave-confirmation dialog. On first use it is built only if
     * a current activity exists and is not finishing; otherwise nothing appears and the next back
     * press tries again.
     */
    private void bindViews() {
        Logger2.d(defaultText, "showCancelDialog");
        if (cancelDialog == null) {
            Activity activity = MiddlewareProxy.getCurrentActivity();
            if (activity != null && !activity.isFinishing()) {
                String title = getResources().getString(R.string.new_order_cancel_new_dialog_title);
                cancelDialog = DialogFactory2.createTwoButtonDialog(getContext(),
                        title,
                        getResources().getString(R.string.new_order_cancel_dialog_content),
                        getResources().getString(R.string.new_order_cancel_dialog_left),
                        null,
                        getResources().getString(R.string.new_order_cancel_dialog_right));
                if (cancelDialog != null) {
                    LinearLayout contentLayout = (LinearLayout) cancelDialog.findViewById(R.id.content_layout);
                    // Centers the dialog's first content child, if there is one, as its message
                    // text.
                    if (contentLayout.getChildCount() > 0) {
                        TextView contentTv = (TextView) contentLayout.getChildAt(0);
                        contentTv.setGravity(Gravity.CENTER_HORIZONTAL);
                    }
                    View dismissBtn = cancelDialog.findViewById(R.id.cancel_btn);
                    dismissBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelDialog.dismiss();
                        }
                    });

                    View finishBtn = cancelDialog.findViewById(R.id.ok_btn);
                    finishBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelDialog.dismiss();
                            // Confirming dismisses the dialog first and then runs BackAction(1) to
                            // leave; the other button only dismisses it.
                            MiddlewareProxy.executorAction(new BackAction(1));
                        }
                    });
                    cancelDialog.show();
                }
            }
        } else {
            cancelDialog.show();
        }
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // Registering here and removing in onBackground means back presses reach onBackAction only
        // while this page is in front.
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            MiddlewareProxy.getUiManager().getTitleBar().setOnBackActionOnTopListener(this);
        }
        refreshApplyTimeText();
        //如果为自动申购模式
        if (AutoApplyManager.getInstance().isAutoApplyMode()) {
            //获取已经存在的可申购列表，进行显示
            setData(AutoApplyManager.getInstance().getApplyStockList());
        }
        // The time is read from the "sp_weituo" preferences under keys built by
        // AutoApplyUtil.getSpKey, falling back to 9 and 30 when nothing is stored.
        int applyHour = SharedPrefsHelper.getInt("sp_weituo", AutoApplyUtil.getSpKey("sp_key_apply_order_select_hour"), 9);
        int applyMinute = SharedPrefsHelper.getInt("sp_weituo", AutoApplyUtil.getSpKey("sp_key_apply_order_select_minute"), 30);
        saveApplyTime(applyHour, applyMinute);
    }

    /**
     * 刷新时间显示
     */
    private void refreshApplyTimeText() {
        if (AutoApplyManager.getInstance().isAutoApplyMode()) {
            // In auto mode the tip is filled with the day count 30 and the formatted expiry date;
            // in manual mode it shows a fixed caption and hides the description.
            String str = String.format(getResources().getString(R.string.auto_apply_entrance_tip), String.valueOf(30), getExpireDateStr());
            validationExpirationView.setText(str);
            describeView.setVisibility(VISIBLE);
            describeView.setText(getResources().getText(R.string.can_apply_list_description));
        } else {
            validationExpirationView.setText(getResources().getText(R.string.auto_apply_order_stock));
            describeView.setVisibility(GONE);
        }
    }

    private String getExpireDateStr() {
        String endTime = DateUtils.getDateAfterDays(30);
        // An 8-character value is split with characters 4–5 as the month and 6–7 as the day. An
        // empty value or any other length shows "--" instead.
        return !TextUtils.isEmpty(endTime) && endTime.length() == 8 ? String.format("%1$s月%2$s日", endTime.substring(4, 6), endTime.substring(6)) : "--";
    }

    private TradeRequest showStockList() {
        // This may return null; showStockList then returns null as well, and AutoCommitRequest
        // sends an empty string.
        TradeRequest tradeRequest = AutoApplyUtil.createTradeRequest(true, true);
        if (tradeRequest != null) {
            tradeRequest.setBusinessCode("700001");
            String endTime = getEndTime();
            // The execute text and valid time are both derived from the same end date plus the
            // page's current applyHour and applyMinute.
            String executeTime = AutoApplyUtil.getExecuteTimeText(endTime, applyHour, applyMinute) + getResources().getString(R.string.apply);
            String valid = DateFormatter.format(AutoApplyUtil.getValidTime(endTime, applyHour, applyMinute));
            int invalidTime = getExpireDate();
            tradeRequest.setOrderType(Integer.valueOf(16));
            tradeRequest.setValidTime(valid);
            tradeRequest.setExecuteText(executeTime);
            tradeRequest.setExpireDate(Integer.valueOf(invalidTime));
            return tradeRequest;
        }
        return null;
    }

    /**
     * Each call asks DateUtils afresh, so showStockList reads the date twice: once here and once
     * through getExpireDate.
     */
    private String getEndTime() {
        return DateUtils.getDateAfterDays(30);
    }


    private int getExpireDate() {
        // The date string must be all digits; otherwise Integer.valueOf throws
        // NumberFormatException.
        return Integer.valueOf(getEndTime());
    }

    @Override
    protected void loadData() {
        // Sets the tip text and styles the bottom button as the red commit button with near-white
        // text.
        settingTipView.setText(getResources().getText(R.string.set_apply_stock_tip));
        bottomButton.setText(getResources().getText(R.string.commit));
        bottomButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFE));
        bottomButton.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.red_E93030));
    }

    @Override
    protected void onApplyTimeChanged(String hour, String minute) {
        Logger2.d(defaultText, "onModifyApplyTimeConfirm");
        // The manager is told about the change before the input is checked, so it is notified even
        // when nothing is saved. For example, "10" and "05" save 10:05 and show the success toast,
        // while an empty or non-numeric part saves nothing and shows no toast.
        AutoApplyManager.getInstance().onApplyTimeModified();
        if (!TextUtils.isEmpty(hour) && !TextUtils.isEmpty(minute) && StringUtils2.isNumber(hour) && StringUtils2.isNumber(minute)) {
            saveApplyTime(Integer.valueOf(hour), Integer.valueOf(minute));
            AutoApplyUtil.showToast(getContext(), getResources().getString(R.string.modify_time_success));
        }
    }

    @Override
    protected void submitApply() {
        if (AutoApplyManager.getInstance().isAutoApplyMode()) {
            sendAutoCommitClient();
        } else {
            sendSelectCommitClient();
        }
    }

    /**
     * 发送手动申购请求
     */
    private void sendSelectCommitClient() {
        Logger2.d(defaultText, "sendSelectCommitClient");
        if (selectCommitClient == null) {
            selectCommitClient = new SelectCommitClient();
            // The payload is captured once, from the hour, minute and stock list at the moment the
            // client is created.
            String requestDataStr = AutoApplyUtil.buildSelectCommitData(applyHour, applyMinute, stockList);
            selectCommitClient.setListener(new SelectCommitListener() {
                @Override
                public void onSuccess(List<ApplyStockInfo> stockList) {
                    Logger2.d(defaultText, "sendSelectCommitClient success");
                    // The client is cleared before handing the result to the manager, so the next
                    // submit builds a fresh client.
                    selectCommitClient = null;
                    AutoApplyManager.getInstance().onSelectCommitSuccess(stockList);
                }

                @Override
                public void onFail(String msg) {
                    Logger2.d(defaultText, "sendSelectCommitClient fail");
                    selectCommitClient = null;
                    showToast(msg);
                }
            });
            selectCommitClient.sendRequest(requestDataStr);
        }
    }

    /**
     * 发送自动申购请求
     */
    private void sendAutoCommitClient() {
        Logger2.d(defaultText, "sendAutoCommitClient");
        if (autoCommitClient == null) {
            autoCommitClient = new AutoCommitRequest();
            autoCommitClient.setListener(new AutoCommitListener() {
                @Override
                public void onSuccess() {
                    Logger2.d(defaultText, "sendAutoCommitClient success");
                    autoCommitClient = null;
                    // The toast and list refresh go through UiThreadHelper because they touch
                    // views.
                    UiThreadHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AutoApplyUtil.showToast(getContext(), getResources().getString(R.string.apply_success));
                            refreshList();
                        }
                    });
                }

                @Override
                public void onFail(String code, final String msg) {
                    Logger2.d(defaultText, "sendAutoCommitClient fail");
                    autoCommitClient = null;
                    // A failure event is recorded for every failure. Code "-2015" only refreshes
                    // the list, while any other code, including null or empty, shows the message
                    // as a toast.
                    StatisticsUtil.sendEvent("confirm.failed", true);
                    if (!TextUtils.isEmpty(code) && TextUtils.equals(code, "-2015")) {
                        UiThreadHelper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshList();
                            }
                        });
                    } else {
                        showToast(msg);
                    }
                }
            });
            autoCommitClient.request();
        }
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (param != null) {
            // Only value type 111 is handled: its value is cast to a list of ApplyStockInfo and
            // shown. Any other type is ignored.
            switch (param.getValueType()) {
                case 111: {
                    setData((List<ApplyStockInfo>) param.getValue());
                    break;
                }
            }
        }
    }

    @Override
    public void onBackground() {
        super.onBackground();
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            MiddlewareProxy.getUiManager().getTitleBar().removeOnBackActionOnTopListener();
        }
    }

    @Override
    public void onBackAction() {
        // Showing the dialog is posted to the UI thread through UiThreadHelper.
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bindViews();
            }
        });
    }

    /**
     * 申购完成后，刷新列表页
     */
    private void refreshList() {
        //刷新通知主页面
        if (AutoApplyManager.getInstance().isAutoApplyMode()) {
            // Auto and manual mode each log a success event with their own type id and refresh
            // their own list page through AutoApplyUtil.
            sendConfirmSuccess(3047);
            AutoApplyUtil.refreshAutoApplyPage();
        } else {
            sendConfirmSuccess(3026);
            AutoApplyUtil.refreshManualApplyPage();
        }
    }


    private void sendConfirmSuccess(int typeId) {
        StatisticsUtil.sendEventWithParam(1, "confirm.success", true, null, null, new StatParam(String.valueOf(typeId)));
    }

    /**
     * 自动申购请求
     */
    class AutoCommitRequest extends RequestBuilder {

        private AutoCommitRequest() {}

        @Override
        public String buildRequestData(boolean forceCheck, boolean isAdd) {
            // A new TradeRequest is built on each call, so the dates and time reflect the moment
            // the data is built; a null request gives an empty payload.
            TradeRequest commitRequest = showStockList();
            return commitRequest != null ? AutoApplyUtil.buildCommitData(forceCheck, isAdd, commitRequest) : "";
        }
    }
}
