/*
 * Sends the quote-server information string to the page, posting the callback to the WebView's
 * thread.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.middleware.MiddlewareProxy;

import unnamed.RuntimeDataManager;

/*
 * 获取行情服务器信息
 */
public class GetHangQingInfo extends PrinterJavaScriptInterface {

	@Override
	public void onEventAction(WebView webView, String url, String jsName) {
		super.onEventAction(webView, url, jsName);
		String hangQingInfo = "";
		RuntimeDataManager rdm = MiddlewareProxy.getmRuntimeDataManager();
		if(rdm != null){
			hangQingInfo = rdm.getHqServerInfo();
		}
		
		// A null value, from a missing manager or missing info, sends an empty string this time
		// and starts a HangqingServerInfoNetwork request.
		if(hangQingInfo == null){
			hangQingInfo = "";
			HangqingServerInfoNetwork tServerInfo = new HangqingServerInfoNetwork();
			tServerInfo.requestHQServerInfo();
		}else{
			hangQingInfo = hangQingInfo.trim();
			// Only CRLF pairs are replaced, so " a\r\nb " becomes "a_b", while a lone "\n" would
			// be kept.
			hangQingInfo = hangQingInfo.replaceAll("\r\n", "_");
		}

		// With no WebView, no reply is sent.
		if (webView != null) {
			final String serverInfo = hangQingInfo;
			webView.post(new Runnable() {
				@Override
				public void run() {
					onActionCallBack(serverInfo);
				}
            });
		}
	}
}
