/*
 * Answers a web page with the type of the last successful login, read as a number from
 * ClientIpHolder and mapped to a fixed name under the loginType key.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ClientIpHolder;
import unnamed.Logger2;

public class GetLoginTypeForPersonalCenterWeb extends PrinterJavaScriptInterface {
    private static final String KEY_LOGIN_TYPE = "loginType";

    @Override
    public void onEventAction(WebView webview, String action, String params) {
        super.onEventAction(webview, action, params);
        onActionCallBack(getLoginTypeObj());
    }

    private JSONObject getLoginTypeObj() {
        JSONObject j = new JSONObject();
        try {
            // getLastLoginSucMode always returns a non-null string, so putOpt always adds the key.
            j.putOpt(KEY_LOGIN_TYPE, getLastLoginSucMode());
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
        return j;
    }

    private String getLastLoginSucMode() {
        int loginType = ClientIpHolder.instance.getLastLoginType();
        String loginModeName = "THS_LOGIN_BY_TYPE_ACCOUT";
        // Types 1, 2 and 4 map to named modes; any other value, such as 0 or 3, keeps the default
        // name.
        switch (loginType) {
            case 1:
                loginModeName = "passwordLogin";
                break;
            case 2:
                loginModeName = "thirdLogin";
                break;
            case 4:
                loginModeName = "phoneNumLogin";
                break;
            default:
                break;
        }
        return loginModeName;
    }
}
