/*
 * Reports the current login type to the web page and later relays cbas data to it. Each
 * onEventAction answers {"type":"1","value":...} with the code from getTransLatedLoginType and
 * stores this object in the static instance field. notifyWebSendLoginCbas uses that stored object
 * to send {"type":"2","value":data}, so it sends nothing until some page has called in. The
 * four-argument overload delegates to the three-argument one.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ClientIpHolder;
import unnamed.SessionTypeHolder;

public class LoginOperation extends PrinterJavaScriptInterface {
    /**
     * The most recent caller; each call overwrites it, so cbas data goes to the page that called
     * last.
     */
    private static LoginOperation instance;

    private static final String TYPE_STR = "type";

    private static final String VALUE_STR = "value";

    /**
     * 登录结果
     */
    private static final String TYPE_LOGIN = "1";

    /**
     * cbas信息
     */
    private static final String TYPE_CBAS = "2";

    @Override
    public void onEventAction(WebView webView, String extci, String extcj) {
        super.onEventAction(webView, extci, extcj);
        JSONObject json = new JSONObject();
        try {
            json.put(TYPE_STR, TYPE_LOGIN);
            json.put(VALUE_STR, String.valueOf(getTransLatedLoginType()));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // The object is stored before the reply is sent, so a later notifyWebSendLoginCbas reaches
        // the same page.
        instance = this;
        onActionCallBack(json);
    }

    @Override
    public void onEventAction(WebView webView, String extci, String exclk, String extcj) {
        super.onEventAction(webView, extci, exclk, extcj);
        onEventAction(webView, extci, extcj);
    }

    /**
     * 获取转换后的登录类型，无法识别时返回-1
     */
    public static int getTransLatedLoginType() {
        // Mapping: login mode 1 gives 5; mode 2 maps session level 1, 2 and 3 to 4, 3 and 2; modes
        // 4 and 5 give 1; any other mode, or mode 2 with another session level, stays -1.
        int loginType = -1;
        int loginMode = ClientIpHolder.INSTANCE.getLoginMode();
        switch (loginMode) {
            case 1:
                loginType = 5;
                break;
            case 2: {
                int sessionType = SessionTypeHolder.INSTANCE.getSessionLevel();
                if (sessionType == 1) {
                    loginType = 4;
                } else if (sessionType == 2) {
                    loginType = 3;
                } else if (sessionType == 3) {
                    loginType = 2;
                }
                break;
            }
            case 4:
            case 5:
                loginType = 1;
                break;
            default:
                break;
        }
        return loginType;
    }

    /**
     * 将cbas信息通知给前端
     */
    public static void notifyWebSendLoginCbas(String data) {
        // Empty data, or no page having called onEventAction yet, drops the notification without a
        // log.
        if (instance != null && !TextUtils.isEmpty(data)) {
            JSONObject json = new JSONObject();
            try {
                json.put(TYPE_STR, TYPE_CBAS);
                json.put(VALUE_STR, data);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            instance.onActionCallBack(json);
        }
    }
}
