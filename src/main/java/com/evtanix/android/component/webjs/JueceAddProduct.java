/*
 * Stores the product JSON sent by a page in the ValueAddedServiceManager singleton. The
 * has-products flag is true when the JSON object has at least one key, and the raw message is
 * saved either way. A null view, an empty message or a message that is not a JSON object changes
 * nothing.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import org.json.JSONObject;

import unnamed.Logger2;
import unnamed.ValueAddedServiceManager;

public class JueceAddProduct extends PrinterJavaScriptInterface {

	@Override
	public void onEventAction(WebView pageWewView, String action, String message) {
		super.onEventAction(pageWewView, action, message);
		if (pageWewView == null || TextUtils.isEmpty(message)) {
			return;
		}

		Logger2.info("ValueAddedService", "message = " + message);
		try {
			JSONObject jsonObject = new JSONObject(message);
			ValueAddedServiceManager manager = ValueAddedServiceManager.getInstance();
			int length = jsonObject.length();
			// For example "{}" has length 0 and sets the flag to false.
			if (length != 0) {
				manager.setHasProducts(true);
			} else {
				manager.setHasProducts(false);
			}
			manager.setProductJson(message);

		} catch (Exception e) {
			Logger2.error("ValueAddedService", "Exception e = " + e);
		}
	}

}
