/*
 * Replies to a web page with the app information JSON that MiddlewareProxy builds from the view's
 * context; nothing is sent when the view or that JSON is null.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.middleware.MiddlewareProxy;

import org.json.JSONObject;

public class UploadAppInfo extends PrinterJavaScriptInterface {
	@Override
	public void onEventAction(WebView webview, String action, String paramstr) {
		super.onEventAction(webview, action, paramstr);
		if(webview==null)return;
		  JSONObject json = MiddlewareProxy.getAppInfo(webview.getContext());
		  if(json!=null){
			  onActionCallBack(json);
		  }
	}
}
