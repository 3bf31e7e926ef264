/*
 * Opens a plugin page at a web page's request. It reads scheme, pname, cname and an optional
 * params object from the JSON, then checks through BullBundleManager that the scheme has a
 * receiver. It records statistics with the params and builds a DLIntent for pname and cname that
 * carries every param as a string extra. It then initializes PluginManager with the intent and
 * launches it through PluginLauncher. Only failures send a reply to the page, with code "0" and a
 * message; a successful launch sends no callback.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.evtanix.bull.BullBundleManager;
import com.evtanix.plat.android.HexinApplication;
import com.ryg.dynamicload.internal.DLIntent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger;
import unnamed.PluginLauncher;
import unnamed.PluginManager;
import unnamed.StatisticsUtil;

/**
 * 跳转页面
 */

public class StartPluginJSBridge extends PrinterJavaScriptInterface {

    private static final String SCHEME = "scheme";

    private static final String PNAME = "pname";

    private static final String CNAME = "cname";

    private static final String PARAMS = "params";

    private static final String CODE = "code";

    private static final String CONTENT = "content";

    private static final int CODE_FAIL = 0;

    private static final String TAG = "intentData";

    private String mScheme = null;

    private String mPname = null;

    private String mCname = null;

    /**
     * Built up across calls and never cleared here, so keys from an earlier call stay in later
     * intents unless a later call overwrites them.
     */
    private HashMap<String, String> paramsMap = new HashMap<String, String>();

    @Override
    public void onEventAction(WebView view, String callbackFunctionName, String param) {
        super.onEventAction(view, callbackFunctionName, param);

        if (TextUtils.isEmpty(param)) {
            onActionCallBack(getResponseJsonObj("参数为空", CODE_FAIL));
        } else {
            try {
                JSONObject json = new JSONObject(param);
                Log.d(TAG, param);
                mScheme = json.optString(SCHEME);
                mPname = json.optString(PNAME);
                mCname = json.optString(CNAME);
                mScheme = json.optString(SCHEME);
                // For an object value, optString returns its JSON text, which parseParamsMessage
                // parses again; a string holding JSON text works the same way.
                String paramsStr = json.optString(PARAMS);

                // Params are stored before the checks below, so they enter paramsMap even when
                // this call then fails.
                parseParamsMessage(paramsStr);

                if (TextUtils.isEmpty(mScheme) || TextUtils.isEmpty(mPname) || TextUtils.isEmpty(mCname)) {
                    // 参数错误
                    onActionCallBack(getResponseJsonObj("参数错误", CODE_FAIL));
                    return;
                }

                // Launching goes ahead only when some receiver is registered for the scheme.
                boolean flag = BullBundleManager.getInstance(HexinApplication.getInstance()).isSchemeHasReceiver(mScheme);

                if (!flag) {
                    // scheme没有接受者
                    onActionCallBack(getResponseJsonObj("scheme没有接受者", CODE_FAIL));
                    return;
                }

                // 进行统计
                StatisticsUtil.a(view.getContext(), paramsMap);

                DLIntent in = new DLIntent(mPname, mCname);
                // Every value is added as a String extra, whatever its JSON type was.
                for (String key : paramsMap.keySet()) {
                    in.putExtra(key, paramsMap.get(key));
                }

                // PluginManager is given the intent before PluginLauncher starts it.
                PluginManager.getInstance().init(in);

                PluginLauncher.startPlugin(view.getContext(), in);
            } catch (JSONException e) {
                Logger.printStackTrace(e);
            }
        }
    }

    /**
     * Failure messages are encoded twice like the other bridges' content, so a space ends up as
     * "%2520", and the Chinese text becomes doubly percent-encoded UTF-8.
     */
    protected JSONObject getResponseJsonObj(String content, int status) {
        JSONObject json = new JSONObject();
        if (content == null) {
            content = "";
        }
        try {
            json.put(CODE, status + "");
            json.put(
                    CONTENT,
                    URLEncoder.encode(URLEncoder.encode(content, "utf-8").replaceAll("[+]", "%20"), "utf-8")
                            .replaceAll("[+]", "%20"));
        } catch (JSONException e) {
            Logger.printStackTrace(e);
        } catch (UnsupportedEncodingException e) {
            Logger.printStackTrace(e);
        }
        return json;
    }

    /**
     * 解析原生脚本参数 格式如下：
     * "{"algo":"兵临城下","algoType":393222,"fid":7508,"sortType":77,"sortFid":7508}"
     * ,将其解析为一个hashmap
     * 
     * @param paramsMessage
     *            请求脚本的参数
     * @return 解析成功或失败
     */
    private boolean parseParamsMessage(String paramsMessage) {
        // Returns false for null, empty or unparsable input and leaves the map unchanged. Values
        // are stored as text through optString; for the sample above, algoType 393222 is stored as
        // "393222" and algo keeps its text.
        if (paramsMessage == null || "".equals(paramsMessage)) {
            return false;
        }

        try {
            JSONObject json = new JSONObject(paramsMessage);
            Iterator<?> iterResource = json.keys();
            while (iterResource.hasNext()) {
                String key = iterResource.next().toString();
                String value = json.optString(key);
                if (key != null && value != null) {
                    paramsMap.put(key, value);
                }
            }
        } catch (JSONException e) {
            Logger.printStackTrace(e);
            return false;
        }
        return true;
    }

}
