/*
 * Shows the details of one condition order and lets the user delete, stop, continue or restart it.
 * The order arrives through parseRuntimeParam and is redrawn by bindDataIntoView each time the
 * page comes to the foreground, while initTheme colours the fixed labels and fills in the broker
 * account header. An operation starts in showOperationDialog and, once confirmed, runs in
 * doOperation: a restart jumps to another page, and every other operation sends a request tagged
 * with this page's instance id. The reply comes back through receive into handleResponse, which
 * decodes it and hands it on the UI thread to the subclass hooks doWhenError or doWhenGetResult.
 */
package com.evtanix.android.weituo.conditionorder.myorder.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.common.BaseRelativeComponent;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.conditionorder.data.ConditionOrderData;
import com.evtanix.android.weituo.conditionorder.data.ExtendsBean;
import com.evtanix.android.weituo.conditionorder.myorder.data.ConditionParams;
import com.evtanix.android.weituo.conditionorder.myorder.data.ConditionResponse;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DataReceiver;
import unnamed.AccountCache;
import unnamed.ConfirmCallback;
import unnamed.ConditionOrderUtil;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.UiThreadHelper;
import unnamed.InstanceIdManager;
import unnamed.DataStruct;
import unnamed.BinaryResponse;
import unnamed.KeyboardPopup;
import unnamed.KeyboardPopupCallback;
import unnamed.ThemeUtils;
import unnamed.DateUtils;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.JsonUtils;
import unnamed.NetworkUtils2;

/**
 * 条件单详情界面
 */

public abstract class MyOrderDetailPage extends BaseRelativeComponent implements DataReceiver {

    /**
     * 条件单
     */
    protected ConditionOrderData conditionData;

    /**
     * Only onBackground reads this field, dismissing the dialog if it is set. This class never
     * assigns it, so a subclass must store the dialog that showOperationDialog returns.
     */
    protected KeyboardPopup operationDialog;

    public MyOrderDetailPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyOrderDetailPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Left empty because requests go out only when the user confirms an operation in doOperation.
     */
    @Override
    public void request() {

    }

    @Override
    public void receive(DataStruct response) {
        handleResponse(response);
    }

    @Override
    public void onBackground() {
        // Closes any open operation dialog so it is not left hanging over a page that is no longer
        // shown.
        if (operationDialog != null) {
            operationDialog.dismiss();
        }
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // Rebinds on every return to the foreground. If no order was passed in, conditionData is
        // null and the layout keeps its defaults.
        bindDataIntoView(conditionData);
    }

    /**
     * Taken from the "tjdRefreshSignal" extra of the runtime param. When that extra is missing the
     * field stays null and notifyTjdRefresh does nothing.
     */
    public ConfirmCallback mNotifyTJDRefreshListener;

    @Override
    public void parseRuntimeParam(EQParam param) {
        // If the param is null or its value is not a ConditionOrderData, both fields keep the
        // values they already had.
        if (param != null && param.getValue() instanceof ConditionOrderData) {
            conditionData = (ConditionOrderData) param.getValue();
            mNotifyTJDRefreshListener = (ConfirmCallback) param.getExtraValue("tjdRefreshSignal");
        }
    }

    /**
     * 设置TextView,如果要操作的TextView为空，不做操作。
     *
     * @param viewId
     * @param text
     * @param colorIndex 颜色id
     */
    protected void setTextValue(int viewId, String text, int colorIndex) {
        TextView view = (TextView) findViewById(viewId);
        if (view != null) {
            // Null or empty text leaves the old text in place, but the colour is still applied.
            // For example, ("", gray) recolours the current text without clearing it.
            if (!TextUtils.isEmpty(text)) {
                view.setText(text);
            }
            view.setTextColor(ThemeManager.getColor(getContext(), colorIndex));
        }
    }

    protected void setTextColorRes(int viewId, int colorRes) {
        TextView view = (TextView) findViewById(viewId);
        if (view != null) {
            view.setTextColor(ThemeManager.getColor(getContext(), colorRes));
        }
    }

    protected void setBackgroundRes(int viewId, int drawableRes) {
        View view = findViewById(viewId);
        if (view != null) {
            view.setBackgroundResource(drawableRes);
        }
    }


    @Override
    public void initTheme() {
        super.initTheme();
        // These header and divider views are dereferenced without a null check, so the layout must
        // contain them.
        findViewById(R.id.conditionorder_header).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        findViewById(R.id.divide_line).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.divide_bg));
        findViewById(R.id.divide_line2).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.divide_bg));
        findViewById(R.id.divide_line3).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.divide_bg));

        setTextColorRes(R.id.title_condition_target, R.color.weituo_textyunying_subtitle);
        setTextColorRes(R.id.title_condition_trigger, R.color.weituo_textyunying_subtitle);
        setTextColorRes(R.id.title_condition_state, R.color.weituo_textyunying_subtitle);
        setTextColorRes(R.id.title_condition_weituo, R.color.weituo_textyunying_subtitle);
        setTextColorRes(R.id.title_condition_create_time, R.color.weituo_textyunying_subtitle);
        setTextColorRes(R.id.title_condition_period_of_validity, R.color.weituo_textyunying_subtitle);

        // Account key 119 is the same one doOperation uses for the request's account fields. When
        // no account is found, the broker name, logo and number keep what the layout shows.
        AccountInfo accountInfo = AccountManager4.getAccountInfo(119);
        if (accountInfo != null) {
            setTextValue(R.id.qs_name, accountInfo.getQsName(), R.color.gray_323232);
            ImageView qsLogo = (ImageView) findViewById(R.id.qs_logo);
            qsLogo.setImageBitmap(AccountCache.getInstance().getLogoBitmap(getContext(), accountInfo.getLogoKey(), null));
            setTextValue(R.id.qs_number, accountInfo.getAccount(), R.color.weituo_textyunying_subtitle);
        }
    }

    /**
     * 将数据渲染到view
     *
     * @param data
     */
    protected void bindDataIntoView(ConditionOrderData data) {
        if (data != null) {
            ExtendsBean extend = data.getExtend();
            if (extend != null) {
                // Stock name and code are set only when the extend bean exists; otherwise those
                // views keep their previous text.
                setTextValue(R.id.condition_target, extend.getStockname(), R.color.gray_323232);  //目标
                setTextValue(R.id.condition_stockcode, data.getStockcode(), R.color.gray_323232);    //代码
                setTextValue(R.id.condition_weituo_stockname, extend.getStockname(), R.color.gray_323232);  //目标
                setTextValue(R.id.condition_weituo_stockcode, data.getStockcode(), R.color.gray_323232);    //代码
            }
            // The float price, trigger text and status are set even without the extend bean. The
            // status text and its colour both come from the same status value.
            setTextValue(R.id.condition_floatprice, ConditionOrderUtil.formatFloatPrice(data.getFloatprice()), R.color.gray_323232); //浮动点数
            setTextValue(R.id.condition_trigger_tv, data.getConditioninfo(), R.color.gray_323232);   //触发条件

            setTextValue(R.id.condition_state, ConditionOrderUtil.getStatusText(getContext(), data.getStatus()), ConditionOrderUtil.getStatusColor(data.getStatus())); //状态

            //委托方向
            setTextValue(R.id.condition_direction, ConditionOrderUtil.getEntrustTypeText(getContext(), data.getEntrusttype().longValue()), ConditionOrderUtil.getEntrustTypeColor(data.getEntrusttype().longValue()));

            //创建时间
            setTextValue(R.id.condition_create_time, DateUtils.formatDate(String.valueOf(data.getCreatedate()), "yyyy-MM-dd") + "  " + DateUtils.formatTime(String.valueOf(data.getCreatetime())), R.color.gray_323232);

            //有效期
            String deadline = ConditionOrderUtil.getDeadlineText(getContext(), data);
            //委托数量：委托类型为16时显示执行价格
            String weituoNumber = 16L == data.getEntrusttype().longValue() ?
                    data.getExecprice() + "元" : ConditionOrderUtil.getExecPriceTypeText(data.getExecpricetype());
            setTextValue(R.id.condition_deadline, deadline, R.color.gray_323232);
            setTextValue(R.id.condition_weituo_number, weituoNumber, R.color.gray_323232);
            setTextValue(R.id.condition_weituo_price, ConditionOrderUtil.getEntrustPriceText(getContext(), data), R.color.gray_323232);

            // The literal goes first in the comparison, so a null entrust mode simply hides the
            // auto label instead of throwing.
            if ("2".equals(data.getEntrustMode())) {
                findViewById(R.id.condition_label).setVisibility(View.VISIBLE);
                setTextColorRes(R.id.condition_label, R.color.white_FFFFFE);
                setBackgroundRes(R.id.condition_label, ThemeUtils.getDrawableRes(getContext(), R.drawable.bg_condition_auto_label));
            } else {
                findViewById(R.id.condition_label).setVisibility(View.GONE);
            }
        }
    }

    private void handleResponse(DataStruct response) {
        // The instance registration is dropped before any checks, so it is released even when the
        // reply turns out to be empty, undecodable or unparseable.
        InstanceIdManager.removeInstance(this);
        if (response instanceof BinaryResponse) {
            BinaryResponse binaryResponse = (BinaryResponse) response;
            if (binaryResponse.getData() != null) {
                String resultText = "";
                try {
                    // The reply body is decoded as GBK. If that charset is not supported, the
                    // exception is logged and the reply is discarded without calling either hook.
                    resultText = new String(binaryResponse.getData(), "GBK");
                } catch (UnsupportedEncodingException e) {
                    Logger2.logException(e);
                    return;
                }
                // A body made only of whitespace is ignored, and so is JSON that parses to null.
                if (!TextUtils.isEmpty(resultText.trim())) {
                    final ConditionResponse result = JsonUtils.fromJson(resultText.trim(), ConditionResponse.class);
                    if (result != null) {
                        // A non-empty error message wins even if funcid is also set. When both are
                        // empty, neither hook runs.
                        if (!TextUtils.isEmpty(result.getErrorMessage())) {
                            //有错误
                            UiThreadHelper.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    doWhenError(result);
                                }
                            });
                        } else if (!TextUtils.isEmpty(result.getFuncid())) {
                            UiThreadHelper.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    doWhenGetResult(result);
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    protected void notifyTjdRefresh(){
        // Fires the callback handed in with the runtime param so the caller can refresh its list.
        // Nothing happens when no callback was supplied.
        if (mNotifyTJDRefreshListener != null) {
            mNotifyTJDRefreshListener.onConfirm();
        }

    }

    public abstract void doWhenError(ConditionResponse response);

    public abstract void doWhenGetResult(ConditionResponse response);

    protected KeyboardPopup showOperationDialog(final int operation) {
        // Operation codes outside 1 to 4 give a null name, which string concatenation in the
        // statistics keys turns into "null".
        final String operationName = getOperationName(operation);

        KeyboardPopup dialog = ConditionOrderUtil.createOperationDialog(getContext(), operation, new KeyboardPopupCallback() {
            @Override
            public void onButtonClick(KeyboardPopup dialog, View view) {
                // The negative button only dismisses the dialog and records a "<name>.quxiao"
                // click. Any other button runs the operation first and then dismisses.
                if (view.getId() == R.id.btn_negative) {
                    dialog.dismiss();
                    StatisticsUtil.recordClick(5700, operationName + ".quxiao", null);
                } else {
                    doOperation(operation, operationName);
                    dialog.dismiss();
                }
            }
        }, null);

        dialog.show();
        // The bare operation name is recorded when the dialog opens, before the user picks confirm
        // or cancel.
        StatisticsUtil.recordClick(5700, operationName, null);
        return dialog;
    }

    private String getOperationName(int operation) {
        String operationName = null;
        switch (operation) {
            case 1:
                operationName = "delete";
                break;
            case 2:
                operationName = "stop";
                break;
            case 3:
                operationName = "continue";
                break;
            case 4:
                operationName = "chongqi";
                break;
        }
        return operationName;
    }

    //执行操作
    private void doOperation(int operation, String operationName) {
        // With no network or no order data the confirm does nothing at all, though the caller
        // still dismisses the dialog.
        if (NetworkUtils2.checkNetwork(HexinApplication.getInstance())
                && conditionData != null) {
            // The operation type is worked out before the branch but is used only by the request
            // path below.
            String conditionType = ConditionOrderUtil.getOperationType(operation);
            // A restart sends no request. It opens page 3031 with the condition number under key
            // 10002 and the status under key 10003, wrapped in an EQParam of type 77.
            if (operation == 4) {
                //重启：跳转到3031页面处理
                StatisticsUtil.recordJump(1, operationName + ".queren",
                        new StatParam(String.valueOf(3031), null, null));
                ActionRequest actionRequest = new ActionRequest(1, 3031);
                SparseArray sparseArray = new SparseArray();
                sparseArray.put(10002,
                        conditionData.getConditionNo());
                sparseArray.put(10003,
                        conditionData.getStatus());
                actionRequest.setParam(new EQParam(77, sparseArray));
                MiddlewareProxy.executorAction(actionRequest);
            } else {
                StatisticsUtil.recordClick(5700, operationName + ".queren", null);
                // Builds the request parameters from the operation type and this order's condition
                // number.
                final ConditionParams params = ConditionOrderUtil.createConditionParams(conditionType, conditionData.getConditionNo());

                try {
                    // extend2 carries a fixed version string, the user id, the stock code and
                    // market code, plus the stock and fund accounts when an account is found.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("version", "G037.08.431.1.32");
                    jsonObject.put("userid", MiddlewareProxy.getUserId());
                    AccountInfo accountInfo = AccountManager4.getAccountInfo(119);
                    if (accountInfo != null) {
                        jsonObject.put("stockaccount", accountInfo.getAccount());  //股东代码
                        jsonObject.put("fundaccount", accountInfo.getFundAccount()); //资金账号
                    }
                    jsonObject.put("stockcode", conditionData.getStockcode());
                    jsonObject.put("marketcode", conditionData.getMarketcode());

                    // If the params are null the JSON is built but not attached. A JSONException
                    // is logged, and the request is still sent without extend2.
                    if (params != null) {
                        params.setExtend2(jsonObject.toString());
                    }
                } catch (JSONException e) {
                    Logger2.logException(e);
                }

                // The instance id obtained here is the one removeInstance releases at the start of
                // handleResponse when the reply arrives.
                ConditionOrderUtil.requestOperation(InstanceIdManager.getInstanceId(this), params);
            }
        }
    }
}
