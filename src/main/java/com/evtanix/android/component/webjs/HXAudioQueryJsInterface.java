/*
 * Answers every web event, with or without JSON data, by replying at once with the url, progress
 * and state of the shared AudioPlayerService as one JSON object; the incoming message and data are
 * not read.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AudioPlayerService;

/**
 * 查询当前音频播放状态
 */
public class HXAudioQueryJsInterface extends PrinterJavaScriptInterface {
	
	private static final String URL = "url";
	private static final String PROGRESS = "progress";
	private static final String STATE = "state";

	@Override
	public void onEventAction(WebView webview,String event, String message) {
		super.onEventAction(webview,event, message);
		onActionCallBack(getStatus());
	}
	
	@Override
	public void onEventAction(WebView webview, String event, String message,String jsonData) {
		super.onEventAction(webview,event, message ,jsonData);
		onActionCallBack(getStatus());
	}

	/**
	 * A JSONException stops filling the object, so the reply holds only the fields put before the
	 * failure.
	 */
	private JSONObject getStatus() {
		JSONObject json = new JSONObject();
		try {
			json.put(URL, AudioPlayerService.getInstance().getUrl());
			json.put(PROGRESS, AudioPlayerService.getInstance().getProgress());
			json.put(STATE, AudioPlayerService.getInstance().getState());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
