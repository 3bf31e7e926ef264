/*
 * Drives audio playback from web page commands. Each JSON command is parsed, then sent either to
 * the shared AudioPlayerService (for "servicePlayer" and "customizeVoicePlayer") or to a player
 * handler that a factory creates on first use. The player calls run inside runnables posted
 * through UiThreadHelper. Results that come back through PlayerCallback are re-posted on a Handler
 * bound to the looper of the thread that delivered the first parsed command. Only the handler path
 * listens to the Browser lifecycle, stopping playback when the view goes to the background.
 * onInterfaceRemoved detaches the listener, the service callback and the handler.
 */
package com.evtanix.android.component.webjs;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.evtanix.android.component.Browser;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AudioPlayerHandlerFactory;
import unnamed.AudioPlayerProtocol;
import unnamed.AudioPlayerService;
import unnamed.UiThreadHelper;
import unnamed.Logger2;

/**
 * 音频播放
 */
public class HXAudioPlayerJsInterface extends PrinterJavaScriptInterface implements AudioPlayerProtocol.PlayerCallback {
	
	
	private static final String TAG = "HXAudioPlayerJsInterface";
	private Browser mBrowser = null;
	private AudioPlayerProtocol.PlayerHandler mAudioPlayerHandler;
	private Handler mHandler;
	/**
	 * Set once a service path has registered this object with AudioPlayerService, so removal
	 * touches the service only when it was used.
	 */
	private boolean mServicePlayerInit;
	/**
	 * Attached only by register on the handler path; stops the handler's playback on background,
	 * and does nothing on foreground.
	 */
	private Browser.OnViewLifeCycleListener mCycleListener = new Browser.OnViewLifeCycleListener() {

		@Override
		public void onForeground() {
		}

		@Override
		public void onBackground() {
			Logger2.info(TAG, "onBackground");
			if (mAudioPlayerHandler != null && mAudioPlayerHandler.isPlaying()) {
				mAudioPlayerHandler.stop();
			}
		}
	};
	
	@Override
	public void onEventAction(WebView webview, String event, String message,final String jsonData) {
		super.onEventAction(webview,event, message,jsonData);
		Logger2.info(TAG, "message=" + jsonData);
		// A null command is answered with error code 0 at the end of this method.
		final AudioPlayerProtocol.PlayerCommand command = AudioPlayerProtocol.parseCommand(jsonData);
		if (command != null) {
			// Created before any path runs so that later player results and progress replies have
			// a handler to post on.
			initHandler();
			if("servicePlayer".equals(command.playerType)){
				final AudioPlayerService service = AudioPlayerService.getInstance();
				mServicePlayerInit = true;
				service.setCallback(this);
				// Registered both as the service's callback and in its callback list;
				// onInterfaceRemoved later takes it out of the list with removeCallback.
				service.addCallback(this);
				UiThreadHelper.post(new Runnable() {
					@Override
					public void run() {
						// Action 1 plays, preparing first if the service is not prepared; 2 stops,
						// 3 pauses, 4 seeks to command.progress, 6 reports progress and 5 exits.
						// Any other code replies with error 0.
						switch (command.action) {
						case 1:
							AudioPlayerService.getInstance().setPlayerType(0);
							if(!service.isPrepared())service.prepareAndPlay(command);
							else service.play(command);
							break;
						case 2:
							service.stop();
							break;
						case 3:
							AudioPlayerService.getInstance().setPlayerType(0);
							service.pause();
							break;
						case 4:
							service.seekTo(command.progress);
							break;
						case 6:
							notifyWebProgress();
							break;
						case 5:
							AudioPlayerService.getInstance().setPlayerType(0);
							service.exit();
							break;
						default:
							notifyWebError(0);
							break;
						}
					}
				});
			}else if("customizeVoicePlayer".equals(command.playerType)){
				// This player type needs non-empty content; otherwise the command is dropped with
				// no reply to the page.
				if(command.content==null||command.content.length()==0)return;
				final AudioPlayerService service = AudioPlayerService.getInstance();
				mServicePlayerInit = true;
				service.setCallback(this);
				service.addCallback(this);
				UiThreadHelper.post(new Runnable() {
					@Override
					public void run() {
						// Handles actions 1, 2, 3 and 5 like the service player, but 4, 6 and
						// unknown codes are ignored without an error reply.
						switch (command.action) {
						case 1:
							AudioPlayerService.getInstance().setPlayerType(0);
							if(!service.isPrepared())service.prepareAndPlay(command);
							else service.play(command);
							break;
						case 2:
							service.stop();
							break;
						case 3:
							AudioPlayerService.getInstance().setPlayerType(0);
							service.pause();
							break;
						case 5:
							AudioPlayerService.getInstance().setPlayerType(0);
							service.exit();
							break;
						default:
							break;
						}
					}
				});
			}else{
				// Ties this interface to the Browser lifecycle, since the background listener
				// stops only mAudioPlayerHandler.
				register(webview);
				UiThreadHelper.post(new Runnable() {
					@Override
					public void run() {
						// Created inside the posted runnable on first use, then reused for later
						// commands until onInterfaceRemoved releases it.
						if (mAudioPlayerHandler == null) {
							mAudioPlayerHandler = AudioPlayerHandlerFactory.create();
							mAudioPlayerHandler.setCallback(HXAudioPlayerJsInterface.this);
						}
						switch (command.action) {
						case 1:
							mAudioPlayerHandler.play(command);
							break;
						case 2:
							mAudioPlayerHandler.stop();
							break;
						default:
							notifyWebError(0);
							break;
						}
					}
				});
			}
		} else {
			notifyWebError(0); // 参数不对
		}
	}

	private void initHandler() {
		if (mHandler == null) {
			mHandler = new Handler(Looper.myLooper());
		}
	}

	private void register(WebView view) {
		if (view instanceof Browser) {
			// Registering the same view again is skipped so that the listener is not added twice.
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

	/**
	 * Sends the result built from status 0 and the error code straight to the page, without
	 * posting through mHandler.
	 */
	public void notifyWebError(int errCode) {
		JSONObject json = AudioPlayerProtocol.buildResult(0, errCode);
		onActionCallBack(json);
	}

	private void notifyWebProgress() {
		final JSONObject json = new JSONObject();
		try {
			json.put("progress", AudioPlayerService.getInstance().getProgress());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If no command has created mHandler yet, the progress reply is dropped.
		if (mHandler != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					HXAudioPlayerJsInterface.super.onActionCallBack(json);
				}
			});
		}
	}

	@Override
	public void onInterfaceRemoved() {
		super.onInterfaceRemoved();
		unRegister();
		// The shared service is touched only if a service path registered this object.
		if(mServicePlayerInit)AudioPlayerService.getInstance().removeCallback(this);
		if (mAudioPlayerHandler != null) {
			mAudioPlayerHandler.release();
			mAudioPlayerHandler = null;
		}
	}

	/**
	 * Converts a player result to JSON and re-posts it on mHandler; results that arrive before any
	 * parsed command has created mHandler are dropped.
	 */
	@Override
	public void onActionCallBack(final AudioPlayerProtocol.PlayerResult result) {
		if (mHandler != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					onActionCallBack(AudioPlayerProtocol.toJson(result));
				}
			});
		}
	}
}
