/*
 * Answers a page's query about agreement signing for the account looked up with 119. Each
 * non-empty message first checks a per-account cache in gemqqinfo.txt. If the cache has an answer,
 * or if the file has content but there is no account, the page is answered and no request is sent.
 * Otherwise a GemZqQueryClient is built with the message's pageId and function id 2685. It
 * registers with DataCenter, sends the request and arms a 20-second timeout. Whichever comes
 * first, response or timeout, cancels both the registration and the timer and then replies.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DataReceiver;
import unnamed.ClockManager;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.FileUtils;
import unnamed.UiThreadHelper;
import unnamed.DataCenter;
import unnamed.ControlMessage;
import unnamed.ErrorMessage;
import unnamed.DataStruct;
import unnamed.Logger2;

/**
 * 创业板签署协议查询
 */
public class GemGqChaXunJSInterface extends PrinterJavaScriptInterface {

    /**
     * Data ids whose values are read from a ControlMessage response and forwarded as result and
     * flow.
     */
    private static final int DATAID_RESULT = 30000;
    private static final int DATAID_FLOW = 30009;
    /**
     * Result strings sent to the page: 20001 when the cache shows the account already done, 20006
     * for every failure.
     */
    private static final String RESULT_HAS_ZHUANQIAN = "20001";
    private static final String RESULT_FAIL = "20006";

    private static final String JSONKEY_PAGEID = "pageId";

    private static final String JSONKEY_RESULT = "result";
    private static final String JSONKEY_FLOW = "flow";
    private static final String JSONKEY_ERROR_MSG = "errorMsg";

    private static final String JSONKEY_ACCOUNT = "account";
    private static final String JSONKEY_QSID = "qsid";
    /**
     * Keys inside the nested errorMsg object, holding the error's tip id, content and caption.
     */
    private static final String JSONKEY_TIPID = "10001";

    private static final String JSONKEY_CONTENT = "10002";
    private static final String JSONKEY_CAPTION = "10003";
    private static final String TAG = "GemGqChaXunJSInterface";

    /**
     * Kept so onInterfaceRemoved can cancel the pending request and timer.
     */
    private GemZqQueryClient mGemZqQueryClient;

    @Override
    public void onEventAction(WebView webView, String objName, String reqId, String message) {
        super.onEventAction(webView, objName, reqId, message);
        if (!TextUtils.isEmpty(message)) {
            // A true return means the page has already been answered from the cache, so no server
            // query is made.
            if(!isNeedQueryGemZq()){
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    int pageId = jsonObject.optInt(JSONKEY_PAGEID);
                    // pageId becomes 0 when the key is missing; 2685 is sent as the function id.
                    mGemZqQueryClient = new GemZqQueryClient(pageId, 2685);
                    mGemZqQueryClient.request();
                } catch (JSONException e) {
                    Logger2.printStackTrace(e);
                }
            }
        }
    }

    /**
     * check current account has zhuagqian in current day,if has,notify web,and
     * dont request.
     */
    private boolean isNeedQueryGemZq(){
        boolean hasZhuanqian=false;
        AccountInfo accountInfo = AccountManager4.getAccount(119);
        // The cache is a JSON object keyed by "account_qsid", each entry holding cachetime and
        // result; an unreadable or empty file leads to a server query.
        String content = FileUtils.readFileToString(new File(HexinApplication.getInstance()
                .getFilesDir(), "gemqqinfo.txt"));
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                if (accountInfo != null) {
                    String key = accountInfo.getAccount() + "_" + accountInfo.getQsid();
                    JSONObject contentchild = jsonObject.optJSONObject(key);
                    if (contentchild != null) {
                        long cachetime = contentchild.optLong("cachetime");
                        long nowtime = ClockManager.getInstance().getCurrentTime(true);
                        // All three must hold: cachetime is the same day, nowtime passes
                        // isInTimeRange(nowtime, 16, 0), and the cached result is 1. For example,
                        // entry "123_45" with today's cachetime and result 1 gives reply 20001.
                        if (ClockManager.getInstance().isSameDay(cachetime, true)
                                && ClockManager.getInstance().isInTimeRange(nowtime, 16, 0)
                                && contentchild.optInt("result") == 1) {
                            Logger2.info("gemzq_cache", "current account has zhuanqian,notify web");
                            actionCallBack(RESULT_HAS_ZHUANQIAN);
                            hasZhuanqian=true;
                        }
                    }
                }else{
                    // With cache content but no account, the page gets 20006 and no request is
                    // sent; with an empty cache file a request is sent even without an account.
                    actionCallBack(RESULT_FAIL);
                    hasZhuanqian=true;
                }
            } catch (JSONException e) {
                // A corrupt cache file is only logged and leaves the result false, so the server
                // is queried.
                Logger2.printStackTrace(e);
            }
        }
        return hasZhuanqian;
    }

    private void actionCallBack(String result){
        Logger2.info(TAG, "actionCallBack: "+result);
        // The account is read again at reply time, and account and qsid are added only when it
        // exists.
        AccountInfo accountInfo = AccountManager4.getAccount(119);
        JSONObject rspObj = new JSONObject();
        try {
            if (accountInfo != null) {
                rspObj.put(JSONKEY_ACCOUNT, accountInfo.getAccount());
                rspObj.put(JSONKEY_QSID, accountInfo.getQsid());
            }
            rspObj.put(JSONKEY_RESULT, result);
            onActionCallBack(rspObj);
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }

    }

    @Override
    public void onInterfaceRemoved() {
        super.onInterfaceRemoved();
        if (mGemZqQueryClient != null) {
            mGemZqQueryClient.cancelRequest();
            mGemZqQueryClient = null;
        }
    }

          /**
           * Each instance carries one request: request() arms the timeout and registers with
           * DataCenter, and receive or the timeout ends it via cancelRequest.
           */
          class GemZqQueryClient implements DataReceiver {
        int pageId;

        int funcId;

        private GemZqQueryClient(int pageId, int funcId) {
            this.pageId = pageId;
            this.funcId = funcId;
        }

        /**
         * Each client owns its own timeout task, so removeCallbacks only cancels this client's
         * timer.
         */
        Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                handleTimeout();
            }
        };

        @Override
        public void receive(final DataStruct dataStruct) {
            // Cancelling first stops the timer, so the timeout cannot also reply after a response
            // has arrived.
            cancelRequest();
            if (dataStruct instanceof ControlMessage) {
                handleSuccess(dataStruct);
            } else if (dataStruct instanceof ErrorMessage) {
                handleError(dataStruct);
            } else {
                // Any other DataStruct type is treated as failure.
                actionCallBack(RESULT_FAIL);
            }
        }

        @SuppressWarnings("ConstantConditions")
        private void handleSuccess(DataStruct dataStruct) {
            ControlMessage dspd = (ControlMessage) dataStruct;
            // A missing value puts null, and org.json drops the key, so the page may receive a
            // reply without result or flow.
            String result = dspd.getValue(DATAID_RESULT);
            String flow = dspd.getValue(DATAID_FLOW);
            AccountInfo accountInfo = AccountManager4.getAccount(119);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(JSONKEY_RESULT, result);
                jsonObject.put(JSONKEY_FLOW, flow);
                if (accountInfo != null) {
                    jsonObject.put(JSONKEY_ACCOUNT, accountInfo.getAccount());
                    jsonObject.put(JSONKEY_QSID, accountInfo.getQsid());
                    onActionCallBack(jsonObject);
                }else{
                    // With no account, the server's result is discarded and the page gets 20006
                    // instead.
                    actionCallBack(RESULT_FAIL);

                }
            }
            catch (JSONException e) {
                Logger2.printStackTrace(e);
            }
        }

        private void handleError(DataStruct dataStruct) {
            ErrorMessage errorMessage = (ErrorMessage) dataStruct;
            JSONObject jsonObject = new JSONObject();
            try {
                AccountInfo accountInfo = AccountManager4.getAccount(119);
                if (accountInfo != null) {
                    jsonObject.put(JSONKEY_ACCOUNT, accountInfo.getAccount());
                    jsonObject.put(JSONKEY_QSID, accountInfo.getQsid());
                }
                // Error replies always carry result 20006 plus the nested server error details.
                jsonObject.put(JSONKEY_RESULT, RESULT_FAIL);
                JSONObject errorMsg = new JSONObject();
                errorMsg.put(JSONKEY_TIPID, errorMessage.getTipId());
                errorMsg.put(JSONKEY_CONTENT, errorMessage.getContent());
                errorMsg.put(JSONKEY_CAPTION, errorMessage.getCaption());
                jsonObject.put(JSONKEY_ERROR_MSG, errorMsg);
                Logger2.info(TAG, "receive text data : " + jsonObject.toString());
                onActionCallBack(jsonObject);
            }
            catch (JSONException e) {
                Logger2.printStackTrace(e);
            }
        }

        @Override
        public void request() {
            // 启动计时器关闭
            UiThreadHelper.postDelayed(timeoutTask, 20000L);
            // The session id from registration is passed with the request.
            int sessionId = DataCenter.register(this);
            MiddlewareProxy.request(funcId, pageId, sessionId, null, true, true, false);
        }

        private void handleTimeout() {
            // Unregisters and removes the timer before replying, the same order receive uses.
            cancelRequest();
            actionCallBack(RESULT_FAIL);
        }

        /**
         * 取消请求
         */
        public void cancelRequest() {
            // Also called from onInterfaceRemoved, so leaving the page detaches the receiver and
            // drops the pending timeout.
            DataCenter.unregister(this);
            UiThreadHelper.removeCallbacks(timeoutTask);
        }
    }
}
