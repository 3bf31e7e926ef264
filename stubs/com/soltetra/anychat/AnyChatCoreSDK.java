package com.soltetra.anychat;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the video engine's core (a native video-call SDK that no registry serves, and whose
 * servers can't be had). It keeps options, object values and device choices as set, and lists the
 * device's cameras. It reaches no server: Connect() reports a failed connection to the base event, and
 * each call that needs a server or a stream (login, rooms, calls, transfers, playback, recording)
 * returns {@link #ERR_NOT_CONNECTED}. Which codes the real engine gives is not known.
 */
public class AnyChatCoreSDK {
    /** Returned by every call that needs a server connection. */
    public static final int ERR_NOT_CONNECTED = 208;

    public static AnyChatCameraHelper mCameraHelper = new AnyChatCameraHelper();
    public static AnyChatVideoHelper mVideoHelper = new AnyChatVideoHelper();
    public static AnyChatAudioHelper mAudioHelper = new AnyChatAudioHelper();
    public static AnyChatSensorHelper mSensorHelper = new AnyChatSensorHelper();

    private static AnyChatCoreSDK instance;
    private static final Map<Integer, Integer> intOptions = new HashMap<>();
    private static final Map<Integer, String> stringOptions = new HashMap<>();
    private static final Map<String, Integer> objectInts = new HashMap<>();
    private static final Map<String, String> objectStrings = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AnyChatBaseEvent baseEvent;
    private AnyChatTextMsgEvent textMsgEvent;
    private AnyChatTransDataEvent transDataEvent;
    private AnyChatVideoCallEvent videoCallEvent;
    private AnyChatObjectEvent objectEvent;
    private String videoCapture;
    private String audioCapture;

    public static synchronized AnyChatCoreSDK getInstance(Context context) {
        if (instance == null) instance = new AnyChatCoreSDK();
        return instance;
    }

    public void SetBaseEvent(AnyChatBaseEvent e) { baseEvent = e; }
    public void SetTextMessageEvent(AnyChatTextMsgEvent e) { textMsgEvent = e; }
    public void SetTransDataEvent(AnyChatTransDataEvent e) { transDataEvent = e; }
    public void SetVideoCallEvent(AnyChatVideoCallEvent e) { videoCallEvent = e; }
    public void SetObjectEvent(AnyChatObjectEvent e) { objectEvent = e; }

    public void InitSDK(int osVersion, int flags) {
    }

    /** No server can be reached: the base event hears of a failed connection. */
    public int Connect(String host, int port) {
        handler.post(() -> {
            if (baseEvent != null) baseEvent.OnAnyChatConnectMessage(false);
        });
        return 0;
    }

    public int Login(String user, String password) { return ERR_NOT_CONNECTED; }
    public int LoginEx(String nickName, int userId, String strUserId, String appId, int timeStamp, String sign, String param) { return ERR_NOT_CONNECTED; }
    public int Logout() { return 0; }
    public int EnterRoom(int roomId, String password) { return ERR_NOT_CONNECTED; }
    public int EnterRoomEx(String roomName, String password) { return ERR_NOT_CONNECTED; }
    public int LeaveRoom(int roomId) { return 0; }

    public synchronized void Release() {
        baseEvent = null;
        textMsgEvent = null;
        transDataEvent = null;
        videoCallEvent = null;
        objectEvent = null;
        instance = null;
    }

    public int[] GetOnlineUser() { return new int[0]; }
    public String GetUserName(int userId) { return ""; }
    public int GetUserVideoWidth(int userId) { return 0; }
    public int GetUserVideoHeight(int userId) { return 0; }
    public int GetCameraState(int userId) { return 0; }
    public int GetSpeakState(int userId) { return 0; }
    public int QueryUserStateInt(int userId, int infoName) { return 0; }
    public int GetSDKMainVersion() { return 0; }
    public int GetSDKSubVersion() { return 0; }
    public String GetSDKBuildTime() { return ""; }

    public int UserCameraControl(int userId, int open) { return ERR_NOT_CONNECTED; }
    public int UserCameraControlEx(int userId, int open, int streamIndex, int flags, String param) { return ERR_NOT_CONNECTED; }
    public int UserSpeakControl(int userId, int open) { return ERR_NOT_CONNECTED; }
    public int UserInfoControl(int userId, int infoType, int param1, int param2, String param) { return ERR_NOT_CONNECTED; }
    public int SetUserStreamInfoInt(int userId, int streamIndex, int infoName, int value) { return ERR_NOT_CONNECTED; }
    public int SetVideoPos(int userId, Surface surface, int left, int top, int right, int bottom) { return 0; }
    public int VideoCallControl(int eventType, int userId, int errorCode, int flags, int param, String userStr) { return ERR_NOT_CONNECTED; }
    public int SendTextMessage(int userId, int secret, String message) { return ERR_NOT_CONNECTED; }
    /** The engine's JSON answer to a control call; without the engine there is none (empty). */
    public String SDKControl(int ctrlCode, String param) { return ""; }
    public int StreamRecordCtrlEx(int userId, int start, int flags, int param, String userStr) { return ERR_NOT_CONNECTED; }

    public int TransBuffer(int userId, byte[] buf, int len) { return ERR_NOT_CONNECTED; }
    public int TransBufferEx(int userId, byte[] buf, int len, int wParam, int lParam, int flags, AnyChatOutParam out) { return ERR_NOT_CONNECTED; }
    public int TransFile(int userId, String path, int wParam, int lParam, int flags, AnyChatOutParam out) { return ERR_NOT_CONNECTED; }
    public int TransFileEx(String taskGuid, int userId, String path, int flags, String param) { return ERR_NOT_CONNECTED; }
    public int QueryTransTaskInfo(int userId, int taskId, int infoName, AnyChatOutParam out) { return ERR_NOT_CONNECTED; }
    public int QueryTransTaskInfoEx(String taskGuid, int infoName, AnyChatOutParam out) { return ERR_NOT_CONNECTED; }
    public int CancelTransTask(int userId, int taskId) { return ERR_NOT_CONNECTED; }
    public int CancelTransTaskEx(String taskGuid, int flags, int errorCode) { return ERR_NOT_CONNECTED; }

    public int StreamPlayInit(String taskGuid, String path, int flags, String param) { return ERR_NOT_CONNECTED; }
    public int StreamPlayControl(String taskGuid, int ctrlCode, int param, int flags, String str) { return ERR_NOT_CONNECTED; }
    public String StreamPlayGetInfo(String taskGuid, int infoName) { return ""; }
    public int StreamPlayDestroy(String taskGuid, int flags) { return 0; }

    /** One name per camera of the device. */
    public String[] EnumVideoCapture() {
        int n = Camera.getNumberOfCameras();
        String[] names = new String[n];
        for (int i = 0; i < n; i++) names[i] = "Camera " + i;
        return names;
    }

    public void SelectVideoCapture(String name) { videoCapture = name; }
    public String[] EnumAudioCapture() { return new String[]{"Default"}; }
    public String GetCurAudioCapture() { return audioCapture != null ? audioCapture : "Default"; }
    public void SelectAudioCapture(String name) { audioCapture = name; }

    public static synchronized int SetSDKOptionInt(int option, int value) { intOptions.put(option, value); return 0; }
    public static synchronized int GetSDKOptionInt(int option) { Integer v = intOptions.get(option); return v != null ? v : 0; }
    public static synchronized int SetSDKOptionString(int option, String value) { stringOptions.put(option, value); return 0; }
    public static synchronized String GetSDKOptionString(int option) { String v = stringOptions.get(option); return v != null ? v : ""; }

    private static String key(int type, int id, int info) { return type + "/" + id + "/" + info; }

    public static synchronized int ObjectSetIntValue(int type, int id, int info, int value) { objectInts.put(key(type, id, info), value); return 0; }
    public static synchronized int ObjectGetIntValue(int type, int id, int info) { Integer v = objectInts.get(key(type, id, info)); return v != null ? v : 0; }
    public static synchronized int ObjectSetStringValue(int type, int id, int info, String value) { objectStrings.put(key(type, id, info), value); return 0; }
    public static synchronized String ObjectGetStringValue(int type, int id, int info) { String v = objectStrings.get(key(type, id, info)); return v != null ? v : ""; }
    public static int[] ObjectGetIdList(int type) { return new int[0]; }
    public static int ObjectControl(int type, int id, int ctrlCode, int p1, int p2, int p3, int p4, String str) { return ERR_NOT_CONNECTED; }

    /** Screen-share input: no stream is sent without a server. */
    public static int SetInputVideoFormatEx(int streamIndex, int codecId, int pixFmt, int width, int height, int fps, int flags) { return ERR_NOT_CONNECTED; }
    public static int InputVideoDataEx(int streamIndex, byte[] data, int len, int timestamp, int flags) { return ERR_NOT_CONNECTED; }
}
