/*
 * Drives audio recording from web page commands. Each JSON command is parsed and mapped to start,
 * stop or cancel on a recorder handler, which a factory creates on first use and which is kept
 * until the interface is removed. Recorder results come back through RecorderCallback and are
 * turned into JSON for the page. While a Browser is registered, sending it to the background
 * cancels any recording in progress.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.android.component.Browser;

import org.json.JSONObject;

import unnamed.AudioRecorderFactory;
import unnamed.AudioRecorderProtocol;
import unnamed.Logger2;

/**
 * 音频录制
 */
public class HXAudioRecorderJsInterface extends PrinterJavaScriptInterface implements AudioRecorderProtocol.RecorderCallback {

	private static final String TAG = "HXAudioRecorderJsInterface";
	private Browser mBrowser = null;
	private AudioRecorderProtocol.RecorderHandler mAudioRecorderHandler;
	private Browser.OnViewLifeCycleListener mCycleListener = new Browser.OnViewLifeCycleListener() {

		@Override
		public void onForeground() {
			
		}

		@Override
		public void onBackground() {
			Logger2.info(TAG, "onBackground");
			if (mAudioRecorderHandler != null && mAudioRecorderHandler.isRecording()) {
				// A cancel on background passes true, while a cancel requested by the page passes
				// false.
				mAudioRecorderHandler.cancelRecord(true);
			}
		}
	};
	
	@Override
	public void onEventAction(WebView webview, String event,final String message ,String jsonData) {
		super.onEventAction(webview,event, message, jsonData);
		Logger2.info(TAG, "message=" + jsonData);
		// Registration happens before parsing, so even an unparseable command ties this interface
		// to the Browser lifecycle.
		register(webview);
		final AudioRecorderProtocol.RecorderCommand command = AudioRecorderProtocol.parseCommand(jsonData);
		if (command != null) {
			if (mAudioRecorderHandler == null) {
				mAudioRecorderHandler = AudioRecorderFactory.create();
				mAudioRecorderHandler.setCallback(this);
			}
			// Action 1 starts recording with the command's settings, 2 stops and 3 cancels.
			// Unknown codes and unparseable JSON reply with error code 0.
			switch (command.action) {
			case 1:
				mAudioRecorderHandler.start(command);
				break;
			case 2:
				mAudioRecorderHandler.stop();
				break;
			case 3:
				mAudioRecorderHandler.cancelRecord(false);
				break;
			default:
				notifyWebError(0);
				break;
			}
		} else {
			notifyWebError(0);
		}
	}
	
	private void register(WebView view) {
		if (view instanceof Browser) {
			if (view != mBrowser) {
				mBrowser = (Browser) view;
				mBrowser.addOnViewLifeCycleListener(mCycleListener);
			}
		}
	}

	private void unRegister() {
		if (mBrowser != null) {
			mBrowser.removeOnViewLifeCycleListener(mCycleListener);
			mBrowser = null;
		}
	}
	
	public void notifyWebError(int errorCode) {
		JSONObject result = AudioRecorderProtocol.buildResult(0, errorCode);
		onActionCallBack(result);
	}

	@Override
	public void onInterfaceRemoved() {
		super.onInterfaceRemoved();
		unRegister();
		if (mAudioRecorderHandler != null) {
			mAudioRecorderHandler.release();
			mAudioRecorderHandler = null;
		}
	}

	@Override
	public void onActionCallBack(AudioRecorderProtocol.RecorderResult result) {
		// Results are forwarded on whatever thread the recorder calls back on, without posting
		// through a Handler.
		onActionCallBack(AudioRecorderProtocol.toJson(result));
	}
}
