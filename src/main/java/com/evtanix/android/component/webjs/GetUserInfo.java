/*
 * Returns the logged-in user's profile to a web page as JSON. A temporary user, or one with no
 * user id, gets only {"code":"0"}. Otherwise the reply is a map with code "1" and the user's
 * string fields, in which sid, mobile, email, online, the third-party name and the user type
 * become "" when null. The reply also carries a numeric login type derived from the login mode.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.middleware.MiddlewareProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ClientIpHolder;
import unnamed.JsonUtils;
import unnamed.Logger2;
import unnamed.UserManager;

/**
 * h5调用native获取用户信息
 *
 *
 */
public class GetUserInfo extends PrinterJavaScriptInterface {
    private static final String USERID = "userid";

    private static final String USERNAME = "username";

    private static final String THIRDUSERNAME = "thirdusername";

    private static final String LOGINTYPE = "logintype";

    private static final String SID = "sid";

    private static final String MOBILE = "mobile";

    private static final String EMAIL = "email";

    private static final String ONLINE = "online";
    private static final String USER_TYPE = "usertype";

    private static final String CODE = "code";

    /**
     * Codes are sent as strings, so 1 is sent as "1" and 0 as "0".
     */
    private static final int CODE_SUCCESS = 1;

    private static final int CODE_ERROR = 0;

    /**
     * <ul>
     * <li>1：手机号认证</li>
     * <li>6：中国移动认证登录</li>
     * </ul>
     */
    private static final int LOGIN_TYPE_NO_LOGIN = 0; // 临时用户

    private static final int LOGIN_TYPE_CM_AUTH = 6;

    private static final int LOGIN_TYPE_MOBILE_NUM_AUTH = 1;


    @Override
    public void onEventAction(WebView webview, String id, String json) {
        super.onEventAction(webview, id, json);
        // Either condition alone sends the error reply, so userid is never null in the success
        // map.
        if (UserManager.instance.isTemp() || (UserManager.instance.getUserId() == null)) {
            onActionCallBack(getResponseJsonObj(null, CODE_ERROR));
        } else {
            Map params = new HashMap<String, Object>();
            params.put(CODE, CODE_SUCCESS + "");
            params.put(USERID, UserManager.instance.getUserId());
            // Unlike the fields below it, username is put without a null-to-"" replacement.
            params.put(USERNAME, UserManager.instance.getUserName());
            String sid = UserManager.instance.getSid();
            params.put(SID, (sid == null ? "" : sid));
            String mobile = UserManager.instance.getMobile();
            params.put(MOBILE, (mobile == null ? "" : mobile));
            String email = UserManager.instance.getEmail();
            params.put(EMAIL, (email == null ? "" : email));
            String online = UserManager.instance.getOnline();
            params.put(ONLINE, (online == null ? "" : online));
            String tName = UserManager.instance.getThirdUserName();
            params.put(THIRDUSERNAME, (tName == null ? "" : tName));
            // logintype is the only numeric value in the map; every other value is a string.
            params.put(LOGINTYPE, getLoginSucType());
            String userType=UserManager.instance.getUserType();
            params.put(USER_TYPE, userType == null ? "" : userType);


            onActionCallBack(JsonUtils.toJsonObject(params));
        }
    }


    /**
     * Builds a reply holding only the code as a string, so 0 becomes {"code":"0"}.
     */
    protected JSONObject getResponseJsonObj(String name, int code) {
        JSONObject object = new JSONObject();
        try {
            object.put("code", code + "");
        } catch (JSONException e) {
            Logger2.log(e);
        }
        return object;

    }

    /**
     * Gives 0 while the middleware reports temporary user info. Otherwise login mode 4 maps to 1
     * and mode 5 maps to 6, and any other mode uses LoginOperation.getTransLatedLoginType.
     */
    private int getLoginSucType() {
        int type = LOGIN_TYPE_NO_LOGIN;
        if (!MiddlewareProxy.isUserInfoTemp()) {// 登录状态类型（1为手机号认证，
            // 6为中国移动认证登录，0为未登录)
            switch (ClientIpHolder.instance.getLoginMode()) {
                case 4:
                    type = LOGIN_TYPE_MOBILE_NUM_AUTH;
                    break;
                case 5:
                    type = LOGIN_TYPE_CM_AUTH;
                    break;
                default:
                    type = LoginOperation.getTransLatedLoginType();
            }
        }
        return type;
    }
}
