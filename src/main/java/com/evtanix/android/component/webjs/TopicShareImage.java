/*
 * Asks the web page to generate a share image and passes the resulting image URL to a native
 * listener. notifyWebCreateImageUrl stores the listener and sends a generateShareImage request
 * through the instance last registered by the page. The page answers through onEventAction with
 * method shareImageHasGenerated and a params string whose imageUrl goes to the listener. Listener
 * and instance are static, so a later request replaces the earlier listener, and removal clears
 * both.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger2;

public class TopicShareImage extends PrinterJavaScriptInterface {

	public interface OnImageUrlReceiveListener {
		public void onImageUrlReceive(String url);
	}

	private static final String KEY_SUCESS = "shareImageHasGenerated";
	private static final String KEY_METHOD = "method";
	private static final String KEY_PARAMS = "params";
	private static final String KEY_IMAGEURL = "imageUrl";

	private static final String TAG = "topicShareImage";

	private static OnImageUrlReceiveListener mlistener;
	private static TopicShareImage mInterface;

	@Override
	public void onEventAction(WebView webview, String action, String stockcode, String paramstr) {
		Logger2.info(TAG, "onEventAction message = " + paramstr);
		super.onEventAction(webview, "", stockcode, paramstr);
		mInterface = this;
		try {
			if (!TextUtils.isEmpty(paramstr)) {
				JSONObject joJSONObject = new JSONObject(paramstr);
				String method = joJSONObject.optString(KEY_METHOD);
				String params = joJSONObject.optString(KEY_PARAMS);
				if (KEY_SUCESS.equals(method)) {
					// params is itself a JSON string; if it is missing or malformed, the
					// JSONException is caught below and the listener is not called.
					JSONObject jo = new JSONObject(params);
					String imageUrl = jo.optString(KEY_IMAGEURL);
					if (mlistener != null) {
						mlistener.onImageUrlReceive(imageUrl);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onEventAction(WebView webview, String action, String paramstr) {
		super.onEventAction(webview, action, paramstr);
		mInterface = this;
		// The three-argument form forwards with TAG in place of the stock code, so both entry
		// points share the parsing above.
		onEventAction(webview, action, TAG, paramstr);
	}

	@Override
	public void onActionCallBack(Object o) {
		super.onActionCallBack(o);
		mInterface = this;
	}

	@Override
	public void onInterfaceRemoved() {
		super.onInterfaceRemoved();
		mInterface = null;
		mlistener = null;
	}

	/**
	 * 通知web端生成分享图片
	 */
	public static void notifyWebCreateImageUrl(OnImageUrlReceiveListener listener) {
		mlistener = listener;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(KEY_METHOD, "generateShareImage");
			// With no registered page the request is not sent, but the listener stays stored and
			// can still fire on a later event.
			if (mInterface!=null) {
				mInterface.onActionCallBack(jsonObject);
				Logger2.info(TAG, "notifyWebCreateImageUrl jsonObject = "+jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
