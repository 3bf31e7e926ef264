/*
 * Parses insurance page settings from the page's JSON message into an InsurancePojo with Gson. The
 * result goes to the CommonBrowserLayout that directly contains the WebView, but only when the
 * WebView is a Browser. An empty message or a null view stops the method at once. Malformed JSON
 * is logged at info level, and nothing is applied in either case.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.view.ViewParent;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evtanix.android.component.Browser;
import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.webjs.data.InsurancePojo;

import unnamed.Logger2;

/**
 * 保险Js代理
 */
public class InsuranceWebHandle extends PrinterJavaScriptInterface {
    private static final String TAG = InsuranceWebHandle.class.getSimpleName();
    private static final String AM_JAVASCRIPT = "AM_JAVASCRIPT";
    public static final String HIDE = "true";
    public static final String HIDE_TITLE = "1";
    public static final String STATUS_FONT_STYLE_DARK = "0";

    @Override
    public void onEventAction(WebView pageWewView, String action, String response) {
        super.onEventAction(pageWewView, action, response);
        Logger2.info(AM_JAVASCRIPT, TAG + "_onEventAction()_message:" + response);
        if(TextUtils.isEmpty(response)){
            return;
        }
        if(pageWewView == null){
            return;
        }
        Gson gson = new Gson();
        try {
            InsurancePojo tempInsurancePojo = gson.fromJson(response,InsurancePojo.class);
            Logger2.info(AM_JAVASCRIPT, TAG + "_onEventAction()_insurancePojo:"+ tempInsurancePojo.toString());
            // Any other view arrangement discards the parsed settings without notice.
            if(pageWewView instanceof Browser){
                ViewParent viewParent = pageWewView.getParent();
                if(viewParent instanceof CommonBrowserLayout){
                   ((CommonBrowserLayout)viewParent).setInsuranceSetting(tempInsurancePojo);
                }
            }
        } catch (JsonSyntaxException e) {
            // Syntax errors are logged at info level, not as errors.
            Logger2.info(AM_JAVASCRIPT, TAG + "_onEventAction()_JsonSyntaxException"+e.toString());
        }


    }
}
