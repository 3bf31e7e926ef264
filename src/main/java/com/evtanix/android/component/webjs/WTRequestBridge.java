/*
 * Forwards a network request described by the web page to DataCenter and returns the outcome as a
 * JSON object with a "head" (errorCode, errorMsg, pageId, protocolId, type) and, on success, a
 * "body". onEventAction rejects the call when the device is offline or the message is empty.
 * Otherwise parseMessage builds a ForwardRequest, which registers with DataCenter for an instance
 * id, sends the request and arms a timeout. Either receive or the timeout task then posts the
 * callback. Every request made is kept in a list so onInterfaceRemoved can unregister all of them
 * from DataCenter.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.plat.android.HexinApplication;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountInfo;
import unnamed.BinaryResponse;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.ErrorMessage;
import unnamed.Logger2;
import unnamed.NetworkUtils2;
import unnamed.RequestBuilder2;
import unnamed.DataCenter;
import unnamed.RequestTask;

public class WTRequestBridge extends PrinterJavaScriptInterface {
    private static final int CODE_ERROR_CANT_PARSE_DATA = -160;
    private static final int CODE_ERROR_NO_NET = -130;
    private static final int CODE_ERROR_NO_PARAM = -100;
    private static final int CODE_ERROR_PARAM_NOT_JSON = -101;
    private static final int CODE_ERROR_TIME_OUT = -131;
    private static final int CODE_SUCC = 0;
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_ACCOUNT_NATURE = "acountNature";
    private static final String KEY_BODY = "body";
    private static final String KEY_ERROR_CODE = "errorCode";
    private static final String KEY_ERROR_MSG = "errorMsg";
    private static final String KEY_HEAD = "head";
    private static final String KEY_PAGE_ID = "pageId";
    private static final String KEY_PROTOCOL_ID = "protocolId";
    private static final String KEY_QS_ID = "qsid";
    private static final String KEY_REQUEST_ACCOUNT = "reqAccount";
    private static final String KEY_REQUEST_TEXT = "requestDic";
    private static final String KEY_TEXT = "text";
    private static final String KEY_TEXT_ID = "textId";
    private static final String KEY_TITLE = "title";
    private static final String KEY_TYPE = "type";
    private static final String MSG_CANT_PARSE_DATA = "不支持的解析返回数据类型";
    private static final String MSG_NO_NET = "无网络";
    private static final String MSG_NO_PARAM = "入参为空";
    private static final String MSG_PARAM_NOT_JSON = "入参无法解析为json格式";
    private static final String MSG_TIME_OUT = "请求超时";
    /**
     * Timeout in milliseconds, matching the 20000L that ForwardRequest.request schedules.
     */
    private static final long OUT_TIME = 20000;
    private static final String TAG = "WTRequestBridge";
    private static final String TYPE_JSON = "JSON";
    private static final String TYPE_TEXT = "TEXT";
    /**
     * Holds every ForwardRequest created by this bridge, so each can be unregistered when the
     * interface is removed.
     */
    private final List<ForwardRequest> mForwardRequestClients = new ArrayList();

    @Override
    public void onEventAction(WebView webview, String command, String message) {
        super.onEventAction(webview, command, message);
        if (!NetworkUtils2.isNetworkConnected(HexinApplication.getInstance())) {
            // No request exists yet, so pageId and protocolId are reported as -1.
            JSONObject noNetErrorObj = getErrorJsonObj(CODE_ERROR_NO_NET, MSG_NO_NET, -1, -1);
            onActionCallBack(noNetErrorObj);
        } else if (TextUtils.isEmpty(message)) {
            Logger2.info(TAG, "message is empty!!");
            JSONObject errorObj = getErrorJsonObj(CODE_ERROR_NO_PARAM, MSG_NO_PARAM, -1, -1);
            onActionCallBack(errorObj);
        } else {
            parseMessage(message);
        }
    }

    @Override
    public void onInterfaceRemoved() {
        super.onInterfaceRemoved();
        for (ForwardRequest req : this.mForwardRequestClients) {
            DataCenter.unregister(req);
        }
        this.mForwardRequestClients.clear();
    }

    /**
     * If parsing fails, messageJson stays null, so the error callback is the only reply and no
     * request is sent. Missing protocolId or pageId become 0 through optInt, and a missing
     * "requestDic" becomes "".
     */
    private void parseMessage(String message) {
        JSONObject messageJson = null;
        try {
            messageJson = new JSONObject(message);
        } catch (JSONException e) {
            Logger2.error(TAG, "message failed to parse to json!!");
            JSONObject errorObj = getErrorJsonObj(CODE_ERROR_PARAM_NOT_JSON, MSG_PARAM_NOT_JSON, -1, -1);
            onActionCallBack(errorObj);
        }
        if (messageJson != null) {
            ForwardRequest forwardRequest = new ForwardRequest();
            forwardRequest.protocolId = messageJson.optInt(KEY_PROTOCOL_ID);
            forwardRequest.pageId = messageJson.optInt(KEY_PAGE_ID);
            forwardRequest.requestText = messageJson.optString("requestDic");
            // The account block is optional; when present it is attached to the request as the
            // "wt_account" extra.
            JSONObject reqAccountObj = messageJson.optJSONObject(KEY_REQUEST_ACCOUNT);
            if (reqAccountObj != null) {
                AccountInfo accountInfo = new AccountInfo();
                accountInfo.setAccount(reqAccountObj.optString("account"));
                accountInfo.setQsId(reqAccountObj.optString(KEY_QS_ID));
                accountInfo.setAccountNature(reqAccountObj.optInt(KEY_ACCOUNT_NATURE));
                forwardRequest.account = accountInfo;
            }
            // The request is added to the list before sending, so onInterfaceRemoved can
            // unregister it even while it is still pending.
            this.mForwardRequestClients.add(forwardRequest);
            forwardRequest.request();
        }
    }

    /**
     * One request to DataCenter and its reply. Each instance owns a Timer with its own thread, and
     * the timeout task runs on that thread.
     */
    class ForwardRequest implements DataReceiver {
        private AccountInfo account;
        private int pageId;
        private int protocolId;
        private String requestText;
        private Timer timer = new Timer();
        private TimerTask timeoutTask = new TimerTask() {
            @Override
            public void run() {
                // Unregisters first so that a reply arriving after the timeout is not delivered to
                // this receiver.
                DataCenter.unregister(ForwardRequest.this);
                JSONObject timeOutObj = WTRequestBridge.this.getErrorJsonObj(WTRequestBridge.CODE_ERROR_TIME_OUT, WTRequestBridge.MSG_TIME_OUT, ForwardRequest.this.pageId, ForwardRequest.this.protocolId);
                WTRequestBridge.this.onActionCallBack(timeOutObj);
            }
        };

        private ForwardRequest() {
        }

        @Override
        public void receive(DataStruct dataStruct) {
            // Stops the pending timeout so the page does not also get a timeout error after this
            // reply.
            cancelTimeout();
            JSONObject obj = WTRequestBridge.this.getResponseJsonObj(dataStruct, this.pageId, this.protocolId);
            WTRequestBridge.this.onActionCallBack(obj);
        }

        @Override
        public void request() {
            // Registration must come first because the returned instance id is passed with the
            // request so the reply is routed back to this receiver.
            int instanceId = DataCenter.register(this);
            RequestBuilder2 builder = RequestBuilder2.getInstance(true);
            RequestBuilder2 task = builder.request(this.pageId, this.protocolId, instanceId, this.requestText);
            if (this.account != null) {
                task.extra("wt_account", this.account);
            }
            task.send();
            // Armed only after send, so the 20-second wait starts once the request has gone out.
            this.timer.schedule(this.timeoutTask, 20000L);
        }

        private void cancelTimeout() {
            this.timeoutTask.cancel();
            this.timer.cancel();
            this.timer.purge();
        }
    }

    private JSONObject getErrorJsonObj(int errorCode, String errorMsg, int pageId, int protocolId) {
        return getInitJsonObj(errorCode, errorMsg, "TEXT", pageId, protocolId);
    }

    /**
     * A BinaryResponse with data type 5 has its bytes decoded as GBK, trimmed and parsed into
     * "body" with type JSON and errorCode 0. An ErrorMessage yields type TEXT and errorCode 0,
     * with a body holding textId and trimmed title and text. Any other response, or another binary
     * data type, leaves obj null and returns errorCode -160. If parsing the body fails, the head
     * is still returned, just without a body.
     */
    private JSONObject getResponseJsonObj(DataStruct dataStruct, int pageId, int protocolId) {
        JSONObject obj = null;
        if (dataStruct instanceof BinaryResponse) {
            BinaryResponse response = (BinaryResponse) dataStruct;
            if (response.getDataType() == 5) {
                obj = getInitJsonObj(0, "", "JSON", pageId, protocolId);
                try {
                    String dataStr = new String(response.getData(), "GBK");
                    JSONObject data = new JSONObject(dataStr.trim());
                    obj.put("body", data);
                } catch (JSONException e) {
                    Logger2.error(TAG, e.getMessage());
                } catch (UnsupportedEncodingException e2) {
                    Logger2.error(TAG, "unsupported encoding");
                }
            }
        } else if (dataStruct instanceof ErrorMessage) {
            ErrorMessage message = (ErrorMessage) dataStruct;
            obj = getInitJsonObj(0, "", "TEXT", pageId, protocolId);
            try {
                JSONObject errorObj = new JSONObject();
                errorObj.put(KEY_TEXT_ID, message.getTextId());
                errorObj.put("title", trimString(message.getTitle()));
                errorObj.put("text", trimString(message.getText()));
                obj.put("body", errorObj);
            } catch (JSONException e3) {
                Logger2.error(TAG, e3.getMessage());
            }
        }
        if (obj == null) {
            return getErrorJsonObj(CODE_ERROR_CANT_PARSE_DATA, "不支持的解析返回数据类型", pageId, protocolId);
        }
        return obj;
    }

    /**
     * Maps null to "" so the body always holds a string.
     */
    private String trimString(String str) {
        return str == null ? "" : str.trim();
    }

    /**
     * Builds only the head. Callers add "body" themselves, and error replies carry no body.
     */
    private JSONObject getInitJsonObj(int errorCode, String errorMsg, String type, int pageId, int protocolId) {
        JSONObject obj = new JSONObject();
        try {
            JSONObject head = new JSONObject();
            head.put("errorCode", errorCode);
            head.put("errorMsg", errorMsg);
            head.put(KEY_PAGE_ID, pageId);
            head.put(KEY_PROTOCOL_ID, protocolId);
            head.put("type", type);
            obj.put("head", head);
        } catch (JSONException e) {
            Logger2.error(TAG, "getInitJsonObj error: " + e.getMessage());
        }
        return obj;
    }
}
