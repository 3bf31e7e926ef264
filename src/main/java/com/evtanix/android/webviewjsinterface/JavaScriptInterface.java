package com.evtanix.android.webviewjsinterface;

import android.webkit.WebView;

/** A native handler that a web page calls by name through the JavaScript bridge. */
public interface JavaScriptInterface
{
	/** The bridge drops the handler (page reloaded or removed). */
	void onInterfaceRemoved();

	/** A call that expects an answer under callbackId. */
	void onEventAction(WebView webView ,String callbackId ,String jsonArgs);

	/** A call from an online (long-lived) handler. */
	void onEventAction(WebView webView ,String onlineId ,String callbackId ,String handlerName ,String jsonArgs);

	/** A call without callback id. */
	void onEventAction(WebView webView ,String callbackId ,String handlerName ,String jsonArgs);

	/** Sends the answer back to the page. */
	void onActionCallBack(Object responseData);
}
