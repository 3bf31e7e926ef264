/*
 * Base class for the JS bridge interfaces in this package. Each onEventAction overload delegates
 * to BaseJavaScriptInterface and then logs the incoming JSON through JsLogger at level 1, and
 * every callback is logged at level 3. Subclasses get this logging by calling super.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.android.webviewjsinterface.BaseJavaScriptInterface;
import com.evtanix.android.webviewjsinterface.JavaScriptInterfaceFactory;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import unnamed.JsLogger;

/**
 * web端js方法调用时，打印jsonData
 * 
 */
public class PrinterJavaScriptInterface extends BaseJavaScriptInterface {

	public PrinterJavaScriptInterface() {

	}

	@Override
	public void onEventAction(WebView webview, String callbackFuncName, String jsonData) {
		super.onEventAction(webview, callbackFuncName, jsonData);
		printJsMsg(jsonData);
	}

	@Override
	public void onEventAction(WebView webview, String callbackFuncName, String handlerName, String jsonData) {
		super.onEventAction(webview, callbackFuncName, handlerName, jsonData);
		printJsMsg(jsonData);
	}

	@Override
	public void onEventAction(WebView webview, String eventCode, String eventType, String handlerName, String jsonData) {
		super.onEventAction(webview, eventCode, eventType, handlerName, jsonData);
		printJsMsg(jsonData);

	}

	private void printJsMsg(String jsonData) {
		String data = jsonData;
		// When no data arrives, the registered interface name is logged instead: the first key in
		// JavaScriptInterfaceFactory.mJavaScriptInterfaces whose class-name value equals the
		// runtime subclass, or "" if none matches.
		if (TextUtils.isEmpty(data)) {
			// 有时候jsonData会是空的，找一个别的字段进行一下标示；
			String cls = PrinterJavaScriptInterface.this.getClass().getName();
			String className = "";
			Set<java.util.Map.Entry<String, String>> set = JavaScriptInterfaceFactory.mJavaScriptInterfaces.entrySet();
			Iterator<java.util.Map.Entry<String, String>> itor = set.iterator();
			while (itor.hasNext()) {
				java.util.Map.Entry<String, String> map = itor.next();
				if (map.getValue().equals(cls)) {
					className = map.getKey();
					break;
				}
			}
			data = className;
		}
		JsLogger.getInstance().log(data, 1);
	}

	@Override
	public void onActionCallBack(Object obj) {
		super.onActionCallBack(obj);
		// String.valueOf logs a null callback as "null".
		String json = String.valueOf(obj);
		JsLogger.getInstance().log(json, 3);
	}
}
