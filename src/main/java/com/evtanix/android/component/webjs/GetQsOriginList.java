/*
 * Fetches trading records for an account on behalf of a web page. The page's JSON message gives
 * account and broker ids, a time range, a type and an isUpload mode. The account is looked up
 * first. Mode "2" tries cached data, and otherwise a newline-separated request text is sent
 * through TradeAccountManager. The reply comes either from the data callback (modes "0" and "2")
 * or from the load-success listener, which sends the buffer saved in mode "1". Each success or
 * error also records a behaviour event keyed by the account's fund key.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.middleware.MiddlewareProxy;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountFilter;
import unnamed.AccountManager4;
import unnamed.DataCallback;
import unnamed.Logger2;
import unnamed.MapStringUtil;
import unnamed.TradeAccountManager;
import unnamed.YkDataRecord;
import unnamed.YkLoadListener;

public class GetQsOriginList extends PrinterJavaScriptInterface implements YkLoadListener {
    private static final String TAG = "GetQsOriginList";
    private static final String PARAM_KEY_ZJZH = "zjzh";
    private static final String PARAM_KEY_QSID = "qsid";
    private static final String PARAM_KEY_STARTTIME = "starttime";
    private static final String PARAM_KEY_ENDTIME = "endtime";
    private static final String PARAM_KEY_TYPE = "type";
    private static final String PARAM_KEY_UPLOAD = "isUpload";
    private static final String CALL_KEY_QSID = "qsid";
    private static final String CALL_KEY_USERID = "userid";
    private static final String CALL_KEY_ZJZH = "zjzh";
    private static final String CALL_KEY_CODE = "code";
    private static final String CALL_KEY_ERRMSG = "errMsg";
    private static final String CALL_KEY_WTDATA = "wtdata";

    private static final String CALL_CODE_SUCC = "1";
    private static final String CALL_CODE_ERROR = "-1";

    private static final String UPLOAD_TYPE_REQUEST = "0";
    private static final String UPLOAD_TYPE_REQUEST_POST = "1";
    private static final String UPLOAD_TYPE_CACHED_REQUEST = "2";

    private static final int CBAS_ERRCODE_MESSAGE_EMPTY = -1;
    private static final int CBAS_ERRCODE_YKACCOUNT_EMPTY = -2;
    private static final int CBAS_ERRCODE_REQUESTTEXT_EMPTY = -3;
    private static final int CBAS_ERRCODE_REQUEST_TEXT = -4;
    private static final int CBAS_ERRCODE_REQUESTT_TIMEOUT = -5;
    private static final int CBAS_ERRCODE_MESSAGE_NOTJSON = -6;

    /**
     * Set from the latest message and read again when the reply is built, which may be after the
     * request completes; a newer event overwrites them.
     */
    private String mZjzh;
    private String mQsid;
    /**
     * Holds data saved in mode "1" until notifyYKLoadDataSucc sends it; it is volatile because the
     * data callback and the listener may run on different threads.
     */
    private volatile byte[] mDataBuffer;
    /**
     * Fund key of the most recently looked-up account, used by sendCBAS; it is null until the
     * first successful lookup.
     */
    private String mFundkey;

    @Override
    public void onEventAction(WebView view, String action, String message) {
        super.onEventAction(view, action, message);
        parseMessage(message);
    }

    @Override
    public void onEventAction(WebView view, String action, String url, String message) {
        super.onEventAction(view, action, url, message);
        parseMessage(message);
    }

    private void parseMessage(String message) {
        // 入参是json字符串，包含 zjzh/qsid/starttime/endtime/type/isUpload
        if (!TextUtils.isEmpty(message)) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                mZjzh = jsonObject.optString(PARAM_KEY_ZJZH);
                mQsid = jsonObject.optString(PARAM_KEY_QSID);
                String startTime = jsonObject.optString(PARAM_KEY_STARTTIME);
                String endTime = jsonObject.optString(PARAM_KEY_ENDTIME);
                String type = jsonObject.optString(PARAM_KEY_TYPE);
                String isUpload = jsonObject.optString(PARAM_KEY_UPLOAD);
                handleAction(startTime, endTime, type, isUpload);
            } catch (JSONException e) {
                Logger2.printStackTrace(e);
                onActionCallBack(getResErrorObjCbas("message is not json", CBAS_ERRCODE_MESSAGE_NOTJSON));
            }
        } else {
            onActionCallBack(getResErrorObjCbas("message is empty", CBAS_ERRCODE_MESSAGE_EMPTY));
        }
    }

    private void handleAction(String startTime, String endTime, String type, final String isUpload) {
        // If no account matches the key, the page gets -2 before any request is made or listener
        // registered.
        String accountKey = AccountManager4.getAccountKey(mZjzh, mQsid, 1);
        YkDataRecord ykAccount = AccountFilter.filter(accountKey);
        if (ykAccount == null) {
            Logger2.d(TAG, "ykAccount is null !");
            onActionCallBack(getResErrorObjCbas("ykAccount is null", CBAS_ERRCODE_YKACCOUNT_EMPTY));
            return;
        }

        mFundkey = ykAccount.fundKey;

        // Only mode "2" checks the cache. A hit replies directly without registering a listener,
        // and a miss falls through to a normal request.
        if (UPLOAD_TYPE_CACHED_REQUEST.equals(isUpload)) {

            byte[] dataBuffer = TradeAccountManager.getInstance().getCachedData(ykAccount);
            if (dataBuffer != null) {
                Logger2.d(TAG, "get data from cached !");
                onActionCallBack(getResSucessObj(dataBuffer));
                return;
            }
        }

        // 请求数据
        request(startTime, endTime, type, isUpload, ykAccount);
    }

    private void request(String startTime, String endTime, String type, final String isUpload,
            YkDataRecord ykAccount) {
        startLoadUserData(ykAccount, buildRequestText(ykAccount, startTime, endTime, type), new DataCallback() {
            @Override
            public boolean onData(byte[] dataBuffer) {
                // Returns true when this callback has already replied (modes "0" and "2"). Returns
                // false when mode "1" saved the buffer for notifyYKLoadDataSucc, and also for any
                // other mode, which stores nothing.
                boolean clearCachedRequestRunnable = false;
                if (UPLOAD_TYPE_REQUEST.equals(isUpload) || UPLOAD_TYPE_CACHED_REQUEST.equals(isUpload)) {
                    callBack(getResSucessObj(dataBuffer));
                    clearCachedRequestRunnable = true;
                } else if (UPLOAD_TYPE_REQUEST_POST.equals(isUpload)) {
                    mDataBuffer = dataBuffer;
                }
                return clearCachedRequestRunnable;
            }
        });
    }

    private String buildRequestText(YkDataRecord ykAccount, String startTime, String endTime, String type) {
        // The request is key=value lines split by newlines, so a line break inside a value would
        // add lines; such input yields "" and startLoadUserData reports -3. Example: type "a\nb"
        // gives "", while type "ab" gives the full seven-pair text.
        if (hasLineBreak(startTime) || hasLineBreak(endTime) || hasLineBreak(type)) {
            return "";
        }
        // ctrlcount matches the seven ctrlid_/ctrlvalue_ pairs, 0 to 6, appended below.
        StringBuilder req = new StringBuilder("ctrlcount=7");
        req.append("\nctrlid_0=36633\nctrlvalue_0=").append(startTime);
        req.append("\nctrlid_1=36634\nctrlvalue_1=").append(endTime);
        req.append("\nctrlid_2=36784\nctrlvalue_2=").append(ykAccount.accountNo);
        req.append("\nctrlid_3=36818\nctrlvalue_3=").append(ykAccount.branchNo);
        req.append("\nctrlid_4=36820\nctrlvalue_4=").append(type);
        req.append("\nctrlid_5=36821\nctrlvalue_5=").append(ykAccount.clientType);
        req.append("\nctrlid_6=36900\nctrlvalue_6=1");
        return req.toString();
    }

    private static boolean hasLineBreak(String value) {
        // A null value counts as having no break; StringBuilder then appends it as the text
        // "null".
        return value != null && (value.indexOf('\n') >= 0 || value.indexOf('\r') >= 0);
    }

    private void startLoadUserData(YkDataRecord ykAccount, String requestText, DataCallback callback) {
        if (TextUtils.isEmpty(requestText)) {
            Logger2.d(TAG, "requestText is empty!");
            onActionCallBack(getResErrorObjCbas("requestText is empty!", CBAS_ERRCODE_REQUESTTEXT_EMPTY));
        } else {
            // The listener is registered before the request so the success, fail and timeout
            // notifications reach this object; callBack unregisters it after replying.
            TradeAccountManager.getInstance().registerListener(this);
            TradeAccountManager.getInstance().requestData(ykAccount, 2671, requestText, callback);
        }
    }

    @Override
    public void notifyYKLoadDataSucc(YkDataRecord accountInfo) {
        callBack(getResSucessObj(mDataBuffer));
    }

    @Override
    public void notifyYKLoadDataFail(YkDataRecord accountInfo, String failInfo) {
        Logger2.d(TAG, "notifyYKLoadDataFail errMsg = " + failInfo);
        callBack(getResErrorObjCbas(failInfo, CBAS_ERRCODE_REQUEST_TEXT));
    }

    @Override
    public void notifyYKLoadDataTimeOut(YkDataRecord accountInfo) {
        Logger2.d(TAG, "notifyYKLoadDataTimeOut ");
        callBack(getResErrorObjCbas("loadData timeout !", CBAS_ERRCODE_REQUESTT_TIMEOUT));
    }

    /**
     * Used for every reply that can follow listener registration; replies sent before registering
     * call onActionCallBack directly.
     */
    private void callBack(Object object) {
        onActionCallBack(object);
        TradeAccountManager.getInstance().unregisterListener(this);
    }

    private JSONObject getResSucessObj(byte[] dataBuffer) {
        JSONObject jsonObj = null;
        // A null buffer gives a null reply and records no behaviour event.
        if (dataBuffer == null) {
            Logger2.d(TAG, "getResSucessObj dataBuffer is null !");
        } else {
            String str = null;
            String gb = "GBK";
            try {
                // The bytes are read as GBK and then percent-decoded with the same charset; the
                // decoded text becomes wtdata.
                str = new String(dataBuffer, gb);
                str = URLDecoder.decode(str, gb);
            } catch (UnsupportedEncodingException e) {
                Logger2.printStackTrace(e);
            }

            // A success event is recorded before the reply object is built.
            sendCBAS(true, null, null);

            jsonObj = new JSONObject();
            try {
                jsonObj.put(CALL_KEY_CODE, CALL_CODE_SUCC);
                jsonObj.put(CALL_KEY_USERID, MiddlewareProxy.getUserId());
                jsonObj.put(CALL_KEY_ZJZH, mZjzh);
                jsonObj.put(CALL_KEY_QSID, mQsid);
                jsonObj.put(CALL_KEY_WTDATA, str);
            } catch (JSONException e) {
                Logger2.printStackTrace(e);
            }
        }
        return jsonObj;
    }

    private JSONObject getResErrorObjCbas(String msg, int errCode) {
        // Every error reply also records a failure event with the code as text. Example: a timeout
        // records "-5" with "loadData timeout !" and replies {"code": "-1", "errMsg": "loadData
        // timeout !"}.
        sendCBAS(false, String.valueOf(errCode), msg);
        return getResErrorObj(msg);
    }

    private JSONObject getResErrorObj(String msg) {
        JSONObject jsonObj = null;
        jsonObj = new JSONObject();
        try {
            jsonObj.put(CALL_KEY_CODE, CALL_CODE_ERROR);
            jsonObj.put(CALL_KEY_ERRMSG, msg);
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
        return jsonObj;
    }

    private void sendCBAS(boolean result, String errorCode, String errorDes) {
        // Event name, fund key, outcome and error details are built into a map, turned into a
        // string and saved with the fixed value 41.
        MiddlewareProxy.saveBehaviorStr(
                MapStringUtil.mapToString(
                        MapStringUtil.buildMap("getoriginlist", mFundkey, result, errorCode, errorDes)),
                41);
    }
}
