/*
 * Reports to a web page whether given apps are present on the device. The message is a JSON array
 * of objects. Each object is checked by packageName if it has one, otherwise by scheme, and gets
 * an isInstall field of "1" or "0". The same array, with these fields added, is sent back through
 * onActionCallBack, and any parse error means no reply.
 */
package com.evtanix.android.component.webjs;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import java.net.URISyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger2;
import unnamed.NetworkUtils2;

/**
 * //传入参数"[{"packageName":"xxxxxxxx"},{"packageName":"yyyy"}]"
 */
public class CheckAppsIsInstalled extends PrinterJavaScriptInterface {

    private static final String PACKAGENAME = "packageName";

    private static final String ISINSTALLED = "isInstall";

    private static final String INSTALLED = "1";

    private static final String UNINSTALLED = "0";

    private static final String SCHEME = "scheme";

    @Override
    public void onEventAction(final WebView browser, final String action, final String message) {
        super.onEventAction(browser, action, message);
        if (browser != null && message != null
                && !"".equals(message.trim())) {
            JSONArray returnJson = checkIsInstall(message, browser.getContext());
            if (returnJson != null) {
                onActionCallBack(returnJson);
            }
        }
    }

    private JSONArray checkIsInstall(final String message, final Context context) {
        JSONArray json = null;
        try {
            json = new JSONArray(message);
            int length = json.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = json.getJSONObject(i);
                // packageName wins when both keys are present; an object with neither key is
                // returned without an isInstall field.
                if (!jsonObject.isNull(PACKAGENAME)) {
                    String packageName = jsonObject.getString(PACKAGENAME);
                    if (NetworkUtils2.isAppInstalled(context, packageName)) {
                        jsonObject.put(ISINSTALLED, INSTALLED);
                    } else {
                        jsonObject.put(ISINSTALLED, UNINSTALLED);
                    }
                } else if (!jsonObject.isNull(SCHEME)) {
                    Intent intent = Intent.parseUri(jsonObject.getString(SCHEME) + "://", Intent.URI_INTENT_SCHEME);
                    if (NetworkUtils2.canResolveIntent(intent, context)) {
                        jsonObject.put(ISINSTALLED, INSTALLED);
                    } else {
                        jsonObject.put(ISINSTALLED, UNINSTALLED);
                    }
                }
            }
        } catch (JSONException e) {
            Logger2.error(e);
            // One bad element or one scheme that fails to parse discards the whole array, so the
            // page gets nothing, even for entries already checked.
            json = null;
        } catch (URISyntaxException e) {
            Logger2.error(e);
            json = null;
        }
        return json;
    }

}
