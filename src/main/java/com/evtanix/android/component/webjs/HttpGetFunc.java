/*
 * Handles a web page action whose message is a JSON object carrying a host URL and an optional
 * params object. The message is parsed into the host and paramsMap fields, and then doHttp issues
 * the request asynchronously. Every reply goes through getResponseJsonObj as a JSON object with a
 * string code and URL-encoded content, then back through onActionCallBack.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppContextHolder;
import unnamed.HttpCallback;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.Logger2;

public class HttpGetFunc extends PrinterJavaScriptInterface {

	
	/**
	 * These are the keys read from the incoming message; CODE and CONTENT name the fields of the
	 * reply.
	 */
	private static final String HOST = "host";

	private static final String PARAMS = "params";

	private static final String CODE = "code";

	private static final String CONTENT = "content";

	protected static final int CODE_PARAMS_ERROR = -1;

	/**
	 * Used for both the connect and read timeouts of each request.
	 */
	protected static final int TIME_OUT = 5000;
	
	protected String host = null;
	
	/**
	 * Written by parseMessage and never cleared here, so keys from earlier messages stay in the
	 * map.
	 */
	protected HashMap<String, String> paramsMap = new HashMap<String, String>();

	@Override
	public void onEventAction(WebView pageWewView, String action, String message) {
		super.onEventAction(pageWewView, action, message);
		// A null or empty message is answered with code -1 and is never parsed.
		if (message != null && !"".equals(message)) {
			
		} else {
			onActionCallBack(getResponseJsonObj(null, CODE_PARAMS_ERROR));
			return;
		}
		
		if(!parseMessage(message)) {
			onActionCallBack(getResponseJsonObj(null, CODE_PARAMS_ERROR));
			return;
		}
		doHttp();
		
		
	}


	private boolean parseMessage(String message) {
		boolean flag = true;
		if (message != null && !"".equals(message)) {
			try {
				JSONObject object = new JSONObject(message);
				// optString gives an empty string when the key is missing, and doHttp then sends
				// no request.
				host = object.optString(HOST);
				JSONObject parmasJson = object.optJSONObject(PARAMS);
				if (parmasJson != null) {
					Iterator j = parmasJson.keys();
					while (j.hasNext()) {
						String tmp = j.next().toString();
						// optString turns non-string values such as numbers into their text form.
						String tmpValue = parmasJson.optString(tmp);
						if (tmp != null && tmpValue != null) {
							paramsMap.put(tmp, tmpValue);
						}
					}
					
				}
			} catch (JSONException e) {
				Logger2.error(e);
				flag = false;
			}

		} else {
			flag = false;
		}

		return flag;
	}
	

	protected void doHttp() {
		
		
		if (host != null && !"".equals(host)) {
			HttpRequest request = new HttpRequest(host);

			request.connectTimeout = TIME_OUT;
			request.readTimeout = TIME_OUT;
			
			HttpClient client = new HttpClient(AppContextHolder.getContext());
			client.execute(request, new HttpCallback() {

				@Override
				public void onResponse(HttpResponse response) {

				}

				@Override
				public void onSuccess(byte[] data, String contentType,
						String charset) {
					// Decodes the body with the platform default charset and replies with code
					// 200.
					String content = new String(data);
					onActionCallBack(getResponseJsonObj(content, 200));
				}

				@Override
				public void onError(Object error, String errorMsg) {

					if (error instanceof String) {
						String erorrStr = (String) error;
						if (erorrStr.startsWith("statusCode")) {
							try {
								// An error string like "statusCode404" becomes code 404.
								int code = Integer.valueOf(erorrStr.replace(
										"statusCode", ""));
								onActionCallBack(getResponseJsonObj(null, code));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						} else {
							onActionCallBack(getResponseJsonObj(null,
									CODE_PARAMS_ERROR));
						}
					}

				}

				@Override
				public void onTimeout(Object error, String errorMsg) {
					// A timeout is reported with the same -1 code as bad input.
					onActionCallBack(getResponseJsonObj(null, CODE_PARAMS_ERROR));
				}
			});
		}
	}


	protected JSONObject getResponseJsonObj(String content, int code) {
		JSONObject json = new JSONObject();
		if (content == null) {
			content = "";
		}
		try {
			json.put(CODE, "" + code);
			// Content is encoded twice, with "+" turned into "%20" each time, so "a b" becomes
			// "a%20b" and then "a%2520b".
			json.put(CONTENT, URLEncoder.encode(URLEncoder.encode(content, "utf-8").replaceAll("[+]", "%20"), "utf-8").replaceAll("[+]", "%20"));
		} catch (JSONException e) {
			Logger2.error(e);
		} catch (UnsupportedEncodingException e) {
			Logger2.error(e);
		}
		return json;
	}
}
