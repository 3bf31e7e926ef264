/*
 * Reports whether a push payload is a heartbeat, meaning a JSON object whose only key is
 * "version", such as {"version":"1"}. Extra keys, empty text or unparsable content give false.
 */
package com.evtanix.android.service.push;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger2;

/**
 * 推送数据处理
 */

public class PushDataHandle {

	private static final String VERSION = "version";

	public static boolean isHeartBeat(String content) {
		boolean result = false;
		if (!TextUtils.isEmpty(content)) {
			try {
				JSONObject object = new JSONObject(content);
				if (object.length() == 1 && object.has(VERSION))
					result = true;
			} catch (JSONException e) {
				Logger2.printStackTrace(e);
			} catch (Exception e) {
				Logger2.printStackTrace(e);
			}
		}
		return result;
	}
}
