/*
 * Holds one shared push-connection state (session id, server address and port), loads it from a
 * persisted "key=value;" string, hands it to the CommunicationService and rewrites it when the
 * server changes. setupPushConnect must run first. It stores the service, which nearly every other
 * entry point checks for null, and it starts the heartbeat. connect then registers a screen-state
 * receiver and schedules heartbeats. It opens a session only once an address, a positive port and
 * a session id are known. Server updates, auth success and user changes close push locally, and
 * often the session too, before reconnecting through connect.
 */
package com.evtanix.android.service.push;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.hardware.HardwareInfo;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.ConnectionChangeReceiver;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.PushReceiver;
import com.evtanix.plat.monitrade.R;
import com.evtanix.pusher.PushRegConfig;
import com.evtanix.util.HexinUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RuntimeDataManager;
import unnamed.PushBindSigner;
import unnamed.UserInfoManager;
import unnamed.UserChangeListener;
import unnamed.PushEventReporter;
import unnamed.PushEventCallback;
import unnamed.ToastUtil2;
import unnamed.BackgroundExecutor;
import unnamed.Logger2;
import unnamed.ProviderHelper;
import unnamed.ResourceManager;

/**
 * Registered with UserInfoManager in setupPushConnect, so a change of user name reaches
 * onNameChanged and tears down the current session.
 */
public class PushConnect implements UserChangeListener {

    private static final String TAG = "AM_PUSH";

    public static final String PUSH_XIAOMI_DEVICE = "4";
    public static final String PUSH_HUAWEI_DEVICE = "10";
    public static final String PUSH_MEIZU_DEVIOE = "14";

    private static final String ALLUSER_XIAOMIPUSH = "alluser";
    private static final String PUSH_PLATFORM_VERSION = "1.0";
    private static final String PUSH_BINGING_CANCLE = "0";
    private static final String PUSH_BINDING = "7";
    private static final String BINDPUSH_SUCCESS = "0";
    private static final String ALIAS_SUCCESS_CODE = "200";
    private static final String BINDPUSH_KEY_CODE = "code";
    /**
     * A public cap of three tries that no method here reads.
     */
    public static final int MAX_TRY_COUNT = 3;

    /**
     * The session id, address and port stay null, null and 0 until parsed or updated; connect
     * starts nothing until all three are set and the port is positive.
     */
    private String mSessionID = null;
    private String mAddr = null;
    private int mPort = 0;
    private PushRegConfig mPushRegConfig;//第三方平台推送配置bean
    private CommunicationService mCommunicationService = null;
    private PushFileManager mPushFileManager = null;
    private PushReceiver.ScreenOnReceiver mScreenReceiver = null;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile PushConnect mInstance = null;
    private PushEventCallback mPushEventCallback;
    // 绑定类型
    public static final int XIAOMI_PUSH_BINDING = 0;
    public static final int HUAWEI_PUSH_BINDING = 1;
    public static final int MEIZU_PUSH_BINDING = 2;

    private PushConnect() {

    }

    /**
     * The unlocked check skips synchronization once the instance exists. The second check inside
     * the lock stops two threads that both saw null from creating two instances.
     */
    public static PushConnect getInstance() {
        if (mInstance == null) {
            synchronized (PushConnect.class) {
                if (mInstance == null) {
                    mInstance = new PushConnect();
                }
            }
        }
        return mInstance;
    }

    /**
     * Creates a manager lazily if none exists; setupPushConnect always replaces it with a fresh
     * one.
     */
    public PushFileManager getPushFileManager() {
        if (mPushFileManager == null) {
            mPushFileManager = new PushFileManager();
        }
        return mPushFileManager;
    }

    public void initThirdPartyPush() {

    }

    public void registerThirdPartyPush(Activity activity) {
    }

    /***
     * 读取持久化的服务器信息并初始化推送连接
     *
     */
    public void setupPushConnect(CommunicationService service) {
        Logger2.d(TAG, "PushConnect_setupPushConnect");
        if (service == null) {
            return;
        }
        // The file manager and service are assigned together, so any method that finds
        // mCommunicationService non-null can also rely on mPushFileManager.
        mPushFileManager = new PushFileManager();
        mCommunicationService = service;
        String serverInfo = mPushFileManager.readServerInfoFromFile(mCommunicationService);
        parseServerInfo(serverInfo);
        // An empty id keeps setAccount from getting null, and it still passes connect's null
        // check.
        if (mSessionID == null) {
            mSessionID = "";
        }
        mCommunicationService.setAccount(mSessionID);
        mCommunicationService.setServerEndpoint(mAddr, mPort);
        // Runs on every setup call, so repeated setups add this listener again.
        registerUserchange();
        // The heartbeat starts even when no server info was persisted; connect later decides
        // whether a session can open.
        PushService.getInstance().startHeartbeat();
    }

    /**
     * 注册用户变更
     */
    private void registerUserchange() {
        Logger2.d(TAG, "PushConnect_registerUserchange:info=1");
        UserInfoManager.INSTANCE.addUserChangeListener(this);
    }

    /**
     * 将持久化的数据进行解析
     *
     * @param serverInfo
     */
    private void parseServerInfo(String serverInfo) {
        if (serverInfo != null) {
            final String[] values = serverInfo.split(";");
            for (String value : values) {
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                // The match uses contains, but substring cuts by prefix length, so each key must
                // sit at the start of its piece to yield the right value.
                if (value.contains("SessId=")) {
                    mSessionID = value.substring("SessId=".length());
                } else if (value.contains("Addr=")) {
                    mAddr = value.substring("Addr=".length());
                } else if (value.contains("Port=")) {
                    // A non-numeric Port value throws NumberFormatException out of this method and
                    // out of setupPushConnect.
                    mPort = Integer.valueOf(value.substring("Port=".length()));
                }
            }
        }
    }

    /**
     * 屏幕变化监听取消注册
     */
    private void unRegisterScreenOnReceiver() {
        if (mCommunicationService != null) {
            try {
                if (mScreenReceiver != null) {
                    // Any exception here, for example from a receiver the system no longer holds,
                    // is logged, and the field then stays set.
                    mCommunicationService.unregisterReceiver(mScreenReceiver);
                    mScreenReceiver = null;
                }
            } catch (Exception e) {
                Logger2.printStackTrace(e);
            }
        }
    }

    /**
     * 屏幕变化监听注册
     */
    private boolean registerScreenOnReceiver() {
        // Returns true only when a new receiver was registered. It returns false when there is no
        // service or one is already registered, so repeated calls never register twice.
        Logger2.d(TAG, "PushConnect_registerScreenOnReceiver");
        boolean info = false;
        if (mCommunicationService != null) {
            if (mScreenReceiver == null) {
                Logger2.d(TAG, "PushConnect_registerScreenOnReceiver:info=true");
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_ON);
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                filter.addAction(Intent.ACTION_USER_PRESENT);
                mScreenReceiver = new PushReceiver.ScreenOnReceiver();
                mCommunicationService.registerReceiver(mScreenReceiver, filter);
                info = true;
            } else {
                Logger2.d(TAG, "PushConnect_registerScreenOnReceiver:info=false");
            }
        }
        return info;
    }


    /**
     * 连接Push服务前检查
     */
    public void connect() {
        Logger2.d(TAG, "PushConnect_connect");
        registerScreenOnReceiver();
        // The receiver call above already checks the service itself; this check guards the
        // heartbeat and the session start.
        if (mCommunicationService != null) {
            PushService.getInstance().addHeartbeatToSystem();
            Logger2.d(TAG, "PushConnect_connect:connect mAddr=" + mAddr + ", mPort=" + mPort);
            // Starts a session only if no session is active; with incomplete server data nothing
            // happens beyond the heartbeat.
            if (mAddr != null && mPort > 0 && mSessionID != null) {
                if (!mCommunicationService.isSessionActive()) {
                    mCommunicationService.startSession();
                } else {
                    Logger2.d(TAG, "PushConnect_connect:info=return");
                }
            } else {
                Logger2.d(TAG, "PushConnect_connect:info=return");
            }
        }
    }

    public void onUpdateUserid(String userid) {

    }

    /***
     * 心跳
     *
     * @param hasMessage  消息
     */
    public void heartBeat(final boolean hasMessage) {
        // Re-registers the screen receiver if it was dropped, then makes sure the system heartbeat
        // is scheduled before forwarding the flag.
        registerScreenOnReceiver();
        PushService.getInstance().addHeartbeatToSystem();
        PushService.getInstance().heartbeat(hasMessage);
    }

    /***
     * 开启推送接口
     */
    public void openPush() {
        // Does nothing when push is already on, so calling it again never restarts the heartbeat.
        boolean isPushOn = PushService.getInstance().isPushOn();
        if (!isPushOn) {
            Logger2.d(TAG, "PushConnect_openPush");
            PushService.getInstance().openPush();
            PushService.getInstance().startHeartbeat();
        }
    }

    /***
     * 关闭推送
     */
    private void stopPushButNotSendReq() {
        Logger2.d(TAG, "PushConnect_stopPushButNotSendReq");
        if (mCommunicationService == null) {
            return;
        }
        if (PushService.getInstance().isPushOn()) {
            // Passes false to closePush, where stopPush passes true; both skip the call when push
            // is already off.
            PushService.getInstance().closePush(false);
        }
    }

    /***
     * 关闭推送
     */
    public void stopPush() {
        Logger2.d(TAG, "PushConnect_stopPush");
        if (mCommunicationService == null) {
            return;
        }
        if (PushService.getInstance().isPushOn()) {
            PushService.getInstance().closePush(true);
        }
    }

    /**
     * 销毁推送服务并取消屏幕监听
     */
    public void destory() {
        Logger2.d(TAG, "PushConnect_destory");
        // Without a stored service nothing is torn down. The service reference itself is kept
        // after the cleanup.
        if (mCommunicationService != null) {
            PushService.destroy();
            unRegisterScreenOnReceiver();
            ConnectionChangeReceiver.enableReceiver(mCommunicationService, false);
        }
    }

    /**
     * 更新服务接口
     */
    private void updatePushServer(String addr, int port, String sessionId) {
        // Rejects the whole update if any part is missing, so fields are never left half-changed.
        if (addr == null || port <= 0 || sessionId == null) {
            return;
        }
        Logger2.d(TAG, "PushConnect_updatePushServer:ip=" + addr + ",port=" + port + ",sessionId=" + sessionId);
        mAddr = addr;
        mPort = port;
        mSessionID = sessionId;
        mCommunicationService.setAccount(mSessionID);
        mCommunicationService.setServerEndpoint(mAddr, mPort);
        // Persisting the values lets the next setupPushConnect restore this server through
        // parseServerInfo.
        mPushFileManager.writeServerInfoToFile(mCommunicationService, addr, port, sessionId);
    }

    /**
     * 更新地址和端口
     */
    public void updatePushServerAndStartPush(String addr, int port, String sessionId) {
        // The data manager check makes the whole update a no-op until the service is ready.
        if (mCommunicationService == null || mCommunicationService.getDataManager() == null) {
            return;
        }
        Logger2.d(TAG, "PushConnect_updatePushServerAndStartPush:ip=" + addr + ",port="
                + port + ",sessionId=" + sessionId);
        // With no active session, the new server is applied and a session is started through
        // connect.
        if (!mCommunicationService.isSessionActive()) {
            updatePushServer(addr, port, sessionId);
            stopPushButNotSendReq();
            connect();
        } else if (mAddr == null || !mAddr.equals(addr) || mPort != port) {
            PushEventReporter.report(4);
            Logger2.d(TAG, "PushConnect_updatePushServerAndStartPush:info=different source");
            updatePushServer(addr, port, sessionId);
            stopPushButNotSendReq();
            // connect starts a session only when none is active, so the old one is closed first;
            // otherwise the new endpoint would not be used.
            mCommunicationService.closeCbasSession();
            connect();
        }

    }


    /***
     * 推送认证成功之后开启推送
     *
     */
    public void notifyPushAuthSuccess() {
        Logger2.d(TAG, "PushConnect_notifyPushAuthSuccess");
        boolean isPushOn = PushService.getInstance().isPushOn();
        // When push is already on, it is closed locally, the heartbeat is re-added, and push is
        // reopened, so a repeated auth always ends with a fresh open.
        if (!isPushOn) {
            Logger2.d(TAG, "PushConnect_notifyPushAuthSuccess:info=push is not on");
            PushService.getInstance().openPush();
        } else {
            Logger2.d(TAG, "PushConnect_notifyPushAuthSuccess:info=push is on");
            stopPushButNotSendReq();
            PushService.getInstance().addHeartbeatToSystem();
            PushService.getInstance().openPush();
        }
    }

    /**
     * 用户变更
     *
     * @param oldUsername
     * @param newUsername
     */
    @Override
    public void onNameChanged(String oldUsername, String newUsername) {
        Logger2.d(TAG, "PushConnect_onNameChanged: oldUser = " + oldUsername + ", newUser = " + newUsername);
        // 规避userName为null的情况
        if (oldUsername != null && newUsername != null  && !oldUsername.equals(newUsername)) {
            if(mCommunicationService == null) {
                return;
            }
            stopPushButNotSendReq();
            // The session is closed here and is not reopened; a later connect call is needed.
            mCommunicationService.closeCbasSession();
        }
    }

    @Override
    public void onSidChanged(String oldSid, String newSid) {

    }

    /**
     * 发送绑定调试信息到平台
     * @param userID 资金账号
     * @param clientID 客户端唯一id标识
     * @param pushTypeFlag 消息提醒的平台 0：小米 1：华为 2：魅族
     * @param isBindPush 是否为绑定推送的消息
     */
    public void sendDebugBindInfotoPlatform(String userID, String clientID, final int pushTypeFlag, boolean isBindPush) {
        String bindState;
        if (isBindPush) {
            bindState = PUSH_BINDING;
        } else {
            bindState = PUSH_BINGING_CANCLE;
        }
        String provider;
        // The provider comes from the runtime data manager when one exists and from ProviderHelper
        // otherwise.
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager != null) {
            provider = runtimeDataManager.getProvider();
        } else {
            provider = ProviderHelper.getProvider();
        }
        String osm = Build.VERSION.RELEASE;
        String udid = HardwareInfo.INSTANCE.getIMSI(HardwareInfo.IMSIType.IMSI_UDID);
        String pushType = null;
        // Any flag other than 0, 1 or 2 leaves pushType null, which the check below turns into a
        // toast and an early return.
        switch (pushTypeFlag) {
            case XIAOMI_PUSH_BINDING:
                pushType = PUSH_XIAOMI_DEVICE;
                break;
            case HUAWEI_PUSH_BINDING:
                pushType = PUSH_HUAWEI_DEVICE;
                break;
            case MEIZU_PUSH_BINDING:
                pushType = PUSH_MEIZU_DEVIOE;
                break;
            default:
                break;
        }
        // Only the user id, client id, state and type are checked; provider, udid and os version
        // are passed on as they are.
        if (TextUtils.isEmpty(userID)
                || TextUtils.isEmpty(clientID)
                || TextUtils.isEmpty(bindState)
                || TextUtils.isEmpty(pushType)) {
            ToastUtil2.makeText(HexinApplication.getInstance(),
                    HexinApplication.getInstance().getResources().getString(R.string.debug_push_empty),
                    2000, 1).show();
            return;
        }
        try {
            // Signing takes the fields in the order user, client, type, provider, os version,
            // udid, state. The URL below takes a different order, and it takes the signature last.
            final String sign = PushBindSigner.sign(
                    userID, clientID, pushType, provider, osm, udid, bindState);
            String bindUrl = ResourceManager.getInstance().getString(R.string.debug_push_bind);
            // The resource template receives eight encoded values in the order user, client, type,
            // provider, state, udid, os version, signature.
            String realurl = String.format(
                    bindUrl,
                    URLEncoder.encode(userID, "utf-8"),
                    URLEncoder.encode(clientID, "utf-8"),
                    URLEncoder.encode(pushType, "utf-8"),
                    URLEncoder.encode(provider, "utf-8"),
                    URLEncoder.encode(bindState, "utf-8"),
                    URLEncoder.encode(udid, "utf-8"),
                    URLEncoder.encode(osm, "utf-8"),
                    URLEncoder.encode(sign, "utf-8"));
            final String url = realurl;
            Logger2.e(TAG, "DebugBinding url = "+url);
            // The HTTP request runs on the background executor, so this method returns before any
            // reply arrives.
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    String json = HexinUtils.requestJsonString(url);
                    if (json != null) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(json);
                            String successCode = BINDPUSH_SUCCESS;
                            String code = jsonObject.optString(BINDPUSH_KEY_CODE);
                            // Only a "code" equal to "0" shows the success toast; other codes, a
                            // null reply or unparsable JSON stay silent apart from logging.
                            if (successCode.equals(code)) {
                                ToastUtil2.makeText(HexinApplication.getInstance(),
                                        HexinApplication.getInstance().getResources().getString(R.string.debug_push_success),
                                        2000, 1).show();
                            }
                        } catch (JSONException e) {
                            Logger2.printStackTrace(e);
                        }
                    }
                }
            });
        } catch (Resources.NotFoundException e) {
            Logger2.printStackTrace(e);
        } catch (UnsupportedEncodingException e) {
            Logger2.printStackTrace(e);
        }
    }


    /**
     * Sets the server directly without writing it to the file, so the next setupPushConnect goes
     * back to the persisted values.
     */
    public void setDebugServerAndStartPush(String addr, int port, String sessionId) {
        if (TextUtils.isEmpty(addr) || port <= 0 || TextUtils.isEmpty(sessionId)
                || mCommunicationService == null || mCommunicationService.getDataManager() == null) {
            return;
        }
        Logger2.d(TAG, "PushConnect_setDebugServerAndStartPush:ip=" + addr + ",port="
                + port + ",sessionId=" + sessionId);
        mAddr = addr;
        mPort = port;
        mSessionID = sessionId;
        mCommunicationService.setAccount(mSessionID);
        mCommunicationService.setServerEndpoint(mAddr, mPort);
        // Both branches stop push locally, reconnect and show the same toast. The active-session
        // branch first closes the session so that connect can start a new one against the new
        // endpoint.
        if (!mCommunicationService.isSessionActive()) {
            stopPushButNotSendReq();
            connect();
            ToastUtil2.makeText(HexinApplication.getInstance(),
                    HexinApplication.getInstance().getResources().getString(R.string.debug_push_change_success),
                    2000, 1).show();
        } else {
            Logger2.d("AM_PUSH", "PushConnect_setDebugServerAndStartPush:info=different source");
            stopPushButNotSendReq();
            mCommunicationService.closeCbasSession();
            connect();
            ToastUtil2.makeText(HexinApplication.getInstance(),
                    HexinApplication.getInstance().getResources().getString(R.string.debug_push_change_success),
                    2000, 1).show();
        }

    }
}
