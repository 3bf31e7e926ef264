/*
 * Sends a condition-order entrust confirmation (funcid 700009) for the model set through
 * setConditionOrderShowModel, and on reply calls the model's refresh listener. request() picks the
 * function ids from the type-119 account and registers this object as the reply receiver.
 * receive() unregisters it and posts the parsing to the UI thread. The model must be set before
 * request(); without it the body is empty and nothing is sent, and after parsing the model is
 * cleared.
 */
package com.evtanix.android.service.push.conditionorder;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DataReceiver;
import unnamed.ListUtils;
import unnamed.ConfirmCallback;
import unnamed.DateFormatter;
import unnamed.ClockManager;
import unnamed.AccountListCache;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.UiThreadHelper;
import unnamed.NetworkClientRegistry;
import unnamed.DataStruct;
import unnamed.BinaryResponse;
import unnamed.RequestBuilder2;
import unnamed.Logger2;

public class ConditionOrderPushNetWork implements DataReceiver {

    private static final String TAG = "ConditionOrderPushNetWork";

    /**
     * A model status below 0 keeps the entruststatus key out of the request.
     */
    public static final int ENTRUST_STATUS_INVALID = -1;

    public static final int ENTRUST_STATUS_FAILED = 15;

    private static final String RESULT_FUNCID = "funcid";
    private static final String RESULT_BROKERID = "brokerid";
    private static final String RESULT_CKIENTID = "clientid";
    private static final String RESULT_CONDITIONNO = "conditionno";
    private static final String RESULT_ENTRUSTCONFIG = "entrustconfirm";
    private static final String RESULT_CREATETIME = "createtime";
    private static final String RESULT_ENTRUSTAMONT = "entrustamont";
    private static final String RESULT_ENTRUSTPRICE = "entrustprice";
    private static final String RESULT_ENTRUSTNO = "entrustno";
    private static final String RESULT_ENTRUSTSTATUS = "entruststatus";
    private static final String RESULT_EXTEND2 = "extend2";
    private static final String RESULT_REMARK = "remark";

    /**
     * Used for one request/response cycle; parseConditionResult resets it to null.
     */
    private ConditionOrderShowModel mConditionOrderShowModel;

    public void setConditionOrderShowModel(ConditionOrderShowModel conditionOrderShowModel) {
        mConditionOrderShowModel = conditionOrderShowModel;
    }

    /**
     * Returns "" with no model and null after a JSONException; request() sends nothing in either
     * case.
     */
    private String getRequestText(boolean isConva, boolean isMargin) {
        if (mConditionOrderShowModel == null) {
            return "";
        }
        String requestStr = null;
        JSONObject j = new JSONObject();
        try {
            j.put(RESULT_FUNCID, "700009"); //条件委托FUNCID
            j.put(RESULT_BROKERID, mConditionOrderShowModel.getQSNumber());
            j.put(RESULT_CKIENTID, mConditionOrderShowModel.getStockAccount());
            j.put(RESULT_CONDITIONNO, mConditionOrderShowModel.getConditionNo());
            j.put(RESULT_ENTRUSTCONFIG, 1);
            j.put(RESULT_CREATETIME, getNowTime());
            j.put(RESULT_ENTRUSTAMONT, mConditionOrderShowModel.getEntrustAmount());
            j.put(RESULT_ENTRUSTPRICE, mConditionOrderShowModel.getEntrustPrice());
            j.put(RESULT_ENTRUSTNO, mConditionOrderShowModel.getEntrustNo());
            j.put(RESULT_EXTEND2, mConditionOrderShowModel.getExtend2());
            j.put(RESULT_REMARK, mConditionOrderShowModel.getRemark());
            if (mConditionOrderShowModel.getEntustStatus() >= 0) {
                j.put(RESULT_ENTRUSTSTATUS, mConditionOrderShowModel.getEntustStatus());
            }
            // The JSON is turned into the request text using the account's compatibility and
            // margin flags.
            requestStr = DateFormatter.formatRequest(j, isConva, isMargin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestStr;
    }

    /**
     * Formats the server clock as HHmmss in the default locale, for example 09:05:07 becomes
     * "090507".
     */
    private String getNowTime() {
        long nowSeconds = ClockManager.getInstance().getServerTime(true);
        SimpleDateFormat sdf = new SimpleDateFormat("HHmmss", Locale.getDefault());
        Date date = new Date(nowSeconds);
        return sdf.format(date);
    }

    /**
     * 在主线程解析主站返回的数据
     *
     * @param epn 返回数据
     */
    private void handleMainStationData(final BinaryResponse epn) {
        // Parsing is posted so that the refresh listener runs on the UI thread.
        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                parseConditionResult(epn);
            }
        });
    }


    /**
     * 解析返回结果
     *
     * @param epn
     */
    private void parseConditionResult(BinaryResponse epn) {
        try {
            // The reply is decoded as GBK and trimmed. An empty reply returns here, before the
            // model is cleared.
            String responseData = new String(epn.getData(), "GBK").trim();
            if (TextUtils.isEmpty(responseData)) {
                return;
            }
            JSONObject object = new JSONObject(responseData);
            if (object.has("result")) {
                Logger2.debug(TAG, "success");
                JSONObject resultObj = object.getJSONObject("result");
                if (resultObj.has(RESULT_FUNCID)
                        && "700009".equals(resultObj.optString(RESULT_FUNCID, ""))) {
                    ConfirmCallback dataListener = mConditionOrderShowModel.getTriggeredListRefreshListener();
                    if (dataListener != null) {
                        dataListener.onConfirm();
                    }
                }
            }
        } catch (JSONException | UnsupportedEncodingException e) {
            Logger2.logException(e);
        }
        // Reached after success, after a caught exception, and when the funcid does not match.
        mConditionOrderShowModel = null;
    }

    /**
     * 取消订阅
     */
    private void removeNetClient() {
        NetworkClientRegistry.unregister(this);
    }

    @Override
    public void receive(DataStruct dataStruct) {
        Logger2.debug(TAG, "receive");
        // Unregistering first means this instance handles only one reply per request.
        removeNetClient();
        if (dataStruct instanceof BinaryResponse) {
            final BinaryResponse epn = (BinaryResponse) dataStruct;
            // Only a reply with data and status 4 is parsed; any other reply is dropped.
            if (epn.getData() != null && epn.getStatus() == 4) {
                handleMainStationData(epn);
            }
        }
    }

    @Override
    public void request() {
        Logger2.debug(TAG, "request");
        AccountInfo account = AccountManager4.getAccount(119);
        if (ListUtils.isNotEmpty(account)) {
            boolean isConva = AccountListCache.getInstance().isAccountCompatible(account);
            boolean isMargin = account.isMarginAccount();
            String content = getRequestText(isConva, isMargin);
            if (!TextUtils.isEmpty(content)) {
                RequestBuilder2 builder;
                // A compatible non-margin account uses 4234/1101. Any other account uses the
                // builder from getInstance(true) with 2617/1842.
                if (isConva && !isMargin) {
                    builder = RequestBuilder2.getInstance()
                            .setFunctionId(4234)
                            .setSubFunctionId(1101);
                } else {
                    builder = RequestBuilder2.getInstance(true)
                            .setFunctionId(2617)
                            .setSubFunctionId(1842);
                }

                // The registry id links the reply back to this instance's receive().
                builder.setReceiver(NetworkClientRegistry.getInstanceId(this))
                        .setAsync(true)
                        .setContent(content)
                        .send();
            }
        }
    }
}
