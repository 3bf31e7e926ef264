/*
 * Routes native video-call events to registered listeners as JSON objects, and wraps the core
 * SDK's call-control, video-option and remote-video calls. One lazily created instance holds the
 * listener set, the core SDK handle and a Context. initSensor must run before any remote-stream or
 * camera method, because it is the only place that stores the Context those methods use to build
 * views and cameras. getVideoOpt and setVideoOpt map each AnyChatVideoOpt field to one SDK option
 * id.
 */
package com.soltetra.anychat.video;

import android.content.Context;
import android.graphics.Color;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.main.AnyChatJournal;
import com.soltetra.anychat.util.AnyChatErrorMsg;
import com.soltetra.anychat.util.json.JSONException;
import com.soltetra.anychat.util.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class AnyChatVideo {
	/**
	 * Dispatch loops over a snapshot of this set, so listeners added or removed during a callback
	 * do not change the current loop. Adding the same listener twice keeps only one copy.
	 */
	private CopyOnWriteArraySet<AnyChatVideoCallEvent> mVideoCallEventBox = new CopyOnWriteArraySet<AnyChatVideoCallEvent>();
	private AnyChatCoreSDK mAnyChatCoreSDK;
	private static AnyChatVideo mInstance;
	/**
	 * Stays null until initSensor receives a non-null Context.
	 */
	private Context mContext;

	public static AnyChatVideo getInstance() {
		if (mInstance == null) {
			synchronized (AnyChatVideo.class) {
				if (mInstance == null) {
					mInstance = new AnyChatVideo();
				}
			}
		}
		return mInstance;
	}

	private AnyChatVideo() {
		// Every call-control and stream method below goes through this shared core SDK object.
		mAnyChatCoreSDK = AnyChatCoreSDK.getInstance(null);
	}

	/**
	 * Each listener in turn goes through two independent switches: one on the event type and one
	 * on the error code. A single event can therefore fire two callbacks. For example, type 4 with
	 * error 100101 calls onReceiveVideoCallFinish and then onReceiveVideoCallError.
	 */
	public void OnAnyChatVideoCallEvent(int dwEventType, int dwUserId, int dwErrorCode, int dwFlags, int dwParam,
			String userStr) {
		for (AnyChatVideoCallEvent event : mVideoCallEventBox) {
			// event types: 1 request, 2 reply, 3 start, 4 finish
			switch (dwEventType) {
			case 1:
				if (dwErrorCode == 0) {
					JSONObject obj = new JSONObject();
					obj.put("userId", dwUserId);
					obj.put("userStr", userStr);
					AnyChatJournal.info("onReceiveVideoCallRequest=" + obj);
					event.onReceiveVideoCallRequest(obj);
				}
				break;
			// Reply events fire no callback from this switch, but the error-code switch below
			// still runs for them.
			case 2:
				break;
			case 3:
				if (dwErrorCode == 0) {
					JSONObject obj = new JSONObject();
					obj.put("userId", dwUserId);
					// dwParam is sent as a string, so 1001 becomes "1001".
					obj.put("roomId", dwParam + "");
					String callId = "";
					// If userStr parses as JSON and has a callid key, that value is copied. For
					// example, {"callid":"abc"} gives "abc". A null, empty or unparsable userStr
					// leaves callid as "".
					if (userStr != null && !"".equals(userStr)) {
						obj.put("userStr", userStr);
						try {
							JSONObject userJSON = new JSONObject(userStr);
							if (userJSON.has("callid")) {
								callId = userJSON.getString("callid");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					obj.put("callid", callId);
					event.onReceiveVideoCallStart(obj);
					AnyChatJournal.info("onReceiveVideoCallStart=" + obj);
				}
				break;
			case 4:
				// A finish event carrying 100106 skips onReceiveVideoCallFinish and is reported
				// only through onReceiveVideoCallError below.
				if (dwErrorCode != 100106) {
					JSONObject obj = new JSONObject();
					obj.put("userId", dwUserId);
					obj.put("errorCode", dwErrorCode);
					obj.put("errorMsg", AnyChatErrorMsg.getErrorMsg(dwErrorCode));
					if (userStr != null && !"".equals(userStr)) {
						obj.put("userStr", userStr);
					}
					event.onReceiveVideoCallFinish(obj);
					AnyChatJournal.info("onReceiveVideoCallFinish=" + obj);
				}
				break;
			default:
				break;
			}
			// video call error codes
			switch (dwErrorCode) {
			case 100101:
			case 100102:
			case 100103:
			case 100104:
			case 100105:
			case 100106:
				JSONObject obj = new JSONObject();
				obj.put("userId", dwUserId);
				obj.put("errorCode", dwErrorCode);
				obj.put("errorMsg", AnyChatErrorMsg.getErrorMsg(dwErrorCode));
				if (userStr != null && !"".equals(userStr)) {
					obj.put("userStr", userStr);
				}
				event.onReceiveVideoCallError(obj);
				AnyChatJournal.info("onReceiveVideoCallError=" + obj);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Stores the Context for later view and camera creation, and starts sensors with the
	 * application Context. A null argument is logged, nothing is stored, and the sensors are not
	 * started.
	 */
	public void initSensor(Context context) {
		if (context == null) {
			AnyChatJournal.error("context = " + context);
			return;
		}
		this.mContext = context;
		if (context != null) {
			mAnyChatCoreSDK.mSensorHelper.InitSensor(context.getApplicationContext());
		}
	}

	public void registerVideoCallEvent(AnyChatVideoCallEvent videoCallEvent) {
		if (videoCallEvent == null) {
			AnyChatJournal.error("videoCallEvent = " + videoCallEvent);
			return;
		}
		mVideoCallEventBox.add(videoCallEvent);
	}

	public void unregisterVideoCallEvent(AnyChatVideoCallEvent videoCallEvent) {
		if (videoCallEvent == null) {
			AnyChatJournal.error("videoCallEvent = " + videoCallEvent);
			return;
		}
		mVideoCallEventBox.remove(videoCallEvent);
	}

	/**
	 * Reads each option from the SDK into a new AnyChatVideoOpt. The mode and mCameraFacing fields
	 * are not read and keep their defaults.
	 */
	public AnyChatVideoOpt getVideoOpt() {
		AnyChatVideoOpt opt = new AnyChatVideoOpt();
		int bitRate = AnyChatCoreSDK.GetSDKOptionInt(30);
		opt.bitRate = bitRate;
		int quality = AnyChatCoreSDK.GetSDKOptionInt(31);
		opt.quality.quality = quality;
		int fps = AnyChatCoreSDK.GetSDKOptionInt(33);
		opt.fps = fps;
		int gop = AnyChatCoreSDK.GetSDKOptionInt(32);
		opt.gop = gop;
		int width = AnyChatCoreSDK.GetSDKOptionInt(38);
		opt.width = width;
		int height = AnyChatCoreSDK.GetSDKOptionInt(39);
		opt.height = height;
		int preset = AnyChatCoreSDK.GetSDKOptionInt(34);
		opt.preset = preset;
		int p2p = AnyChatCoreSDK.GetSDKOptionInt(40);
		opt.P2P = p2p;
		int overlay = AnyChatCoreSDK.GetSDKOptionInt(92);
		opt.overlay = overlay;
		int rotateMode = AnyChatCoreSDK.GetSDKOptionInt(94);
		opt.rotateMode = rotateMode;
		int colorDeviation = AnyChatCoreSDK.GetSDKOptionInt(96);
		opt.colorDeviation = colorDeviation;
		int gPURender = AnyChatCoreSDK.GetSDKOptionInt(84);
		opt.GPURender = gPURender;
		int autoRotation = AnyChatCoreSDK.GetSDKOptionInt(98);
		opt.autoRotation = autoRotation;
		int HWCodec = AnyChatCoreSDK.GetSDKOptionInt(18);
		opt.HWCodec = HWCodec;
		return opt;
	}

	/**
	 * Applies only the fields that are not -1, in a fixed order. It stops at the first nonzero SDK
	 * result and returns that result, so every later field is skipped. For example, if setting gop
	 * fails, fps, width, height and everything after them are left unchanged. The bit rate, gop,
	 * fps, width and height steps also write a log string to option 135.
	 */
	public int setVideoOpt(AnyChatVideoOpt opt) {
		int ret = 0;
		if (opt.bitRate != -1) {
			// A bit rate of 0 sets the quality option (31) instead, from opt.quality. With the
			// default GOOD, the value passed is 3.
			if (opt.bitRate == 0) {
				ret = AnyChatCoreSDK.SetSDKOptionInt(31, opt.quality.quality);
			} else {
				ret = AnyChatCoreSDK.SetSDKOptionInt(30, opt.bitRate);
				AnyChatCoreSDK.SetSDKOptionString(135,
						"setVideoBitRate:" + opt.bitRate + " errorCode:" + ret);
			}
		}
		if (ret == 0 && opt.gop != -1) {
			ret = AnyChatCoreSDK.SetSDKOptionInt(32, opt.gop);
			AnyChatCoreSDK.SetSDKOptionString(135,
					"setVideoGop:" + opt.gop + " errorCode:" + ret);
		}
		if (ret == 0 && opt.fps != -1) {
			ret = AnyChatCoreSDK.SetSDKOptionInt(33, opt.fps);
			AnyChatCoreSDK.SetSDKOptionString(135,
					"setVideoFps:" + opt.fps + " errorCode:" + ret);
		}
		if (ret == 0 && opt.width != -1) {
			ret = AnyChatCoreSDK.SetSDKOptionInt(38, opt.width);
			AnyChatCoreSDK.SetSDKOptionString(135,
					"setVideoWidth:" + opt.width + " errorCode:" + ret);
		}
		if (ret == 0 && opt.height != -1) {
			ret = AnyChatCoreSDK.SetSDKOptionInt(39, opt.height);
			AnyChatCoreSDK.SetSDKOptionString(135,
					"setVideoHeight:" + opt.height + " errorCode:" + ret);
		}
		if (ret == 0 && opt.preset != -1) {
			ret = AnyChatCoreSDK.SetSDKOptionInt(34, opt.preset);
		}
		if (ret == 0 && opt.P2P != -1) {
			ret = AnyChatCoreSDK.SetSDKOptionInt(40, opt.P2P);
		}
		if (ret == 0 && opt.overlay != -1) {
			ret = AnyChatCoreSDK.SetSDKOptionInt(92, opt.overlay);
		}
		if (ret == 0 && opt.rotateMode != -1) {
			ret = AnyChatCoreSDK.SetSDKOptionInt(94, opt.rotateMode);
		}
		if (ret == 0 && opt.colorDeviation != -1) {
			ret = AnyChatCoreSDK.SetSDKOptionInt(96, opt.colorDeviation);
		}
		if (ret == 0 && opt.GPURender != -1) {
			ret = AnyChatCoreSDK.SetSDKOptionInt(84, opt.GPURender);
		}
		if (ret == 0 && opt.autoRotation != -1) {
			ret = AnyChatCoreSDK.SetSDKOptionInt(98, opt.autoRotation);
		}
		if (ret == 0 && opt.HWCodec != -1) {
			ret = AnyChatCoreSDK.SetSDKOptionInt(18, opt.HWCodec);
		}
		// Option 35 is written only for LOCAL mode. With SERVER mode this step does nothing and
		// the option keeps its current value.
		if (ret == 0 && opt.mode.videoMode == AnyChatVideoOpt.AnyChatVideoMode.BRAC_VIDEO_MODE_LOCAL.videoMode) {
			ret = AnyChatCoreSDK.SetSDKOptionInt(35,
					AnyChatVideoOpt.AnyChatVideoMode.BRAC_VIDEO_MODE_LOCAL.videoMode);
		}
		return ret;
	}

	/**
	 * Returns the core SDK result unchanged, as do all the call-control methods below.
	 */
	public int requestVideoCall(int userID, String userStr) {
		int ret = mAnyChatCoreSDK.VideoCallControl(1, userID, 0, 0, 0, userStr);
		return ret;
	}

	public int acceptVideoCall(int userID) {
		int ret = mAnyChatCoreSDK.VideoCallControl(2, userID, 0, 0, 0, "");
		return ret;
	}

	public int acceptVideoCall(int userID, String userStr) {
		int ret = mAnyChatCoreSDK.VideoCallControl(2, userID, 0, 0, 0, userStr);
		return ret;
	}

	/**
	 * Rejecting uses the same control code as accepting (2) and differs only by passing error code
	 * 100104.
	 */
	public int rejectVideoCall(int userID) {
		int ret = mAnyChatCoreSDK.VideoCallControl(2, userID,
				100104, 0, 0, "");
		return ret;
	}

	public int rejectVideoCall(int userID, String userStr) {
		int ret = mAnyChatCoreSDK.VideoCallControl(2, userID,
				100104, 0, 0, userStr);
		return ret;
	}

	/**
	 * Cancelling also uses control code 2, with error code 100101.
	 */
	public int cancelVideoCall(int userID) {
		int ret = mAnyChatCoreSDK.VideoCallControl(2, userID,
				100101, 0, 0, "");
		return ret;
	}

	public int cancelVideoCall(int userID, String userStr) {
		int ret = mAnyChatCoreSDK.VideoCallControl(2, userID,
				100101, 0, 0, userStr);
		return ret;
	}

	public int hungupVideoCall(int userID) {
		int ret = mAnyChatCoreSDK.VideoCallControl(4, userID, 0, 0, 0, "");
		return ret;
	}

	public int hungupVideoCall(int userID, String userStr) {
		int ret = mAnyChatCoreSDK.VideoCallControl(4, userID, 0, 0, 0, userStr);
		return ret;
	}

	/**
	 * Releases the surface binding for streamindex, then asks the SDK to close the user's camera.
	 */
	public void cancelRemoteVideoStream(int userID, int streamindex) {
		mAnyChatCoreSDK.mVideoHelper.UnBindVideo(streamindex);
		mAnyChatCoreSDK.UserCameraControl(userID, 0);
	}

	public void cancelRemoteVideoStreamEx(int userID, int dwVideoIndex, int dwFlags, String userStr) {
		mAnyChatCoreSDK.mVideoHelper.UnBindVideo(dwVideoIndex);
		mAnyChatCoreSDK.UserCameraControlEx(userID, 0, dwVideoIndex, dwFlags, userStr);
	}

	/**
	 * Replaces the group's children with one full-size SurfaceView, binds its holder to a new
	 * stream index, maps that index to userID, then opens the user's camera. The returned index is
	 * the one to pass to cancelRemoteVideoStream. The overlay argument sets both on-top and
	 * media-overlay Z-ordering.
	 */
	public int getRemoteVideoStream(int userID, ViewGroup videoViewGroup, boolean overlay) {
		videoViewGroup.removeAllViews();

		SurfaceView videoSurface = new SurfaceView(mContext);
		android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
		videoSurface.setLayoutParams(params);
		videoSurface.setZOrderOnTop(overlay);
		videoSurface.setZOrderMediaOverlay(overlay);
		videoViewGroup.addView(videoSurface);

		// The surface is added to the group before its holder is bound, so the bound holder
		// belongs to a view that is already attached.
		int streamIndex = mAnyChatCoreSDK.mVideoHelper.bindVideo(videoSurface.getHolder());
		mAnyChatCoreSDK.mVideoHelper.SetVideoUser(streamIndex, userID);
		// 打开远程视频
		mAnyChatCoreSDK.UserCameraControl(userID, 1);
		videoSurface.setBackgroundColor(Color.TRANSPARENT);
		return streamIndex;
	}

	/**
	 * Same steps as getRemoteVideoStream, except that overlay sets only setZOrderOnTop, not
	 * setZOrderMediaOverlay.
	 */
	public int getVirtualRemoteVideoStream(int userID, ViewGroup videoViewGroup, boolean overlay) {
		videoViewGroup.removeAllViews();

		SurfaceView videoSurface = new SurfaceView(mContext);
		android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
		videoSurface.setLayoutParams(params);
		videoSurface.setZOrderOnTop(overlay);
		videoViewGroup.addView(videoSurface);

		int streamIndex = mAnyChatCoreSDK.mVideoHelper.bindVideo(videoSurface.getHolder());
		mAnyChatCoreSDK.mVideoHelper.SetVideoUser(streamIndex, userID);
		// 打开远程视频
		mAnyChatCoreSDK.UserCameraControl(userID, 1);
		videoSurface.setBackgroundColor(Color.TRANSPARENT);
		return streamIndex;
	}

	/**
	 * Same as getRemoteVideoStream, but maps the stream to a specific video index of the user and
	 * opens that camera through UserCameraControlEx with dwFlags and userStr.
	 */
	public int getRemoteVideoStreamEx(int userID, int dwVideoIndex, int dwFlags, String userStr,
			ViewGroup videoViewGroup, boolean overlay) {
		videoViewGroup.removeAllViews();

		SurfaceView videoSurface = new SurfaceView(mContext);
		android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
		videoSurface.setLayoutParams(params);
		videoSurface.setZOrderOnTop(overlay);
		videoSurface.setZOrderMediaOverlay(overlay);
		videoViewGroup.addView(videoSurface);

		int streamIndex = mAnyChatCoreSDK.mVideoHelper.bindVideo(videoSurface.getHolder());
		mAnyChatCoreSDK.mVideoHelper.SetVideoUserEx(streamIndex, userID, dwVideoIndex);
		// 打开远程视频
		mAnyChatCoreSDK.UserCameraControlEx(userID, 1, dwVideoIndex, dwFlags, userStr);
		videoSurface.setBackgroundColor(Color.TRANSPARENT);
		return streamIndex;
	}

	/**
	 * Builds one AnyChatCamera per device name the SDK reports. A null array gives a single entry
	 * named "defaultCamera", while an empty array gives an empty list.
	 */
	public List<AnyChatCamera> getCameras() {
		List<AnyChatCamera> cameras = new ArrayList<AnyChatCamera>();
		String[] cameraArr = mAnyChatCoreSDK.EnumVideoCapture();
		if (cameraArr != null) {
			for (String str : cameraArr) {
				cameras.add(new AnyChatCamera(str, mContext));
			}
		} else {
			cameras.add(new AnyChatCamera("defaultCamera", mContext));
		}
		return cameras;
	}
}
