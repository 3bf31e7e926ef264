/*
 * Reports to a web page whether system notification permission is granted. onEventAction checks
 * the permission at once and posts "1" or "0" to a main-looper handler. The handler wraps the
 * value as {"notifyState": value} and calls back. The reply therefore arrives on the main thread,
 * and only after onEventAction has returned.
 */
package com.evtanix.android.component.webjs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import com.evtanix.plat.android.HexinApplication;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger2;
import unnamed.NetworkUtils2;

/**
 * GetPushNotifyState.java
 * <p>
 * 作用：获取系统通知栏权限是否开启 1代表开启 0代表关闭
 */
public class GetPushNotifyState extends PrinterJavaScriptInterface {

    /**
     * 系统通知权限的 key
     */
    private static final int OP_POST_NOTIFICATIONS = 11;
    /**
     * JSON 中的key
     */
    private static final String NOTIFYSTATE = "notifyState";
    /**
     * 通知打开
     */
    private static final String NOTIFY_OPEN = "1";
    /**
     * 通知关闭
     */
    private static final String NOTIFY_CLOSE = "0";

    private static final int HANDLER_RETURN_VALUE = 1;

    /**
     * Built with each instance and bound to the main looper; messages with any what other than
     * HANDLER_RETURN_VALUE are ignored.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_RETURN_VALUE:
                    String result = (String) msg.obj;
                    onActionCallBack(getResponseJsonObj(result));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onEventAction(WebView webview, String action, String params) {
        super.onEventAction(webview, action, params);
        String pushNotifyState;
        // The op value 11 is passed to the permission helper unchanged, as the constant's comment
        // defines it.
        if (NetworkUtils2.hasPermission(HexinApplication.getInstance().getBaseContext(), OP_POST_NOTIFICATIONS)) {
            pushNotifyState = NOTIFY_OPEN;
        } else {
            pushNotifyState = NOTIFY_CLOSE;
        }
        Message msg = new Message();
        msg.what = HANDLER_RETURN_VALUE;
        // The state string travels in obj, and handleMessage casts it back to String, so both
        // sides must use the same type.
        msg.obj = pushNotifyState;
        mHandler.sendMessage(msg);
    }

    /**
     * Protected so a subclass can change the reply; the state string is stored as is under
     * notifyState.
     */
    protected JSONObject getResponseJsonObj(String pushNotifyState) {
        JSONObject obj = new JSONObject();
        try {
            obj.put(NOTIFYSTATE, pushNotifyState);
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
        return obj;
    }
}
