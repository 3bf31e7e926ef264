/*
 * Passes a web page's JSON request on to the middleware and returns the reply, or a failure, to
 * the page as JSON. onEventAction reads pageId and requestText from the parameter, builds a
 * RequestTask and calls request(). That registers the task with DataCenter, sends the request
 * through MiddlewareProxy with a fixed frame id, and schedules a timeout message on the
 * main-looper ActionHandler. If a reply arrives, receive cancels the timeout, wraps the data under
 * code 1 and unregisters the task. If the timeout fires first, onFailCallBack sends code 0.
 */
package com.evtanix.android.component.webjs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.middleware.MiddlewareProxy;

import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ControlMessage;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.ErrorMessage;
import unnamed.Logger2;
import unnamed.DataCenter;

/**
 * name: GemGqQqJSInterface
 * desc: 创业板个券申购权限js类
 */
public class GemGqQqJSInterface extends PrinterJavaScriptInterface {
    /**
     * These three strings are the keys of the receiveData object that fillTextData builds for an
     * ErrorMessage reply.
     */
    private final static String TxT_TIPID = "10001";//错误码
    private final static String Txt_CONTENT = "10002";//错误信息
    private final static String Txt_CAPTION = "10003";//错误内容
    private final static String RECEIVETYPE = "receiveType";//返回类型
    private final static String CTRL = "ctrl";
    private final static String TEXT = "text";

    private final static String RECEIVEDATA = "receiveData";
    /**
     * HANDLER_TIMEOUT is the message "what" value for the timeout; TIMEOUT is 20 * 1000 = 20000
     * ms, so the page waits at most 20 seconds before a failure is sent.
     */
    private static final int HANDLER_TIMEOUT = 1;
    private final static int TIMEOUT = 20 * 1000;
    private static final String PAGEID = "pageId";
    private static final String REQUEST_TEXT = "requestText";
    private static final String CODE = "code";
    /**
     * Code 1 is sent for any received reply, even an ErrorMessage; code 0 is sent only for an
     * empty parameter or a timeout.
     */
    private static final int REQUEST_CODE_SUCCESS = 1;
    private static final int REQUEST_CODE_FAIL = 0;
    /**
     * 网络请求框ID
     */
    private static final int FRAMEID = 2691;

    private final ActionHandler mHandler;

    /**
     * Only the most recent task is kept here, because each call replaces it, so onInterfaceRemoved
     * can unregister only the newest one.
     */
    private RequestTask mCybGqQqClient;

    public GemGqQqJSInterface() {
        // The handler runs on the main looper, so the timeout failure callback is delivered on the
        // main thread.
        mHandler = new ActionHandler(Looper.getMainLooper(), this);
    }

    @Override
    public void onEventAction(WebView webView, String url, String jsName,
                              String param) {
        super.onEventAction(webView, url, jsName, param);
        // A null or empty parameter fails at once and sends no request.
        if (TextUtils.isEmpty(param)) {
            onFailCallBack();
        } else {
            try {
                JSONObject json = new JSONObject(param);
                // optInt returns 0 and optString returns an empty string when the key is absent,
                // so missing fields still produce a request with those defaults.
                int pageId = json.optInt(GemGqQqJSInterface.PAGEID);
                String requestText = json.optString(GemGqQqJSInterface.REQUEST_TEXT);
                mCybGqQqClient = new RequestTask(pageId, FRAMEID, requestText);
                mCybGqQqClient.request();
            } catch (JSONException e) {
               Logger2.printStackTrace(e);
            }
        }
    }

    /**
     * 失败回调
     */
    private void onFailCallBack(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(GemGqQqJSInterface.CODE, GemGqQqJSInterface.REQUEST_CODE_FAIL);
            onActionCallBack(jsonObject);
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
    }

    class RequestTask implements DataReceiver {

        private int pageId = 0;
        private int frameId = 0;
        private String requestText = null;

        RequestTask(int pageId, int frameId, String requestText) {
            this.pageId = pageId;
            this.frameId = frameId;
            this.requestText = requestText;
        }

        @Override
        public void receive(DataStruct data) {
            // The timeout is removed before the reply is sent, so a late timer cannot send code 0
            // after code 1. The removal clears every HANDLER_TIMEOUT message on this handler.
            mHandler.removeMessages(HANDLER_TIMEOUT);
            try {
                JSONObject json = new JSONObject();
                // A DataStruct of any other type gets only code 1, with no receiveType or
                // receiveData.
                if (data instanceof ErrorMessage) {
                    fillTextData((ErrorMessage) data, json);
                } else if (data instanceof ControlMessage) {
                    fillCtrlData((ControlMessage) data, json);
                }
                // The code is added after filling, so it is still 1 even when a fill method caught
                // and logged an exception.
                json.put(GemGqQqJSInterface.CODE, REQUEST_CODE_SUCCESS);
                onActionCallBack(json);
            } catch (JSONException e) {
               Logger2.printStackTrace(e);
            }
            // Unregistering runs after the callback, and it also runs when building the JSON
            // failed.
            DataCenter.unregister(this);
        }

        private void fillCtrlData(ControlMessage cmsg, JSONObject json) {
            try {
                JSONObject jsonData = new JSONObject();
                // Each Integer key becomes its string form, so a map {5: "x"} yields receiveData
                // {"5": "x"}. A null map leaves receiveData as an empty object.
                Hashtable<Integer, String> map = cmsg.getDataMap();
                if (map != null) {
                    Set<Integer> entries = map.keySet();
                    for (Integer key : entries) {
                        String value = map.get(key.intValue());
                        jsonData.put(key.toString(), value);
                    }
                }
                json.put(GemGqQqJSInterface.RECEIVETYPE, GemGqQqJSInterface.CTRL);
                json.put(GemGqQqJSInterface.RECEIVEDATA, jsonData);
            } catch (JSONException e) {
               Logger2.printStackTrace(e);
            }
        }

        private void fillTextData(ErrorMessage emsg, JSONObject json) {
            try {
                JSONObject jsonData = new JSONObject();
                int id = emsg.getId();
                String caption = emsg.getCaption();
                String content = emsg.getContent();

                // The numeric id goes under 10001, the caption under 10002 and the content under
                // 10003, and receiveType is set to "text".
                jsonData.put(GemGqQqJSInterface.TxT_TIPID, id);
                jsonData.put(GemGqQqJSInterface.Txt_CONTENT, caption);
                jsonData.put(GemGqQqJSInterface.Txt_CAPTION, content);
                json.put(GemGqQqJSInterface.RECEIVETYPE, GemGqQqJSInterface.TEXT);
                json.put(GemGqQqJSInterface.RECEIVEDATA, jsonData);
            } catch (JSONException e) {
               Logger2.printStackTrace(e);
            }
        }

        @Override
        public void request() {
            // The version id returned by DataCenter.register is passed to the request together
            // with frameId and pageId. The timeout is scheduled only after the request has been
            // issued.
            int versionId = DataCenter.register(this);
            MiddlewareProxy.request(frameId, pageId, versionId, requestText, true, true,
                    false);
            mHandler.sendEmptyMessageDelayed(HANDLER_TIMEOUT,
                    TIMEOUT);
        }
    }

    static class ActionHandler extends Handler {
        /**
         * The weak reference stops a pending delayed message from keeping the interface object
         * alive.
         */
        private final WeakReference<GemGqQqJSInterface> ownerRef;

        public ActionHandler(Looper Looper, GemGqQqJSInterface ggqjsi) {
            super(Looper);
            ownerRef = new WeakReference<>(ggqjsi);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // When the 20-second timer fires before receive removes it, the page gets code 0.
                case HANDLER_TIMEOUT:
                    ownerRef.get().onFailCallBack();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onInterfaceRemoved() {
        super.onInterfaceRemoved();
        // The current task is unregistered first. Then all messages and callbacks are removed,
        // using the null token, so no timeout can fire after the interface is gone.
        if(mCybGqQqClient != null){
            DataCenter.unregister(mCybGqQqClient);
        }
        mHandler.removeCallbacksAndMessages(null);
    }
}
