/*
 * Answers a web page's question of whether a plugin bundle with a given scheme is installed at a
 * high enough version. onEventAction parses the JSON request and scans the bundle list from
 * BullBundleManager for the first entry whose scheme matches. It then compares the installed and
 * requested versions as integers. buildCallbackObject wraps the outcome as {"result": true|false},
 * and each call ends with exactly one such callback.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.bull.BullBundleManager;
import com.evtanix.bull.config.BullBundleEntity;
import com.evtanix.plat.android.HexinApplication;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger2;

public class CheckPluginJSBridge extends PrinterJavaScriptInterface {

    private static final String KEY_RESULT = "result";

    private static final String KEY_PNAME = "pname";
    private static final String KEY_CNAME = "cname";
    private static final String KEY_VERSION = "version";
    private static final String KEY_PLUGIN_SCHEMA = "pluginSchema";
    private String mPluginSchema;
    private String mPname;
    private String mCname;
    private String mVersion;

    // 检测插件是否存在
    @Override
    public void onEventAction(WebView webView, String param1,
                              String param2) {
        super.onEventAction(webView, param1, param2);
        try {
            if (!TextUtils.isEmpty(param2)) {
                JSONObject jsonobj = new JSONObject(param2);
                mPluginSchema = jsonobj.optString(KEY_PLUGIN_SCHEMA);
                mPname = jsonobj.optString(KEY_PNAME);
                mCname = jsonobj.optString(KEY_CNAME);
                mVersion = jsonobj.optString(KEY_VERSION);
                List<BullBundleEntity> bundleEntityList = BullBundleManager.getInstance(HexinApplication.getInstance()).getBullBundleEntities();
                if (bundleEntityList != null) {
                    BullBundleEntity bundleEntity = null;
                    int size = bundleEntityList.size();
                    for (int i = 0; i < size; i++) {
                        // Null entries are skipped, while an entry with a null scheme throws and
                        // ends in the catch block, which reports false.
                        if (bundleEntityList.get(i) != null && bundleEntityList.get(i).getScheme().equals(mPluginSchema)) {
                            bundleEntity = bundleEntityList.get(i);
                            break;
                        }
                    }
                    if (bundleEntity != null) {
                        // A requested version of "0" accepts any installed version. Otherwise both
                        // versions must parse as integers: installed "12" against requested "10"
                        // passes, while an empty or non-numeric version throws
                        // NumberFormatException and yields false.
                        if (mVersion.equals("0") || Integer.parseInt(bundleEntity.getVersion()) >= Integer.parseInt(mVersion)) {
                            onActionCallBack(buildCallbackObject(KEY_RESULT, true));
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.e(e);
        }
        // Reached on empty input, a missing list, no matching scheme, too old a version or any
        // exception.
        onActionCallBack(buildCallbackObject(KEY_RESULT, false));
    }

    private JSONObject buildCallbackObject(String key, boolean result) {
        JSONObject obj = new JSONObject();
        try {
            obj.put(key, result);
        } catch (JSONException e) {
            Logger2.e(e);
        }
        return obj;
    }
}
