/*
 * Classifies incoming push messages, turns them into android Messages for the UI, and buffers
 * messages to show later. getPushType checks the protocol and style JSON in a fixed order, and
 * getMessageByPushType builds a type-specific Bundle. addPushMessage queues messages until
 * showPush hands each one to the UiManager and drops the queue.
 */
package com.evtanix.android.service.push;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.UiManager;
import unnamed.Logger2;
import unnamed.JsonUtils;

public class PushController {
	/**
	 * Stays null while nothing is queued; showPush resets it to null after delivery.
	 */
	private static volatile List<PushService.PushMessage> sPushMessages;

	/**
	 * 获取推送的类型
	 *
	 * @param pushMessage 收到的推送消息
	 * @return 返回推送类型：0：后台主动推送消息，1：成交回报，2：开户回流，3：预警，消息为空时返回-1
	 */
	public static int getPushType(PushService.PushMessage pushMessage) {
		// The checks run in priority order. A message whose protocol has kh_backflow "1" is type 2
		// even if its style also carries newData. A style with newData is type 1 even if its
		// pushType is "condi". Anything unmatched is 0.
		if (pushMessage == null) {
			return -1;
		}
		int pushType = 0;

		if (isKaiHuBackFlowPush(pushMessage)) {
			pushType = 2;
		} else if (isDealBackPush(pushMessage)) {
			pushType = 1;
		} else if (isConditionPush(pushMessage)) {
			pushType = 3;
		}

		return pushType;
	}

	private static boolean isConditionPush(PushService.PushMessage pushMessage) {
		boolean isConditionPush = false;
		String style = pushMessage.getStyle();
		if (!TextUtils.isEmpty(style)) {
			try {
				JSONObject jsonObject = new JSONObject(style);
				String pushType = jsonObject.optString("pushType");
				isConditionPush = TextUtils.equals(pushType, "condi");
			} catch (JSONException e) {
				Logger2.printStackTrace(e);
			}
		}
		return isConditionPush;
	}

	private static boolean isDealBackPush(PushService.PushMessage pushMessage) {
		boolean isDealBackPush = false;
		String style = pushMessage.getStyle();
		if (!TextUtils.isEmpty(style)) {
			PushService.StyleIndex styleIndex = PushService.StyleIndex.parseStyle(style);
			if (styleIndex != null && (!TextUtils.isEmpty(styleIndex.getNewData()))) {
				isDealBackPush = true;
			}
		}
		return isDealBackPush;
	}

	/**
	 * 判断是否是开户回流推送，判断逻辑请参考protocal {@link PushService.PushMessage#getProtocol()} 中kh_backflow
	 *
	 * @param pushMessage
	 * @return
	 */
	private static boolean isKaiHuBackFlowPush(PushService.PushMessage pushMessage) {
		boolean isKaiHuBackflow = false;
		String protocal = pushMessage.getProtocol();
		if (!TextUtils.isEmpty(protocal)) {
			try {
				JSONObject jsonObject = new JSONObject(protocal);
				String kaihuBackflow = jsonObject.optString("kh_backflow");
				isKaiHuBackflow = TextUtils.equals(kaihuBackflow, "1");
			} catch (JSONException e) {
				// Malformed protocol JSON is logged and counts as no backflow.
				Logger2.printStackTrace(e);
			}
		}
		return isKaiHuBackflow;
	}

	/**
	 * pushMessage must not be null, since it is read before the switch. Returns null for an
	 * unknown type or for type 1 without newData.
	 */
	public static Message getMessageByPushType(int pushType, PushService.PushMessage pushMessage) {
		Message message = null;
		Message m = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("push_id", pushMessage.getPushId());
		bundle.putInt("push_db_id", pushMessage.getId());
		switch (pushType) {
			case 2:
				bundle.putString("pushDialogTitle", HexinApplication.getInstance().getResources().getString(R.string.push_dialog_title));
				bundle.putString("pushDialogBody", pushMessage.getContent());
				m.what = 41;
				break;
			case 1:
				// Style is parsed again here, so a type 1 passed in for a message whose style has
				// no newData yields null.
				PushService.StyleIndex styleIndex = PushService.StyleIndex.parseStyle(pushMessage.style);
				if (styleIndex == null ||
						TextUtils.isEmpty(styleIndex.getNewData())) {
					return message;
				}
				bundle.putString("push_newdata", styleIndex.getNewData());
				m.what = 36;
				break;
			// 后台主动推送消息，类型：0
			case 0:
				// Type 0 carries the whole message serialized as JSON instead of selected fields.
				bundle.putString("push_data", JsonUtils.toJson(pushMessage));
				m.what = 36;
				break;
			// 预警信息，类型：3
			case 3:
				bundle.putString("push_style", pushMessage.getStyle());
				bundle.putInt("push_db_id", pushMessage.getId());
				m.what = 36;
				break;
			default:
				return message;
		}
		bundle.putInt("push_type", pushType);
		Logger2.d("AM_PUSH", "getMessageByPushType() called with: pushType = [" + pushType + "]");
		m.obj = bundle;
		message = m;
		return message;
	}

	public static void addPushMessage(PushService.PushMessage pushMessage){
		if (sPushMessages == null) {
			sPushMessages = new ArrayList<>();
		}

		sPushMessages.add(pushMessage);
	}

	public static void showPush() {
		// The queue is cleared even when no UiManager is available, so those messages are dropped
		// without being shown.
		if (sPushMessages != null) {
			UiManager uiManager = MiddlewareProxy.getUiManager();
			for (PushService.PushMessage pushMessage : sPushMessages) {
				if (uiManager != null) {
					uiManager.showPushMessage(pushMessage, pushMessage.getId());
				}
			}
			// 弹出后清除
			sPushMessages = null;
		}
	}
}
