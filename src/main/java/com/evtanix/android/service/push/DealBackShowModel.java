/*
 * Parses a pushed JSON payload for a trade fill into public string fields that DealBackPushView
 * displays. Instances come only from buildDealBackShowModel, since the constructor is private.
 */
package com.evtanix.android.service.push;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger2;

public class DealBackShowModel {

	/**
	 * The view compares dealType against these constants to choose the buy or sell styling.
	 */
	public static final String DEAL_STATUS_BUY = "0";

	public static final String DEAL_STATUS_SELL = "1";

	private static final String KEY_PUSH_DEAL_BACK_CODENAME = "codename";

	private static final String KEY_PUSH_DEAL_BACK_ALLDEAL = "alldeal";

	private static final String STATUS_ALL_DEAL = "1";

	private static final String KEY_PUSH_DEAL_BACK_REMAIN_MOUNT = "surplusnum";

	public static final String STRING_ALL_DEAL = "全部成交";

	private static final String STRING_PART_DEAL = "部分成交";

	private static final String KEY_PUSH_DEAL_BACK_TYPE = "type";

	private static final String KEY_PUSH_DEAL_BACK_PRICE = "price";//价格

	private static final String KEY_PUSH_DEAL_BACK_MOUNT = "mount";//股数

	private static final String KEY_PUSH_DEAL_BACK_TIME = "time";//成交时间

	public String codeName;// 股票名字

	public String dealStatus;// 成交状态

	public String dealType;// 成交类型

	public String price;// 价格

	public String mount;//股数

	public String dealTime;//成交时间

	public String remainMount;// 剩余股数

	/**
	 * 拼装数据
	 * @param originData 透传数据
	 * @return
	 */
	public static DealBackShowModel buildDealBackShowModel(String originData) {
		DealBackShowModel dealBackShowModel = null;
		// Null or empty input returns null without parsing.
		if (!TextUtils.isEmpty(originData)) {
			try {
				JSONObject jsonObject = new JSONObject(originData);
				dealBackShowModel = new DealBackShowModel();
				// optString yields "" for missing keys, so every field of a built model is
				// non-null.
				dealBackShowModel.codeName = jsonObject.optString(KEY_PUSH_DEAL_BACK_CODENAME);
				String dealStatus = jsonObject.optString(KEY_PUSH_DEAL_BACK_ALLDEAL);
				// Only "alldeal" equal to "1" gives 全部成交; any other value, including a missing
				// key, gives 部分成交.
				if (TextUtils.equals(dealStatus, STATUS_ALL_DEAL)) {
					dealBackShowModel.dealStatus = STRING_ALL_DEAL;
				} else {
					dealBackShowModel.dealStatus = STRING_PART_DEAL;
				}
				dealBackShowModel.dealType = jsonObject.optString(KEY_PUSH_DEAL_BACK_TYPE);
				dealBackShowModel.price = jsonObject.optString(KEY_PUSH_DEAL_BACK_PRICE);
				dealBackShowModel.mount = jsonObject.optString(KEY_PUSH_DEAL_BACK_MOUNT);
				dealBackShowModel.dealTime = jsonObject.optString(KEY_PUSH_DEAL_BACK_TIME);
				dealBackShowModel.remainMount = jsonObject.optString(KEY_PUSH_DEAL_BACK_REMAIN_MOUNT);
			} catch (JSONException e) {
				// Malformed JSON throws before the model is created, so null is returned after
				// logging.
				Logger2.printStackTrace(e);
			}
		}
		return dealBackShowModel;
	}

	private DealBackShowModel() {
	}
}
