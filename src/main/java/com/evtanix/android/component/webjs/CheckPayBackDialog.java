/*
 * Lets a web page decide whether pressing back asks for confirmation. The flag is true only when
 * showdialog reads as the text "true", and it is set only on a Browser.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.android.component.Browser;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger2;

/**
 * 设置点击back键时，是否显示询问dialog
 */

public class CheckPayBackDialog extends PrinterJavaScriptInterface {

    private static final String KEY_SHOW_DIALOG = "showdialog";
    private static final String SHOW_DIALOG = "true";

    @Override
    public void onEventAction(WebView browser, String action, String message) {
        super.onEventAction(browser, action, message);

        if (TextUtils.isEmpty(message) || browser == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(message);
            // Any other value, a missing key or a different case such as "TRUE" turns the dialog
            // off.
            boolean isNeed = SHOW_DIALOG.equals(json.optString(KEY_SHOW_DIALOG));
            if (browser instanceof Browser) {
                ((Browser) browser).setIsNeedDialogWhenBack(isNeed);
            }
        } catch (JSONException e) {
            Logger2.error(e);
        }
    }
}
