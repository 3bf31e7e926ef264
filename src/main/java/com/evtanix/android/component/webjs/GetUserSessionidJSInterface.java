/*
 * Gives a web page the user's session id, either from the device cache or by a SessionIdClient
 * network request, and always replies on the main thread. Setting fouceRequest to "true" skips the
 * cache. Network attempts are counted in the static requestTimes, which is shared by every
 * instance. After three attempts without a non-empty id, calls reply "" until a non-empty id
 * arrives or the interface is removed. A temporary user always gets "".
 */
package com.evtanix.android.component.webjs;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DataCenter;
import unnamed.DeviceUtil;
import unnamed.Logger2;
import unnamed.SessionIdClient;
import unnamed.SessionIdClient.SessionIdListener;
import unnamed.UserManager;

/**
 * 获取用户sessionid的h5接口
 */

public class GetUserSessionidJSInterface extends PrinterJavaScriptInterface implements SessionIdListener {

    public static final String SESSIONID_KEY = "sessionid";

    /**
     * The value is read with optString and compared to the exact string "true"; any other text
     * uses the cache first.
     */
    public static final String JSON_REQUEST_FOUCE_KEY = "fouceRequest";

    public static final String JSON_REQUEST_FOUCE_VALUE = "true";

    /**
     * The number of network requests allowed before calls reply "" without requesting.
     */
    public static final int REQUEST_TIME = 3;

    /**
     * Tied to the main looper so that onActionCallBack runs on the main thread, whatever thread
     * sessionIdLoad is called on.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
    };

    /**
     * Static, so the limit counts across all instances; it is reset only by a non-empty id or by
     * onInterfaceRemoved.
     */
    private static int requestTimes = 0;


    private SessionIdClient mSessionIdNetWorkClient;

    @Override
    public void onEventAction(WebView webview, String id, String json) {
        super.onEventAction(webview, id, json);
        // A null WebView sends no reply at all.
        if (webview != null) {
            boolean isRequetNework = false;
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    String request = jsonObj.optString(JSON_REQUEST_FOUCE_KEY);
                    isRequetNework = TextUtils.equals(request, JSON_REQUEST_FOUCE_VALUE);
                } catch (JSONException e) {
                    Logger2.log(e);
                }
            }
            requestSessionId(isRequetNework);
        }
    }

    @Override
    public void onInterfaceRemoved() {
        // Detaches the listener and unregisters the client so that a late response cannot reply to
        // a removed page. The counter is reset as well.
        if (mSessionIdNetWorkClient != null) {
            mSessionIdNetWorkClient.setListener(null);
            DataCenter.unregister(mSessionIdNetWorkClient);
        }
        requestTimes = 0;
        super.onInterfaceRemoved();
    }

    /**
     * 请求sessionid
     *
     * @param isNetWork 是否强制网络请求
     */
    private void requestSessionId(boolean isNetWork) {
        if (UserManager.instance.isTemp()) {//临时用户不需要去请求sessionid
            callBackSessionId("");
            return;
        }
        if (!isNetWork) {//如果不需要网络请求，就拿缓存的，缓存的如果没有就去请求
            String sessionId = DeviceUtil.getSessionId();
            // Any non-null cached value is returned, even an empty one; only null falls through to
            // the network.
            if (sessionId != null) {
                callBackSessionId(sessionId);
                return;
            }
        }

        // For example, after three requests that bring no id, requestTimes is 3, so a fourth call
        // replies "" at once.
        if (requestTimes < REQUEST_TIME) {
            if (mSessionIdNetWorkClient != null) {
                // The previous client is unregistered before it is replaced by a new one.
                DataCenter.unregister(mSessionIdNetWorkClient);
            }
            mSessionIdNetWorkClient = new SessionIdClient();
            mSessionIdNetWorkClient.setListener(this);
            mSessionIdNetWorkClient.request();
            requestTimes++;
        } else {
            callBackSessionId("");
        }
    }

    /**
     * 在主线程回调sessionid
     *
     * @param sessionid 会话id，可能为空
     */
    private void callBackSessionId(final String sessionid) {
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put(SESSIONID_KEY, sessionid);
                        // The counter is reset only inside the posted Runnable, and only for a
                        // non-empty id.
                        if (!TextUtils.isEmpty(sessionid)) {
                            //我这边有值了直接请求三次机会就重置
                            requestTimes = 0;
                        }
                        onActionCallBack(jsonObject);
                    } catch (JSONException e) {
                        Logger2.log(e);
                    }
                }
            });
        }
    }

    @Override
    public void sessionIdLoad(String sessionid) {
        callBackSessionId(sessionid);
    }
}
