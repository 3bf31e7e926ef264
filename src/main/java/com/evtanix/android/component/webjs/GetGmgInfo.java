/*
 * Replies to the page with the login state and token. If no runtime data manager is available, an
 * empty JSON object is sent at once. Otherwise isLogin and token are wrapped in a message to a
 * main-looper handler, which delivers them through onActionCallBack.
 */
package com.evtanix.android.component.webjs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import com.evtanix.middleware.MiddlewareProxy;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountManager4;
import unnamed.Logger2;
import unnamed.RuntimeDataManager;

/**
 * 获取登录状态和 token 信息
 *
 */
public class GetGmgInfo extends PrinterJavaScriptInterface {

    private static final int HANDLER_RETURN_VALUE = 1;

	private static final String IS_LOGIN = "isLogin";

	private static final String TOKEN = "token";

    /**
     * Because this handler is bound to the main looper, the normal reply reaches the page on the
     * main thread whatever thread called onEventAction.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == HANDLER_RETURN_VALUE) {
                JSONObject jsonObject = (JSONObject) msg.obj;
                onActionCallBack(jsonObject);
            }
        }
    };

    @Override
    public void onEventAction(WebView webView, String url, String param) {
        super.onEventAction(webView, url, param);

        RuntimeDataManager rdm = MiddlewareProxy.getmRuntimeDataManager();
        // The empty reply is sent directly on the calling thread and does not go through the
        // handler.
        if(rdm == null){
            onActionCallBack(new JSONObject());
        }else{
            boolean isLogin = AccountManager4.isLogin();
            JSONObject resObj = getResponseJsonObj(rdm.getToken(), isLogin);
            Message message = new Message();
            message.what = HANDLER_RETURN_VALUE;
            message.obj = resObj;
            mHandler.sendMessage(message);
        }
    }

    /**
     * 包装传给h5页面的内容
     */
    protected JSONObject getResponseJsonObj(String token, boolean isLogin) {
        // JSONObject.put with a null value leaves the key out, so a null token gives an object
        // without "token".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(IS_LOGIN, isLogin);
			jsonObject.put(TOKEN, token);
		} catch (JSONException e) {
            Logger2.printStackTrace(e);
		}
        return jsonObject;
    }
}
