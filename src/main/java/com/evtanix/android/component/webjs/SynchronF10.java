/*
 * Relays two values for one stock code from native code to a web page: native code pushes them
 * through the static notifyData, and the page requests them by sending JSON with a stockcode.
 * Static fields hold the last code, its two values and the instance the page last used, so a push
 * and a request can arrive in either order.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger2;

public class SynchronF10 extends PrinterJavaScriptInterface {
	private static final String TAG = "SynchronF10";

	private static final String KEY_SYL = "syl";

	private static final String KEY_SJL = "sjl";

	private static final String KEY_CODE = "stockcode";
	private static SynchronF10 sInterface = null;
	private static String code;

	private static String mSyl, mSjl;

	@Override
	public void onEventAction(WebView webview, String action, String paramstr) {
		super.onEventAction(webview, action, paramstr);
		sInterface = this;
		Logger2.debug(TAG, "nonEventAction1 otifyData sjl=" + mSjl + " syl=" + mSyl + " " + sInterface);
		notifyData(paramstr);
	}

	@Override
	public void onEventAction(WebView webview, String action, String stockcode, String paramstr) {
		super.onEventAction(webview, action, stockcode, paramstr);
		sInterface = this;
		Logger2.debug(TAG, "nonEventAction2 otifyData sjl=" + mSjl + " syl=" + mSyl + " " + sInterface);
		notifyData(paramstr);

	}

	@Override
	public void onEventAction(WebView webview, String action, String stockcode, String market, String paramstr) {
		super.onEventAction(webview, action, stockcode, market, paramstr);
		sInterface = this;
		Logger2.debug(TAG, "nonEventAction3 otifyData sjl=" + mSjl + " syl=" + mSyl + " " + sInterface);
		notifyData(paramstr);
	}
	
	@Override
	public void onInterfaceRemoved() {
		super.onInterfaceRemoved();
		// The cached code and values survive removal, so a page registered later can still have
		// them replayed.
		sInterface = null;
		  Logger2.debug(TAG, "notifyData onremove");
	}

	/**
	 * 更新数据
	 */
	public static void notifyData(String sjl, String syl, String stockcode) {
		Logger2.debug(TAG, "notifyData sjl=" + sjl + " syl=" + syl);
		if (sjl != null && syl != null && stockcode != null) {
			// The values are sent at once only when the page has already asked for this same code;
			// either way they are cached below for a later request.
			if (TextUtils.equals(code, stockcode) && sInterface != null) {
				try {
					JSONObject jo = new JSONObject();
					jo.put(KEY_CODE, stockcode);
					jo.put(KEY_SJL, sjl);
					jo.put(KEY_SYL, syl);
					sInterface.onActionCallBack(jo);
				} catch (Exception e) {
					Logger2.logException(e);
				}
			}
			// Example: pushing ("1.2", "3.4", "A1") before any request only caches them; a later
			// page message {"stockcode":"A1"} then replays
			// {"stockcode":"A1","sjl":"1.2","syl":"3.4"}.
			code = stockcode;
			mSjl = sjl;
			mSyl = syl;
		}

	}

	public void notifyData(String message) {
		String stockcode = paraseMessage(message);
		if (stockcode != null) {
			// A new code discards the old code's values so they are never replayed for it; a
			// repeat request replays only once both values are non-null.
			if (code == null || !TextUtils.equals(code, stockcode)) {
				code = stockcode;
				mSyl = null;
				mSjl = null;
			} else if (TextUtils.equals(code, stockcode)) {
				notifyData(mSjl, mSyl, code);
			}
		}
	}

	/**
	 * 获取返回的代码
	 */
	private String paraseMessage(String message) {
		String stockcode = null;
		if (message != null) {
			try {
				JSONObject jo = new JSONObject(message);
				// A missing key gives an empty string, which is then handled as a code; only null
				// or unparsable input returns null.
				stockcode = jo.optString(KEY_CODE);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return stockcode;
	}

}
