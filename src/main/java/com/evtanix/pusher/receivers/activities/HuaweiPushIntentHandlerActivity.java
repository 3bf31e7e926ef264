/*
 * Receives the intent that opens this activity from a Huawei push, reads the push JSON from its
 * extras and hands it to PushDispatcher. The extras key comes from the registered PushRegConfig.
 * The activity finishes at the end of onCreate in every case, so it shows no content.
 */
package com.evtanix.pusher.receivers.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import androidx.annotation.Nullable;

import com.evtanix.pusher.PushRegConfig;

import unnamed.PushProtocol;
import unnamed.PushConfigManager;
import unnamed.PushDispatcher;
import unnamed.PushLogger;

/**
 * 接收调起 Activity 的intent 并处理<br/>
 * 注意需要在 AndroidMainfest.xml 文件中注册该 Activity
 */

public class HuaweiPushIntentHandlerActivity extends Activity{

	private static final String TAG = HuaweiPushIntentHandlerActivity.class.getSimpleName();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushLogger.info(TAG, "Huawei Push - activity onCreate()");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Bundle bundle = getIntent().getExtras();
		String result = null;
		PushRegConfig pushRegConfig = PushConfigManager.getInstance().getPushRegConfig();
		String jsonKey = null;
		// Without a registered config the key stays null, and the lookup below uses a null key.
		if(pushRegConfig != null){
			jsonKey = pushRegConfig.getJsonKey();//获取注册时的jsonkey以获取推送的json;
		}
		if(bundle != null){
			result = bundle.getString(jsonKey);
			// An empty or missing string is only logged, and nothing is dispatched.
			if (!TextUtils.isEmpty(result)) {
				PushProtocol pushProtocal = new PushProtocol();
				// The dispatcher gets this activity as its context, and the activity is finished
				// as soon as dispatch returns.
				pushProtocal.setContext(this);
				pushProtocal.setProtocolString(result);
				PushDispatcher.dispatch(pushProtocal);
				PushLogger.info(TAG, "Huawei Push - activity onCreate(): protocal string -> " + result);
			} else {
				PushLogger.info(TAG, "Huawei Push - activity onCreate(): json is empty with json key = " + jsonKey);
			}
		} else {
			PushLogger.error(TAG, "Huawei Push - activity bundle is null!");
		}
		finish();
	}
}
