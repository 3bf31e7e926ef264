/*
 * Fetches a user-info string from IFundUtil using the WebView's context, parses it as JSON and
 * passes it to the page. If parsing fails, null is passed, and a null WebView cannot be used
 * because its context is required.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.app.IFundUtil;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger2;

/**
 * 获取爱基金用户信息
 *
 */
public class GetIFundUserInfo extends PrinterJavaScriptInterface {

	@Override
	public void onEventAction(WebView webView, String url, String param) {
		super.onEventAction(webView, url, param);
		String iFundUserInfo = IFundUtil.getIFundUserInfo(webView.getContext());
		JSONObject jsoonObj = null;
		try {
			jsoonObj = new JSONObject(iFundUserInfo);
		} catch (JSONException e) {
			Logger2.printStackTrace(e);
		}
		
		onActionCallBack(jsoonObj);
	}

}
