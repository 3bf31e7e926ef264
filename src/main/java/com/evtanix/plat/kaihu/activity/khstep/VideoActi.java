/*
 * Runs one video witnessing session in a single Activity. onCreateExtra checks the camera and
 * microphone permissions, reads VideoParams from the intent, and registers this class as the
 * AnyChatCoreSDK event sink. It then picks a camera, connects to the server and starts a 100 ms
 * timer that attaches the local and remote video to their surfaces. Connection then proceeds
 * through callbacks in order: connect, login, enter room, remote user media. On the queue path it
 * goes instead: sdkInit login, queue, service notify, call start. The verdict arrives as a text
 * message or a transparent buffer, such as "SYS:10000". showLoadingPager turns the verdict into
 * the Activity result, and releaseSdk tears the session down. The flags paused, localVideoShown,
 * remoteVideoShown and mediaEnabled are shared between the timer, the lifecycle methods and the
 * callbacks.
 */
package com.evtanix.plat.kaihu.activity.khstep;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltetra.anychat.AnyChatBaseEvent;
import com.soltetra.anychat.AnyChatCameraHelper;
import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.AnyChatTextMsgEvent;
import com.soltetra.anychat.AnyChatTransDataEvent;
import com.soltetra.anychat.AnyChatVideoCallEvent;
import com.soltetra.anychat.ConfigEntity;
import com.soltetra.anychat.ConfigService;
import com.soltetra.anychat.login.AnyChatLoginEvent;
import com.soltetra.anychat.main.AnyChatCallbackEvent;
import com.soltetra.anychat.main.AnyChatInitOpt;
import com.soltetra.anychat.main.AnyChatLinkCloseEvent;
import com.soltetra.anychat.main.AnyChatResult;
import com.soltetra.anychat.main.AnyChatSDK;
import com.evtanix.plat.kaihu.activity.BaseActivity;
import com.evtanix.plat.kaihu.model.Permission;
import com.evtanix.plat.kaihu.model.Qs;
import com.evtanix.plat.kaihu.model.VideoParams;
import com.evtanix.plat.kaihu.view.AutoFitSurfaceView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.R;
import unnamed.EventFilter;
import unnamed.QueueSessionManager;
import unnamed.EnvUtils;
import unnamed.ConfigManager2;
import unnamed.EventReporter;
import unnamed.AppFlags;
import unnamed.Logger;
import unnamed.WindowUtils;
import unnamed.ConfirmDialog;
import unnamed.MessageCenter;
import unnamed.ActivityCallbacks;

/**
 * 视频通讯页
 */
public class VideoActi extends BaseActivity implements AnyChatBaseEvent, AnyChatTextMsgEvent, AnyChatTransDataEvent,
        AnyChatVideoCallEvent, AnyChatLinkCloseEvent, com.soltetra.anychat.video.AnyChatVideoCallEvent, EventFilter, ActivityCallbacks {
    private static final String TAG = "VideoActi";

    /**
     * Milestone log keyed by event name. A LinkedHashMap keeps the position of each key's first
     * put, so a repeated key such as "result" replaces its value but keeps its original place.
     * Values carry the timestamp() suffix.
     */
    Map<String, String> eventLog = new LinkedHashMap<>();
    /**
     * timestamp() shares this formatter and currentDate: it resets the one Date to now before
     * formatting. For example, 14:05:09 becomes "140509".
     */
    DateFormat timeFormat = new SimpleDateFormat("HHmmss");
    Date currentDate = new Date();
    // 用户SDK接口类
    protected AnyChatCoreSDK anyChatSdk;
    protected VideoParams videoParams;
    protected int roomId;
    /**
     * 0 means no remote user has been chosen yet. getRemoteUserId fills this in, and the remote
     * media calls are skipped while it is 0. SDK calls use -1 for the local user.
     */
    protected int remoteUserId = 0;
    private TextView infoTv;
    private TextView midInfoTv;
    private TextView witnessPromptTv;
    private TextView networkPromptTv;
    private AutoFitSurfaceView localSurface;
    private SurfaceView remoteSurface;
    private ImageView witnessIcon;
    private ConfirmDialog unverifiedDialog;
    private ConfirmDialog callDialog;
    private ConfigEntity config;
    /**
     * onPause sets this (except on one device model) and onRestart clears it. setupVideoSurfaces
     * does nothing while it is set.
     */
    private boolean paused = false;
    /**
     * Each shown flag becomes true once setupVideoSurfaces has bound that stream with SetVideoPos.
     * Code resets it to false so that a later timer tick binds the stream again.
     */
    private boolean localVideoShown = false;
    private boolean remoteVideoShown = false;
    /**
     * Debounce for switching cameras. onRightLayoutClick clears it, and messageHandler's what 1
     * message restores it 1000 ms later.
     */
    private boolean iconRefreshAllowed = true;
    /**
     * A daemon Timer that drives setupVideoSurfaces through refreshTask and uiHandler. releaseSdk
     * cancels it and sets it to null, so startTimers cannot schedule on it after a release.
     */
    private Timer uiTimer = new Timer(true);
    private Handler uiHandler;
    private TimerTask refreshTask;
    /**
     * Network-status poller, separate from uiTimer. startRefreshTimer creates it once a remote
     * user is known, and releaseSdk cancels it.
     */
    private Timer refreshTimer;
    /**
     * Records that the remote camera and speaker have been opened, so applyMediaControl opens them
     * once. onPause and releaseSdk clear it, so they are opened again afterwards.
     */
    private boolean mediaEnabled = false;
    /**
     * Makes sure the poor-network tip is shown at most once per Activity instance, even though the
     * poller runs every 2 seconds.
     */
    private boolean networkPoorReported;
    /**
     * requestWithRetry points this at midInfoTv, so queue status text and setMidInfo write to the
     * same view.
     */
    private TextView statusTv;

    @Override
    public void onQueueError(AnyChatResult result) {
        // Reached through the listener that connectToServer installs on QueueSessionManager. It
        // shows the SDK's error message in the status line.
        Logger.info(TAG, "onQueueError = " + result.errMsg);
        statusTv.setText("队列异常：" + result.errMsg);
    }

    @Override
    public void onServiceNotify(com.soltetra.anychat.util.json.JSONObject jsonObject) {
        // Video call events are registered only once the service notifies. onReceiveVideoCallStart
        // can therefore arrive only after this call.
        AnyChatSDK.getInstance().registerVideoCallEvent(this);
        statusTv.setText("正在呼叫坐席请耐心等待......");
        Logger.info(TAG, "onServiceNotify = " + jsonObject);
    }

    @Override
    public void onReceiveVideoCallStart(com.soltetra.anychat.util.json.JSONObject jsonObject) {
        Logger.info(TAG, "onReceiveVideoCallStart = " + jsonObject);
        AnyChatSDK.getInstance().enterRoom(jsonObject.getString("roomId"), null, new AnyChatCallbackEvent() {
            @Override
            public void onCallbackEvent(AnyChatResult anyChatResult, com.soltetra.anychat.util.json.JSONObject jsonObject) {
                Logger.info(TAG, "enterRoom = " + jsonObject);
                // If entering the room succeeds, the core SDK callbacks are pointed back at this
                // Activity, because the queue path never went through the Connect/Login callbacks.
                // Local camera and microphone (-1) are then opened.
                if (anyChatResult.errCode == 0) {
                    anyChatSdk.SetBaseEvent(VideoActi.this);
                    anyChatSdk.SetTextMessageEvent(VideoActi.this);
                    anyChatSdk.SetTransDataEvent(VideoActi.this);
                    statusTv.setText(R.string.kaihu_hx_video_tip);
                    AnyChatCoreSDK.getInstance(null).UserCameraControl(-1, 1);
                    AnyChatCoreSDK.getInstance(null).UserSpeakControl(-1, 1);
                    AnyChatCoreSDK.SetSDKOptionInt(1, 0);
                }
            }
        });
    }

    @Override
    public void onReceiveVideoCallError(com.soltetra.anychat.util.json.JSONObject jsonObject) {

    }

    @Override
    public void onReceiveVideoCallFinish(com.soltetra.anychat.util.json.JSONObject jsonObject) {

    }

    @Override
    public void onReceiveVideoCallRequest(com.soltetra.anychat.util.json.JSONObject jsonObject) {

    }

    @Override
    public void onAreaChanged(com.soltetra.anychat.util.json.JSONObject jsonObject) {
        Logger.info(TAG, "onAreaChanged = " + jsonObject);
    }

    @Override
    public void onProcessChanged(com.soltetra.anychat.util.json.JSONObject jsonObject) {
        Logger.info(TAG, "onProcessChanged = " + jsonObject);
        // optInt returns 0 when "currentPos" is absent. For example, currentPos 3 shows as
        // position 3 in the queue.
        statusTv.setText(String.format("当前排在第%d位,请等待...", jsonObject.optInt("currentPos")));
    }

    private String customerName;
    private String practiceNo;

    @Override
    public void doFilter(int action, int i1, int i2, Object o) {
        // Only MessageCenter action 3085 is handled. Its JSON supplies the name and practice
        // number, and the current mid text is redrawn with them. If the second key is missing,
        // customerName stays set and the exception is logged. unregister runs after the catch, so
        // any later message is ignored either way.
        if (action == 3085) {
            try {
                JSONObject json = (JSONObject) o;
                customerName = json.getString("customerName");
                practiceNo = json.getString("practiceNo");
                if (midInfoTv != null) {
                    setMidInfo(midInfoTv.getText().toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            MessageCenter.getInstance().unregister(this);
        }
    }

    // what 0：隐藏见证提示；what 1：允许再次切换摄像头
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // This handler is bound to the main looper, so the delayed messages change views on
            // the UI thread. requestWithRetry sends what 0 after 3000 ms; onRightLayoutClick sends
            // what 1 after 1000 ms.
            int what = message.what;
            if (what == 0 && witnessPromptTv != null) {
                witnessPromptTv.setVisibility(View.GONE);
            } else if (what == 1) {
                iconRefreshAllowed = true;
            }
        }
    };
    /**
     * Passed to mCameraHelper in initViews. Its preview callback does nothing.
     */
    AnyChatCameraHelper.OnCameraCallback cameraCallback = new AnyChatCameraHelper.OnCameraCallback() {
        @Override
        public void onPreviewSetCallback(int i, int i1) {
        }
    };

    @Override
    public void onHomeKeyPressed() {
        super.onHomeKeyPressed();
        // In hang-up mode, pressing Home ends the session: exitVideo tells the remote side,
        // releases the SDK and records result 3, then the Activity finishes.
        if (EnvUtils.isHangUpMode(this)) {
            exitVideo();
            finish();
        }
    }

    @Override
    public void getCloseReceiver() {
        Qs.H5Config h5Config = ConfigManager2.get(this).getH5Config();
        // A theme color of 0 is treated as unset, and the base class handles it. Any other value
        // tints both the status bar and the title bar.
        if (h5Config != null && h5Config.getThemeColor() != 0) {
            int color = h5Config.getThemeColor();
            WindowUtils.setStatusBarColor(getWindow(), color);
            findViewById(R.id.titleLayout).setBackgroundColor(color);
        } else {
            super.getCloseReceiver();
        }
    }

    @Override
    public void onRightLayoutClick() {
        // Taps are ignored until messageHandler restores the flag. For example, two taps 300 ms
        // apart switch the camera once; a tap 1200 ms after the first switches it again.
        if (witnessIcon != null && iconRefreshAllowed) {
            iconRefreshAllowed = false;
            switchCamera();
            Message message = messageHandler.obtainMessage();
            message.what = 1;
            messageHandler.sendMessageDelayed(message, 1000);
        }
    }

    @Override
    public void onBackAction() {
        // Back does not leave directly: the dialog's exit button records the action, calls
        // exitVideo and then finishes.
        showExitDialog2();
        showMessage("g_click_spjz_btn_videoing_back");
    }

    private void startRefreshTimer() {
        // The null check on refreshTimer keeps repeated getRemoteUserId calls from stacking
        // timers. The task first runs at once, then every 2000 ms. It hops to the UI thread
        // because updateNetworkStatus writes to views.
        if (infoTv != null && refreshTimer == null) {
            refreshTimer = new Timer();
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateNetworkStatus(remoteUserId);
                        }
                    });
                }
            }, 0, 2000);
        }
    }

    private void initInfoView() {
        infoTv = (TextView) findViewById(R.id.video_info_tv);
        // Text from VideoParams.getShowInfo takes priority. Otherwise the existing text is kept,
        // and if it is still empty a default prompt is filled in. OnAnyChatEnterRoomMessage calls
        // this again so that seat info set there is displayed.
        if (videoParams != null && !TextUtils.isEmpty(videoParams.getShowInfo())) {
            Log.d(TAG, "showInfo " + videoParams.getShowInfo());
            infoTv.setText(videoParams.getShowInfo());
        }
        if (TextUtils.isEmpty(infoTv.getText())) {
            infoTv.setText(getString(R.string.kaihu_video_prompt_tv, EnvUtils.getVideoPromptName(this)));
        }
    }

    private void applyMediaControl() {
        if (anyChatSdk != null) {
            // The remote user is opened once per mediaEnabled cycle. Local media is reopened every
            // time. Both shown flags are then cleared so the next timer tick rebinds the surfaces,
            // for example after onRestart.
            if (remoteUserId != 0) {
                if (!mediaEnabled) {
                    mediaEnabled = true;
                    anyChatSdk.UserCameraControl(remoteUserId, 1);
                    anyChatSdk.UserSpeakControl(remoteUserId, 1);
                }
            }
            anyChatSdk.UserCameraControl(-1, 1);
            anyChatSdk.UserSpeakControl(-1, 1);
            remoteVideoShown = false;
            localVideoShown = false;
        }
    }

    /**
     * 摄像头翻转
     */
    private void switchCamera() {
        // Acts only when SDK option 95 reads 3, the same check that openCamera and
        // requestWithRetry make before using mCameraHelper. With a single camera nothing happens.
        if (AnyChatCoreSDK.GetSDKOptionInt(95) == 3) {
            Logger.debug(TAG, "switchCamera");
            if (AnyChatCoreSDK.mCameraHelper.GetCameraNumber() > 1) {
                AnyChatCoreSDK.mCameraHelper.SwitchCamera();
                Logger.debug(TAG, "openCamera > 1");
            }
        }
    }

    private void bindRemoteVideo() {
        // Does nothing until a remote user is known; at onCreateExtra time remoteUserId is still
        // 0. When option 83 is 5, the remote holder is bound here. Otherwise setupVideoSurfaces
        // sets its format and size itself.
        if (anyChatSdk != null && remoteUserId != 0) {
            if (AnyChatCoreSDK.GetSDKOptionInt(83) == 5) {
                int videoId = anyChatSdk.mVideoHelper.bindVideo(remoteSurface.getHolder());
                anyChatSdk.mVideoHelper.SetVideoUser(videoId, remoteUserId);
            }
        }
    }

    private void initParams() {
        String videoParamsString = getCurrentStringExtra("videoParams");
        // An empty VideoParams is built even when the extra is missing or not valid JSON, and
        // initialize runs in every case. roomId may end up 0; it is then taken from the first
        // enter-room callback or from enterRoom2.
        videoParams = new VideoParams();
        if (videoParamsString != null) {
            try {
                videoParams.parseStream(new JSONObject(videoParamsString));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        videoParams.initialize(this);
        roomId = videoParams.getRoomId();
    }

    /**
     * 连接服务器
     */
    private void connectToServer() {
        // 建立网络连接
        if (videoParams.isVideoTypeOne()) {
            // Queue flow: sdkInit logs in, and onLogin sets up the sensor and SDK options, then
            // enters the queue. Later queue and call events update statusTv and lead to
            // onReceiveVideoCallStart entering the room.
            statusTv.setText("正在申请验证......");
            AnyChatInitOpt anyChatInitOpt = new AnyChatInitOpt(videoParams.getUserId(), videoParams.getUserId(), "12345", videoParams.getStreamIp(), videoParams.getStreamPort(), new AnyChatLoginEvent() {
                @Override
                public void onLogin(int userId) {
                    Logger.info(TAG, "登录成功");
                    statusTv.setText("正在进入队列请耐心等待......");
                    AnyChatCoreSDK.getInstance(VideoActi.this).mSensorHelper.InitSensor(VideoActi.this);
                    if (ConfigService.LoadConfig(VideoActi.this).mUseARMv6Lib != 0) {
                        AnyChatCoreSDK.SetSDKOptionInt(17, 1);
                    }
                    AnyChatCoreSDK.SetSDKOptionInt(1, 0);

                    // The listener must be set before enterQueue so that onProcessChanged,
                    // onQueueError and onServiceNotify reach this Activity.
                    QueueSessionManager.getInstance().setListener(VideoActi.this);
                    QueueSessionManager.getInstance().enterQueue(7, null, null, 30, "xx");
                }

                @Override
                public void onDisconnect(AnyChatResult anyChatResult) {
                    Logger.info(TAG, "登录失败" + anyChatResult.errMsg);
                    statusTv.setText("进入队列失败：" + anyChatResult.errMsg);
                }
            });
            AnyChatSDK.getInstance().sdkInit(anyChatInitOpt);
            AnyChatSDK.getInstance().registerLinkCloseEvent(this);
        } else {
            // Direct flow: the outcome of Connect arrives in OnAnyChatConnectMessage, which then
            // logs in with the user name and password from VideoParams.
            String ip = videoParams.getStreamIp();
            int port = videoParams.getStreamPort();
            Logger.debug(TAG, "Connect ip " + ip + " port " + port);
            anyChatSdk.Connect(ip, port);
        }
    }

    private void startTimers() {
        // The timer thread only posts an empty message, and uiHandler runs setupVideoSurfaces on
        // the main thread. Ticks that fire while uiHandler is still null, or after releaseSdk has
        // nulled it, send nothing.
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (this) {
                    if (uiHandler != null) {
                        Message message = new Message();
                        uiHandler.sendMessage(message);
                    }
                }
            }
        };
        // First tick after 1000 ms, then one every 100 ms until releaseSdk cancels uiTimer.
        uiTimer.schedule(refreshTask, 1000, 100);

        // Handler() with no argument binds to the calling thread's looper. onCreateExtra runs on
        // the main thread, so setupVideoSurfaces runs there too.
        uiHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                setupVideoSurfaces();
                super.handleMessage(msg);
            }

        };
    }

    private void openCamera() {
        // A non-zero overlay setting switches the local surface to push buffers before capture
        // starts.
        if (config.mVideoOverlay != 0) {
            localSurface.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        // In camera-helper mode (option 95 is 3), capture index 1 is selected, but only when more
        // than one camera exists. Otherwise the capture device names are listed, and the first one
        // containing "Front" is chosen, provided the list has at least two entries.
        if (AnyChatCoreSDK.GetSDKOptionInt(95) == 3) {
            Logger.debug(TAG, "openCamera");
            if (AnyChatCoreSDK.mCameraHelper.GetCameraNumber() > 1) {
                Logger.debug(TAG, "openCamera > 1");
                AnyChatCoreSDK.mCameraHelper.SelectVideoCapture(1);
            }
        } else {
            String[] arr = anyChatSdk.EnumVideoCapture();

            if (arr != null && arr.length > 1) {
                for (int i = 0; i < arr.length; i++) {
                    String str = arr[i];
                    // 存在前置摄像头则选择前置摄像头
                    if (str.indexOf("Front") >= 0) {
                        anyChatSdk.SelectVideoCapture(str);
                        break;
                    }
                }
            }
        }

    }

    private void releaseSdk() {
        // Each resource is set to null after release, so a second call has little left to do. Many
        // paths call this: dialogs, buffer results, link loss and onDestroy. The timers are
        // stopped first so that no later tick reaches the SDK after it is released.
        if (uiTimer != null) {
            uiTimer.cancel();
            uiTimer = null;
        }

        /**
         * 停止定时器
         */
        synchronized (this) {
            if (uiHandler != null) {
                uiHandler = null;
            }
        }

        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
            // infoTv is hidden only if the poller was running, that is, only once a remote user
            // had been found.
            if (infoTv != null) {
                infoTv.setVisibility(View.GONE);
            }
        }
        if (anyChatSdk != null) {
            Logger.debug(TAG, "anychat release");
            anyChatSdk.mSensorHelper.DestroySensor();
            // 关闭视频和音频
            if (remoteUserId != 0) {
                anyChatSdk.UserCameraControl(remoteUserId, 0);
                anyChatSdk.UserSpeakControl(remoteUserId, 0);
            }
            anyChatSdk.UserCameraControl(-1, 0);
            anyChatSdk.UserSpeakControl(-1, 0);
            anyChatSdk.LeaveRoom(roomId);
            anyChatSdk.SetBaseEvent(null);
            anyChatSdk.SetTextMessageEvent(null);
            anyChatSdk.SetTransDataEvent(null);
            anyChatSdk.Logout();
            anyChatSdk.Release();
            anyChatSdk = null;
            mediaEnabled = false;
        }
    }

    private void setupVideoSurfaces() {
        // On each tick, a stream that is not yet shown is bound once its camera state reads 2 and
        // its width is non-zero. For example, a 640x480 remote stream gets an RGB_565 holder fixed
        // at 640x480 unless option 83 is 5. The stream is then marked shown, so later ticks skip
        // it.
        if (paused) {
            return;
        }
        if (!remoteVideoShown) {
            if (anyChatSdk != null) {
                if (anyChatSdk.GetCameraState(remoteUserId) == 2 &&
                        anyChatSdk.GetUserVideoWidth(remoteUserId) != 0) {
                    SurfaceHolder holder = remoteSurface.getHolder();
                    if (AnyChatCoreSDK.GetSDKOptionInt(83) !=
                            5) {
                        holder.setFormat(PixelFormat.RGB_565);
                        holder.setFixedSize(anyChatSdk.GetUserVideoWidth(remoteUserId), anyChatSdk.GetUserVideoHeight(remoteUserId));
                    }
                    Surface surface = holder.getSurface();
                    anyChatSdk.SetVideoPos(remoteUserId, surface, 0, 0, 0, 0);
                    remoteVideoShown = true;
                }
            }
        }

        if (!localVideoShown) {
            if (anyChatSdk != null) {
                if (anyChatSdk.GetCameraState(-1) == 2 &&
                        anyChatSdk.GetUserVideoWidth(-1) != 0) {
                    SurfaceHolder holder = localSurface.getHolder();
                    if (AnyChatCoreSDK.GetSDKOptionInt(83) !=
                            5) {
                        holder.setFormat(PixelFormat.RGB_565);
                        holder.setFixedSize(anyChatSdk.GetUserVideoWidth(-1), anyChatSdk.GetUserVideoHeight(-1));
                    }

                    Surface surface = holder.getSurface();
                    anyChatSdk.SetVideoPos(-1, surface, 0, 0, 0, 0);
                    localVideoShown = true;
                }
            }
        }
    }

    @Override
    public void onCreateExtra(Bundle savedInstanceState) {
        // The order of steps matters. initParams must come before initViews, because applyConfig
        // reads videoParams. requestWithRetry finds the surfaces and statusTv that
        // bindRemoteVideo, openCamera and connectToServer use. A missing permission finishes the
        // page before the SDK is touched.
        super.onCreateExtra(savedInstanceState);
        MessageCenter.getInstance().register(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.kaihu_page_video);
        if (EnvUtils.isHangUpMode(this)) {
            setLeftText(R.string.kaihu_hang_up);
        }
        setMidText(R.string.kaihu_video_title);
        if (!Permission.CAMERA.isGranted(this)) {
            showToastRes(R.string.kaihu_not_granted_takephoto);
            finish();
            return;
        } else if (!Permission.RECORD_AUDIO.isGranted(this)) {
            showToastRes(R.string.kaihu_not_granted_video_record);
            finish();
            return;
        } else {
            setRightVisibility(View.VISIBLE);
            registerCloseReceiver();
            initParams();
            initViews();
            requestWithRetry();
            bindRemoteVideo();
            openCamera();
            connectToServer();
            startTimers();
            initInfoView();
            // Reports result type "0" as the session start.
            reportEvent("0", "");
        }

    }

    /***
     * 初始化视频相关控件
     */
    protected void requestWithRetry() {
        remoteSurface = (SurfaceView) findViewById(R.id.surface_remote);
        // Keeps the remote view drawn above the local surface, which is in the same layout.
        remoteSurface.setZOrderOnTop(true);

        witnessIcon = (ImageView) findViewById(R.id.rightIv);
        rightText.setVisibility(View.GONE);
        witnessIcon.setVisibility(View.VISIBLE);
        witnessIcon.setImageResource(R.drawable.kaihu_ic_witness_camera);

        witnessPromptTv = findViewById(R.id.video_witness_prompt_tv);
        networkPromptTv = findViewById(R.id.video_witness_prompt_network);
        localSurface = findViewById(R.id.surface_local);
        midInfoTv = findViewById(R.id.midInfo_tv);
        statusTv = midInfoTv;
        if (EnvUtils.isMidInfoScrollable(this)) {
            midInfoTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        // In camera-helper mode, the local surface's holder callbacks drive mCameraHelper, so the
        // preview follows the surface's lifecycle.
        if (AnyChatCoreSDK.GetSDKOptionInt(95) == 3) {
            localSurface.getHolder().addCallback(AnyChatCoreSDK.mCameraHelper);
        }

        Message message = messageHandler.obtainMessage();
        message.what = 0;
        // The witness prompt is hidden 3000 ms after the views are set up.
        messageHandler.sendMessageDelayed(message, 3000);
    }

    /**
     * 注册AnyChat事件回调并初始化SDK
     */
    protected void initViews() {
        anyChatSdk = AnyChatCoreSDK.getInstance(this);
        // The core SDK callbacks are hooked before InitSDK, and InitSDK gets the device API level.
        anyChatSdk.SetBaseEvent(this);
        anyChatSdk.SetTextMessageEvent(this);
        anyChatSdk.SetTransDataEvent(this);
        anyChatSdk.SetVideoCallEvent(this);
        config = ConfigService.LoadConfig(this);
        anyChatSdk.InitSDK(android.os.Build.VERSION.SDK_INT, 0);
        applyConfig(config);
        anyChatSdk.mSensorHelper.InitSensor(this);
        AnyChatCoreSDK.mCameraHelper.SetContext(this);
        AnyChatCoreSDK.mCameraHelper.setCameraCallback(cameraCallback);
        // On this one model, option 98 is set again after applyConfig has set it from config. This
        // override therefore has to stay after applyConfig.
        if (TextUtils.equals(Build.MODEL, "Nexus 6")) {
            AnyChatCoreSDK.SetSDKOptionInt(98, 0);

            anyChatSdk.UserInfoControl(-1, 8,
                    8192, 0, "");
        }
    }

    protected void showVerifiedFlow() {
        // Pass flow: tear down, report "1". Only web-video sessions finish here; others stay on
        // the page.
        releaseSdk();
        reportEvent("1", "verified");
        showMessage("g_spjz_pass");
        if (videoParams.isWebVideo()) {
            finish();
        }
    }

    protected void preloadSampleBitmaps() {
        // Fail flow: tear down and report "-1". With tips enabled a dialog decides when to finish;
        // otherwise finishIfInvalid does.
        releaseSdk();
        reportEvent("-1", "unverified");
        showMessage("g_spjz_fail");
        if (videoParams.isShowTips()) {
            showUnverifiedDialog();
        } else {
            finishIfInvalid();
        }
    }

    /***
     * AnyChat连接服务器回调信息
     */
    @Override
    public void OnAnyChatConnectMessage(boolean connected) {
        Logger.debug(TAG, "OnAnyChatConnectMessage " + connected);
        eventLog.put("OnAnyChatConnectMessage", connected + timestamp());
        // A connected link logs in with the credentials from VideoParams, and the reply arrives in
        // OnAnyChatLoginMessage. A failed link sets result 2, then showInterceptDialog releases
        // the SDK.
        if (connected) {
            // 调用用户登录
            String userName = videoParams.getUserName();
            String loginPwd = videoParams.getLoginPwd();
            Logger.debug(TAG, "Login userName " + userName);
            anyChatSdk.Login(userName, loginPwd);
            showMessage("g_spjz_connect_succ");
        } else {
            showMessage("g_spjz_connect_fail");
            showLoadingPager(2, "ths:10002");
            showInterceptDialog();
        }
    }

    @Override
    public void OnAnyChatEnterRoomMessage(int dwRoomId, int dwErrorCode) {
        eventLog.put("OnAnyChatEnterRoomMessage", (dwErrorCode == 0) + timestamp());
        Logger.debug(TAG, "OnAnyChatEnterRoomMessage dwRoomId " + dwRoomId + " dwErrorCode " + dwErrorCode);
        // With no preset room, the first callback's room is adopted, so its own dwRoomId always
        // matches below.
        if (roomId == 0) {
            roomId = dwRoomId;
        }
        if (dwErrorCode == 0 && dwRoomId == roomId) {
            remoteUserId = getRemoteUserId();
            if (remoteUserId != 0) {
                bindRemoteVideo();
                // If any of the environment switches is set, local camera and microphone are
                // closed and reopened before the remote user is opened.
                if (EnvUtils.resetsLocalMediaOnEnter(this) || EnvUtils.resetsLocalCameraOnEnter(this) || EnvUtils.resetsLocalAudioOnEnter(this) ||
                        EnvUtils.resetsLocalStreamOnEnter(this)) {
                    anyChatSdk.UserCameraControl(-1, 0);
                    anyChatSdk.UserSpeakControl(-1, 0);

                    anyChatSdk.UserCameraControl(-1, 1);
                    anyChatSdk.UserSpeakControl(-1, 1);
                }
                anyChatSdk.UserCameraControl(remoteUserId, 1);
                anyChatSdk.UserSpeakControl(remoteUserId, 1);
                mediaEnabled = true;


                // Seat info goes one of two ways. Either the remote user name is broadcast as
                // MessageCenter 3086, or, for seat info type 1, it is split on "|". For example,
                // "A|B" becomes a name line "A" and a practice-number line "B"; a name with no "|"
                // gives only the name line.
                if (EnvUtils.sendsSeatNameEvent(this)) {
                    if (ConfigManager2.get(this).isShowSeatName()) {
                        MessageCenter.getInstance().sendMessage(3086, 0, 0,
                                anyChatSdk.GetUserName(remoteUserId));
                    }

                } else if (videoParams != null && videoParams.getSeatInfoType() == 1) {
                    String name = anyChatSdk.GetUserName(remoteUserId);
                    if (!TextUtils.isEmpty(name)) {
                        String[] split = name.split("\\|");
                        String info = "";
                        if (split.length > 0) {
                            info = "姓名:" + split[0];
                        }
                        if (split.length > 1) {
                            info += "\n执业编号:" + split[1];
                        }
                        videoParams.setShowInfo(info);
                    }
                }
            }
        }
        // Runs on success and failure alike, so any seat info set above is shown before a failure
        // finishes the page.
        initInfoView();
        if (dwErrorCode == 0) {
            showMessage("g_spjz_room_succ");
            reportEvent("2", "enterRoom");
        } else {
            // A failed room entry records result 2, releases the SDK and closes the page.
            showMessage("g_spjz_room_fail");
            showLoadingPager(2, "ths:10002");
            releaseSdk();
            finish();
        }
    }

    /***
     * 在房间里有用户进入或者离开房间都将产生该消息
     */
    @Override
    public void OnAnyChatUserAtRoomMessage(int dwUserId, boolean bEnter) {
        eventLog.put("OnAnyChatUserAtRoomMessage", bEnter + timestamp());
        Logger.debug(TAG, "OnAnyChatUserAtRoomMessage " + dwUserId + " bEnter " + bEnter);
        // The remote id is resolved lazily on the first room event. After that, only events for
        // that user are acted on.
        if (remoteUserId == 0) {
            remoteUserId = getRemoteUserId();
        }
        if (dwUserId == remoteUserId) {
            if (bEnter) {
                bindRemoteVideo();
                anyChatSdk.UserCameraControl(dwUserId, 1);
                anyChatSdk.UserSpeakControl(dwUserId, 1);
                mediaEnabled = true;
            } else {
                anyChatSdk.UserCameraControl(dwUserId, 0);
                anyChatSdk.UserSpeakControl(dwUserId, 0);
                remoteVideoShown = false;
                showLoadingPager(2, "ths:10003");
                showInterceptDialog();
            }
        }
    }

    @Override
    public void OnAnyChatOnlineUserMessage(int dwUserCount, int dwRoomId) {
        eventLog.put("OnAnyChatOnlineUserMessage", dwUserCount + timestamp());
        Logger.debug(TAG, "OnAnyChatOnlineUserMessage userNum " + dwUserCount + " roomId " + dwRoomId);
        // Any change in the online user count reopens media and forces the surfaces to rebind.
        applyMediaControl();
    }

    @Override
    public void OnAnyChatLinkCloseMessage(int dwErrorCode) {
        eventLog.put("OnAnyChatLinkCloseMessage", String.valueOf((dwErrorCode == 0)));
        Logger.debug(TAG, "OnAnyChatLinkCloseMessage " + dwErrorCode);
        // showInterceptDialog usually releases the SDK first, which sets anyChatSdk to null. That
        // is why the closes below check for null.
        showLoadingPager(2, "ths:10002");
        showInterceptDialog();
        if (remoteVideoShown) {
            if (anyChatSdk != null) {
                anyChatSdk.UserCameraControl(remoteUserId, 0);
                anyChatSdk.UserSpeakControl(remoteUserId, 0);
                remoteVideoShown = false;
            }
        }
        if (localVideoShown) {
            if (anyChatSdk != null) {
                anyChatSdk.UserCameraControl(-1, 0);
                anyChatSdk.UserSpeakControl(-1, 0);
                localVideoShown = false;
            }
        }
        showMessage("g_spjz_service_stop");
    }

    @Override
    public void onLinkCloseStatus(int errorCode, String errorMsg) {
        // Link-close listener for the queue path, registered in connectToServer. It only shows the
        // error code.
        statusTv.setText("网络异常：" + errorCode);
    }

    @Override
    public void OnAnyChatLoginMessage(int dwUserId, int dwErrorCode) {
        eventLog.put("OnAnyChatLoginMessage", (dwErrorCode == 0) + timestamp());
        Logger.debug(TAG, "OnAnyChatLoginMessage dwUserId " + dwUserId + " dwErrorCode " + dwErrorCode);
        if (dwErrorCode == 0) {
            // Type two places an outgoing call to getToId; progress then arrives in
            // OnAnyChatVideoCallEvent. All other types enter the room directly through enterRoom2.
            if (videoParams.isVideoTypeTwo()) {
                anyChatSdk.VideoCallControl(1, videoParams.getToId(), 0, 0, 0, "");
            } else {
                enterRoom2(dwUserId);
            }
        } else {
            showMessage("kh_service_login_failed");
            showLoadingPager(2, "ths:10002");
            showInterceptDialog();
        }
    }

    @Override
    public void OnAnyChatVideoCallEvent(int dwEventType, int dwUserId, int dwErrorCode, int dwFlags, int dwParam, String userStr) {
        Log.i(TAG, "OnAnyChatVideoCallEvent" + dwEventType + " " + dwUserId + " " + dwErrorCode + " " + dwFlags + " " + dwParam + " " + userStr);
        // Event type 3 dismisses the call dialog and enters the room passed in dwParam. Type 2
        // shows a non-cancelable dialog, created once and reused, whose text depends on
        // dwErrorCode. Its hang-up button records result -1 and leaves.
        if (dwEventType == 3) {
            if (callDialog != null && callDialog.isShowing()) {
                callDialog.dismiss();
            }
            roomId = dwParam;
            anyChatSdk.EnterRoom(roomId, "");
        } else if (dwEventType == 2) {
            if (callDialog == null) {
                callDialog = new ConfirmDialog(this, true);
                callDialog.setCancelable(false);
                callDialog.setCanceledOnTouchOutside(false);
                callDialog.setPositiveButton(R.string.kaihu_hang_up, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoadingPager(-1, "SYS:10001");
                        releaseSdk();
                        finish();
                    }
                });
            }
            if (dwErrorCode == 0) {
                callDialog.setMessage(R.string.kaihu_video_calling);
            } else {
                callDialog.setMessage(R.string.kaihu_video_busy);
            }
            if (!callDialog.isShowing()) {
                callDialog.show();
            }
        }
    }

    @Override
    public void OnAnyChatTextMessage(int dwFromUserid, int dwToUserid, boolean bSecret, String message) {
        Logger.debug(TAG, "OnAnyChatTextMessage " + dwFromUserid + " dwToUserid " + dwToUserid + " message " + message);
        // Only the exact strings "verified" and "unverified" decide the outcome. Any other text,
        // after "USR:0:" is stripped, goes to the mid info view.
        if ("verified".equals(message)) {
            eventLog.put("result", "passed" + timestamp());
            showLoadingPager(1, "SYS:10000");
            showVerifiedFlow();
        } else if ("unverified".equals(message)) {
            eventLog.put("result", "unPassed" + timestamp());
            showLoadingPager(-1, "SYS:10001");
            preloadSampleBitmaps();
        } else {
            handleInfoText(message);
        }
    }

    private String timestamp() {
        currentDate.setTime(System.currentTimeMillis());
        // Suffix appended to log values. For example, a connect at 14:05:09 is stored as
        // "true|140509".
        return "|" + timeFormat.format(currentDate);
    }


    @Override
    protected void onUserLeaveHint() {

        super.onUserLeaveHint();
        // Records that the user left the page, for example via Home or Recents.
        eventLog.put("userAction", "userLeave" + timestamp());
    }

    @Override
    public void OnAnyChatTransBuffer(int dwUserid, byte[] lpBuf, int dwLen) {
        // Type four expects GBK-encoded JSON. A "videoCall" command with isAutoMode 1 calls
        // targetUserId, and "messageChat" shows its content. Parse errors are logged and otherwise
        // ignored. Other types go to handleTransBuffer.
        if (videoParams.isVideoTypeFour()) {
            if (lpBuf != null) {
                try {
                    String str = new String(lpBuf, "GBK");
                    JSONObject command = new JSONObject(str);
                    if ("videoCall".equals(command.optString("commandType")) && command.optInt("isAutoMode") == 1) {
                        int targetUserId = command.optInt("targetUserId");
                        anyChatSdk.VideoCallControl(1, targetUserId, 0, 0, 0, "");
                    } else if ("messageChat".equals(command.optString("commandType"))) {
                        String content = command.optString("content");
                        infoTv.setText(content);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            handleTransBuffer(lpBuf, dwLen);
        }
    }

    @Override
    public void OnAnyChatTransBufferEx(int dwUserid, byte[] lpBuf, int dwLen, int wParam, int lParam, int dwTaskId) {
        // The payload is decoded as gbk or utf-8 according to the environment, then optionally
        // URL-decoded, and echoed to infoTv when that flag is on.
        String encoding = EnvUtils.useGbkEncoding(this) ? "gbk" : "utf-8";
        String str = null;
        try {
            str = new String(lpBuf, 0, dwLen, encoding);
            Logger.debug(TAG, "OnAnyChatTransBufferEx: " + str);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        }
        if (EnvUtils.needsUrlDecode(this)) {
            str = URLDecoder.decode(str);
        }
        Logger.debug(TAG, "OnAnyChatTransBufferEx: URLDecoder ： " + str);
        if (AppFlags.isTransEchoEnabled(this)) {
            if (infoTv != null) {
                infoTv.append(str);
            }
        }
        // Outcome dispatch. "SYS:10000" passes. Outside web video, any other string ends the
        // session with result -1. In web video: 10001 runs the fail flow; 10004 replies
        // "SYS:10005" and keeps the session; 10007 to 10010 finish with results 4 to 7; anything
        // else finishes with -1.
        if ("SYS:10000".equals(str)) {
            eventLog.put("result", "passed" + timestamp());
            showLoadingPager(1, "SYS:10000");
            showVerifiedFlow();
        } else if (!videoParams.isWebVideo()) {
            showLoadingPager(-1, str);
            releaseSdk();
            finish();
        } else {
            if ("SYS:10001".equals(str)) {
                showLoadingPager(-1, str);
                preloadSampleBitmaps();
            } else if ("SYS:10004".equals(str)) {
                showLoadingPager(-1, str);
                if (anyChatSdk != null) {
                    anyChatSdk.SendTextMessage(remoteUserId, 0, "SYS:10005");
                }
            } else if ("SYS:10007".equals(str)) {
                showLoadingPager(4, str);
                releaseSdk();
                finish();
            } else if ("SYS:10008".equals(str)) {
                showLoadingPager(5, str);
                releaseSdk();
                finish();
            } else if ("SYS:10009".equals(str)) {
                showLoadingPager(6, str);
                releaseSdk();
                finish();
            } else if ("SYS:10010".equals(str)) {
                showLoadingPager(7, str);
                releaseSdk();
                finish();
            } else {
                showLoadingPager(-1, str);
                releaseSdk();
                finish();
            }
        }
    }

    @Override
    public void OnAnyChatTransFile(int dwUserid, String fileName, String tempFilePath, int dwFileLength, int wParam, int lParam, int dwTaskId) {
    }

    @Override
    public void OnAnyChatSDKFilterData(byte[] buf, int len) {
    }

    private void showInterceptDialog() {
        // Nothing happens if the page is finishing or the dialog is already up, so several
        // failures in a row produce at most one dialog. The SDK is released before the dialog
        // appears.
        if (isFinishing()) {
            return;
        }
        if (unverifiedDialog != null && unverifiedDialog.isShowing()) {
            return;
        }
        releaseSdk();
        // Without tips the page closes at once; with tips, either OK or cancel closes it.
        if (!videoParams.isShowTips()) {
            finish();
            return;
        }
        unverifiedDialog = new ConfirmDialog(this, true);
        unverifiedDialog.setMessage(R.string.kaihu_video_intercept);
        unverifiedDialog.setPositiveButton(R.string.kaihu_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        unverifiedDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                finish();
            }
        });
        unverifiedDialog.show();
    }

    private void updateNetworkStatus(int targetId) {
        if (anyChatSdk == null) {
            return;
        }
        // Both values are SDK state 9 divided by 1000: the first for the local user (-1), the
        // second for targetId. For example, a raw 5000 gives 5.0. The network prompt shows while
        // the first value lies strictly between 0 and 13.
        float packetLossRate = anyChatSdk.QueryUserStateInt(-1, 9) / 1000f;
        float localRate = anyChatSdk.QueryUserStateInt(targetId, 9) / 1000f;
        if (networkPromptTv != null) {
            if (packetLossRate > 0 && packetLossRate < 13) {
                networkPromptTv.setVisibility(View.VISIBLE);
                if (!networkPoorReported) {
                    networkPoorReported = true;
                    showTip("g_spjz_network_poor");
                }
            } else {
                networkPromptTv.setVisibility(View.GONE);
            }
        }
        // In rate mode, infoTv shows both values through the format resource.
        if (EnvUtils.isVideoRateMode(this)) {
            String ss = String.format(getString(R.string.kaihu_video_rate), packetLossRate, localRate);
            infoTv.setText(ss);
        } else if (videoParams != null) {
            videoParams.getSeatInfoType();
        }
    }

    private void showExitDialog2() {
        if (isFinishing()) {
            return;
        }
        // A local dialog, rebuilt on each back press. Only its exit button ends the session.
        ConfirmDialog exitDialog = new ConfirmDialog(this, false);
        exitDialog.setMessage(R.string.kaihu_video_exit);
        exitDialog.setPositiveButton(R.string.kaihu_exit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventLog.put("userAction", "back" + timestamp());
                exitVideo();
                finish();
            }
        });
        exitDialog.show();
    }

    private void exitVideo() {
        if (anyChatSdk != null) {
            // The "SYS:10002" buffer must be sent before releaseSdk, which sets anyChatSdk to
            // null. It goes to every user (-1) in rate mode, otherwise to the remote user.
            byte[] buf = "SYS:10002".getBytes();
            if (EnvUtils.isVideoRateMode(this)) {
                anyChatSdk.TransBuffer(-1, buf, buf.length);
            } else {
                anyChatSdk.TransBuffer(remoteUserId, buf, buf.length);
            }
        }
        // Marks the queue session as quit before teardown, then records result 3.
        QueueSessionManager.getInstance().setQuit(true);
        releaseSdk();
        showLoadingPager(3, "ths:10001");
        showMessage("kh_btn_videoing_back");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoParams != null) {
            videoParams.isWebVideo();
        }
        // Releasing again is harmless after an earlier releaseSdk. Helper contexts are cleared and
        // listeners unregistered so the SDK singletons no longer point at this Activity.
        releaseSdk();
        AnyChatCoreSDK.mCameraHelper.SetContext(null);
        AnyChatCoreSDK.mAudioHelper.SetContext(null);
        MessageCenter.getInstance().unregister(this);
        AnyChatSDK.getInstance().unregisterVideoCallEvent(this);
        AnyChatSDK.getInstance().unregisterLinkCloseEvent(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // On every model except "sm-g9208", media is closed and surface binding is paused.
        // mediaEnabled is cleared regardless, so applyMediaControl reopens the remote user later.
        if (anyChatSdk != null && !"sm-g9208".equalsIgnoreCase(android.os.Build.MODEL)) {
            paused = true;
            if (remoteUserId != 0) {
                anyChatSdk.UserCameraControl(remoteUserId, 0);
                anyChatSdk.UserSpeakControl(remoteUserId, 0);
            }
            anyChatSdk.UserCameraControl(-1, 0);
            anyChatSdk.UserSpeakControl(-1, 0);
        }

        mediaEnabled = false;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Rebinds the remote holder, reopens media and clears the shown flags. Clearing paused
        // last lets the next timer tick rebind both surfaces.
        bindRemoteVideo();
        applyMediaControl();
        paused = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        showMessage("g_page_spjz_sxsp");
    }

    private void setMidInfo(String text) {
        // Empty text is ignored. For example, text T with customerName "A" and practiceNo "N1"
        // becomes "A:T", followed by two newlines and the practice-number line "N1".
        if (midInfoTv != null && !TextUtils.isEmpty(text)) {
            if (!TextUtils.isEmpty(customerName)) {
                text = customerName + ":" + text;
            }
            if (!TextUtils.isEmpty(practiceNo)) {
                text += "\n\n执业编号:" + practiceNo;
            }
            midInfoTv.setText(text);
        }
    }

    private void enterRoom2(int dwUserId) {
        String roomPwd = videoParams.getRoomPwd();
        // A room name takes precedence through EnterRoomEx. Otherwise a roomId of 0 or less falls
        // back to the login user id; for example, roomId 0 with user 1234 enters room 1234.
        if (videoParams.hasRoomName()) {
            String roomName = videoParams.getRoomName();
            anyChatSdk.EnterRoomEx(roomName, roomPwd);
            Logger.debug(TAG, "EnterRoom roomName " + roomName);
        } else {
            if (roomId <= 0) {
                roomId = dwUserId;
            }
            anyChatSdk.EnterRoom(roomId, roomPwd);
            Logger.debug(TAG, "EnterRoom roomId " + roomId);
        }
        showMessage("kh_service_login_succ");
    }

    private int getRemoteUserId() {
        // The remote id from VideoParams wins; otherwise the first online user is taken. A
        // non-zero result starts the network poller. The method returns 0 if nobody is found.
        int userId = videoParams.getRemoteId();
        if (userId == 0) {
            int[] usersId = anyChatSdk.GetOnlineUser();
            if (usersId != null && usersId.length != 0) {
                userId = usersId[0];
                Logger.debug(TAG, "remote userId " + userId);
            }
        }
        if (userId != 0) {
            startRefreshTimer();
        }
        return userId;
    }

    private void handleInfoText(String message) {
        if (!TextUtils.isEmpty(message)) {
            // replace removes every "USR:0:" occurrence. For example, "USR:0:hello" becomes
            // "hello".
            message = message.contains("USR:0:") ? message.replace("USR:0:", "") : message;
            setMidInfo(message);
        }
    }

    private void applyConfig(ConfigEntity config) {
        // Manual video settings apply only in config mode 1. Quality is set only when the bitrate
        // is 0, and option 32 gets four times the frame rate (for example, 15 fps gives 60).
        if (config.mConfigMode == 1) {
            AnyChatCoreSDK.SetSDKOptionInt(30, config.mVideoBitrate);
            if (config.mVideoBitrate == 0) {
                AnyChatCoreSDK.SetSDKOptionInt(31, config.mVideoQuality);
            }
            AnyChatCoreSDK.SetSDKOptionInt(33, config.mVideoFps);
            AnyChatCoreSDK.SetSDKOptionInt(32, config.mVideoFps * 4);
            AnyChatCoreSDK.SetSDKOptionInt(38, config.mResolutionWidth);
            AnyChatCoreSDK.SetSDKOptionInt(39, config.mResolutionHeight);
            AnyChatCoreSDK.SetSDKOptionInt(34, config.mVideoPreset);
        }
        AnyChatCoreSDK.SetSDKOptionInt(35, config.mConfigMode);
        // The P2P option is the inverse of isUnSupportP2P: 0 when it is unsupported, otherwise 1.
        AnyChatCoreSDK.SetSDKOptionInt(40, videoParams.isUnSupportP2P() ? 0 : 1);
        AnyChatCoreSDK.SetSDKOptionInt(92, config.mVideoOverlay);
        AnyChatCoreSDK.SetSDKOptionInt(3, config.mEnableAEC);
        AnyChatCoreSDK.SetSDKOptionInt(18, config.mUseHWCodec);
        AnyChatCoreSDK.SetSDKOptionInt(94, config.mVideoRotateMode);
        AnyChatCoreSDK.SetSDKOptionInt(96, config.mFixColorDeviation);
        AnyChatCoreSDK.SetSDKOptionInt(84, config.mVideoShowGPURender);
        AnyChatCoreSDK.SetSDKOptionInt(98, config.mVideoAutoRotation);
        // The app GUID is set only when VideoParams is ready and the GUID is non-empty.
        if (videoParams != null && videoParams.isReady() && !TextUtils.isEmpty(videoParams.getAppGuid())) {
            Logger.debug(TAG, "setAppGuid " + videoParams.getAppGuid());
            AnyChatCoreSDK.SetSDKOptionString(300, videoParams.getAppGuid());
        }
    }

    public static Intent createIntent(Context c, VideoParams videoParams) {
        Intent intent = new Intent(c, VideoActi.class);
        // initParams parses this extra back as JSON through parseStream. If it does not parse, the
        // page runs with a default VideoParams.
        intent.putExtra("videoParams", videoParams.toString());
        return intent;
    }

    protected void reportEvent(String resultType, String eventResult) {
        EventReporter eventReporter = EventReporter.getInstance(this);
        // Reports resultType together with videoParams.getSecond() through the EventReporter
        // singleton.
        eventReporter.report(null, resultType, videoParams.getSecond());
    }

    protected void showLoadingPager(int result, String rsp) {
        // Only web-video sessions set a result. Each call replaces the previous Intent, so the
        // last call before finish is what the caller receives.
        if (videoParams != null && videoParams.isWebVideo()) {
            Intent data = new Intent();
            data.putExtra("videoResult", result);
            data.putExtra("anychatRsp", rsp);
            setResult(RESULT_OK, data);
        }
    }

    private void showUnverifiedDialog() {
        if (isFinishing()) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(this, true);
        dialog.setMessage(R.string.kaihu_error_unverified);
        // Cancel and OK both go through finishIfInvalid, so the page may stay open after the
        // dialog closes.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                finishIfInvalid();
            }
        });
        dialog.setPositiveButton(R.string.kaihu_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishIfInvalid();
            }
        });
        dialog.show();
    }

    private void finishIfInvalid() {
        // The page finishes for web video, or when the environment does not keep the page after an
        // unverified result; otherwise it stays open.
        if (videoParams.isWebVideo() || !EnvUtils.keepPageOnUnverified(this)) {
            finish();
        }
    }

    private void handleTransBuffer(byte[] lpBuf, int dwLen) {
        String encoding = EnvUtils.useGbkEncoding(this) ? "gbk" : "utf-8";
        String str = null;
        try {
            str = new String(lpBuf, 0, dwLen, encoding);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        }
        // The raw payload is logged. "result" is first set to unPassed and is overwritten with
        // passed only on "SYS:10000".
        eventLog.put("OnAnyChatTransBuffer", str + timestamp());
        Logger.debug(TAG, "OnAnyChatTransBuffer " + str);
        eventLog.put("result", "unPassed" + timestamp());
        // Same outcome dispatch as OnAnyChatTransBufferEx: pass on "SYS:10000", result codes 4 to
        // 7 for 10007 to 10010, a reply for 10004, and -1 otherwise.
        if ("SYS:10000".equals(str)) {
            eventLog.put("result", "passed" + timestamp());
            showLoadingPager(1, "SYS:10000");
            showVerifiedFlow();
        } else if (!videoParams.isWebVideo()) {
            showLoadingPager(-1, str);
            releaseSdk();
            finish();
        } else {
            if ("SYS:10001".equals(str)) {
                showLoadingPager(-1, str);
                preloadSampleBitmaps();
            } else if ("SYS:10004".equals(str)) {
                showLoadingPager(-1, str);
                if (anyChatSdk != null) {
                    anyChatSdk.SendTextMessage(remoteUserId, 0, "SYS:10005");

                }
            } else if ("SYS:10007".equals(str)) {
                showLoadingPager(4, str);
                releaseSdk();
                finish();
            } else if ("SYS:10008".equals(str)) {
                showLoadingPager(5, str);
                releaseSdk();
                finish();
            } else if ("SYS:10009".equals(str)) {
                showLoadingPager(6, str);
                releaseSdk();
                finish();
            } else if ("SYS:10010".equals(str)) {
                showLoadingPager(7, str);
                releaseSdk();
                finish();
            } else {
                showLoadingPager(-1, str);
                releaseSdk();
                finish();
            }
        }
    }

}
