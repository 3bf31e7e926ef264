/*
 * Lets a web page register to hear about user login results. Each event from the page replaces the
 * static mUserInfoListerner with a listener bound to this instance. When other code calls
 * notifyUserInfo, buildCallBack turns the flag and the current user state into JSON that is sent
 * back to the page.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CookieProvider;
import unnamed.UserManager;

public class HXUserInfoNotify extends PrinterJavaScriptInterface {

    public static final int TIME_DETALY = 500;
    private static final String USRNAME = "username";
    private static final String THIRDNAME = "thirdusername";
    private static final String SID = "sid";
    private static final String USERID = "userid";
    private static final String CODE = "code";
    private static final String CODE_VALUE_SUCC = "1";
    private static final String CODE_VALUE_FAIL = "0";
    private static final String COOKIE = "cookie";
    
    @Override
    public void onEventAction(WebView view, String type, String extra, String message) {
        super.onEventAction(view, type, extra, message);
        if (view != null) {
            mUserInfoListerner = new UserInfoListerner() {
                @Override
                public void notifyUserInfo(boolean t) {;
                    onActionCallBack(buildCallBack(t));
                }
            };
        }
    }

    @Override
    public void onActionCallBack(Object object) {
        super.onActionCallBack(object);
    }
    
    /**
     * A single static slot: each new event overwrites it, so only the instance that registered
     * last is notified.
     */
    public static UserInfoListerner mUserInfoListerner = null;
    public interface UserInfoListerner {
        void notifyUserInfo(boolean t);
    }
    
    private JSONObject buildCallBack(boolean t) {
        // An invalid login forces code 0 even when the caller passed true.
        if (UserManager.instance.isLoginInvalid()) {
            t = false ;
        }
        JSONObject jo = new JSONObject();
        try {
            if (t) {
                
                jo.put(CODE, CODE_VALUE_SUCC);
            } else {
                jo.put(CODE, CODE_VALUE_FAIL);
            }
            // User id, name, session id, third-party name and cookie are added only while a user
            // is logged in; otherwise the JSON holds just code.
            if (UserManager.instance.isLoggedIn()) {
                jo.put(USERID, UserManager.instance.getUserId());
                jo.put(USRNAME, UserManager.instance.getUserName());
                jo.put(SID, UserManager.instance.getSessionId());
                jo.put(THIRDNAME, UserManager.instance.getThirdUserName());
                String cookie = CookieProvider.getCookie();
                jo.put(COOKIE, cookie);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }
}
