/*
 * Launches a WeChat mini program named in a JSON message from a web page. onEventAction passes the
 * message and the view's Context to parseToModel. parseToModel builds an IWXAPI, checks that
 * WeChat is installed and new enough, and sends a WXLaunchMiniProgram request with username, path
 * and miniProgramType. Otherwise it records a share failure and shows a toast.
 */
package com.evtanix.android.component.webjs;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plugininterface.impl.ShareManager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ToastUtil2;
import unnamed.ShareResultReporter;
import unnamed.Logger2;

public class HXMiniProgramJSInterface extends PrinterJavaScriptInterface {


    private static final String SHARE_USERNAME_STR = "username";
    private static final String SHARE_PROGRAMTYPE_STR = "miniProgramType";
    private static final String SHARE_PATH_STR = "path";
    private static final String APPID = "YOUR_WECHAT_APP_ID";

    @Override
    public void onEventAction(WebView view, String callbackFun, String message) {
        super.onEventAction(view, callbackFun, message);
        if (view != null && !TextUtils.isEmpty(message)) {
            Logger2.debug("AM_SHARE","HXMiniProgramJSInterface"+" onEventAction message="+message);
            parseToModel(message, view.getContext());
        }
    }

    private void parseToModel(String content, Context ctx) {
        JSONObject json = null;
        try {
            json = new JSONObject(content);
            Logger2.debug("AM_SHARE", "jsonObject:" + json);
        } catch (JSONException e) {
            Logger2.info("AM_SHARE", "HXMiniProgramJSInterface_parseToModel(): return null cause json string -> " + content);
        }

        IWXAPI api = WXAPIFactory.createWXAPI(ctx, APPID, true);
        api.registerApp(APPID);


        // Each of the three conditions shows the same not-installed message, even when only the
        // message itself was malformed.
        if (!api.isWXAppInstalled() || !isWXAppSupportAPI(api) || null == json) {
            showAlertDialog("您没有安装微信或者您当前版本不支持微信小程序功能", null, ctx);
        }else{
            Logger2.debug("jsonObject",json.toString());
            String username = json.optString(SHARE_USERNAME_STR);
            String path = json.optString(SHARE_PATH_STR);
            // optInt gives 0 when miniProgramType is absent; username and path become empty
            // strings.
            int miniProgramType = json.optInt(SHARE_PROGRAMTYPE_STR);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = username;
            req.path = path;
            req.miniprogramType = miniProgramType;
            api.sendReq(req);
        }
    }

    /**
     * @return 当前版本是否支持小程序功能
     * @see IWXAPI
     */
    public static boolean isWXAppSupportAPI(IWXAPI api) {

        // Compares the reported support level with a fixed threshold; a value equal to the
        // threshold counts as supported.
        return api.getWXAppSupportAPI() >= 620756993;
    }

    private void showAlertDialog(String title, String extern, Context ctx) {
        // extern is null from the only caller, so String.format writes "share_fail_null" as the
        // behavior string before the share result -1 is reported.
        MiddlewareProxy.saveBehaviorStr(String.format("share_fail_%s", extern));
        ShareManager.notifyShareResult(-1);
        ShareResultReporter.INSTANCE.record(64);
        ToastUtil2.makeText(ctx, title, 2000,3).show();
    }

}
