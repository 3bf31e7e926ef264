/*
 * Builds an MDataModel from the "M" object of the page's message, sets its title and
 * replaceOldPage, and passes it to ChannelAd.handleReward. Invalid JSON or a model that cannot be
 * built stops before any handling.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.android.component.ad.ChannelAd;
import com.evtanix.android.component.model.MDataModel;
import com.evtanix.util.HexinUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger2;

public class JumpAfterLogin extends PrinterJavaScriptInterface {

	@Override
	public void onEventAction(WebView pageWewView, String action, String message) {
		super.onEventAction(pageWewView, action, message);
		MDataModel model = null;
		try {
			JSONObject s = new JSONObject(message);
			JSONObject obj = s.optJSONObject("M");
			// A missing "M" key passes null to parseJsonToModel.
			model = HexinUtils.parseJsonToModel(obj);
			if (model == null) {
				return;
			}
			// A missing title gives "".
			String title = s.optString("title");
			model.title = title;
			model.replaceOldPage = true;
			if (model == null) {
				return;
			}
		} catch (JSONException e) {
			Logger2.error(e);
			return;
		}
		// Reached only with a non-null model.
		ChannelAd.getInstance().handleReward(model);

	}
}
