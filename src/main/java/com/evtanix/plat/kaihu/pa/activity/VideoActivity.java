/*
 * Runs a video session for the account-opening flow whose exit dialog this screen shows. It themes
 * the screen from intent extras and starts a SeatQueueTask. When the queue reports a count of
 * zero, it connects, logs in and enters a room through the AnyChatCoreSDK singleton. SDK callbacks
 * on this activity drive the rest: login leads to room entry, and room entry or a user-arrival
 * event picks the remote user and enables their camera and audio. A daemon Timer posts to a
 * main-thread Handler every 100 ms so updateVideoPositions can attach both SurfaceViews once each
 * stream has a size. A verdict text message, a transferred buffer, the remote user leaving, a
 * failed room entry or a user choice ends the session through releaseResources, while resultMap
 * collects timestamped outcomes.
 */
package com.evtanix.plat.kaihu.pa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.soltetra.anychat.AnyChatBaseEvent;
import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.AnyChatTextMsgEvent;
import com.soltetra.anychat.AnyChatTransDataEvent;
import com.soltetra.anychat.ConfigEntity;
import com.soltetra.anychat.ConfigService;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.HttpRequester2;
import unnamed.SeatQueueTask;
import com.evtanix.plat.monitrade.R;
import unnamed.AppLog;

/**
 * Registers itself for all three SDK callback interfaces in initAnyChatSdk; releaseResources
 * unregisters it before logging out and releasing the SDK.
 */
public class VideoActivity extends Activity implements AnyChatBaseEvent,
        AnyChatTextMsgEvent, AnyChatTransDataEvent {
    private static final String TAG = "VideoActivity";

    /**
     * Zero means no remote user is known yet; findRemoteUserId fills it on room entry or on the
     * first user-arrival event, and the remote camera and speak calls in refreshAvControl,
     * bindRemoteVideo and releaseResources are skipped while it is zero.
     */
    protected int remoteUserId = 0;
    /**
     * Copied from videoParams.roomId, which the queue handler leaves at 0, so the first
     * OnAnyChatEnterRoomMessage adopts the room id the SDK reports; releaseResources later leaves
     * this room.
     */
    protected int roomId;

    // 登录的用户ID
    private int loginUserId = 0;

    // 界面是否已停止
    private boolean stopped = false;
    /**
     * Set once updateVideoPositions has attached the local surface, so the 100 ms poll does that
     * work only once; refreshAvControl and the link-close callback reset it to force a fresh
     * attach.
     */
    private boolean localVideoOpened = false;
    /**
     * Same rule for the remote surface; it is also reset when the remote user leaves the room.
     */
    private boolean remoteVideoOpened = false;

    private SurfaceView remoteVideoView;
    private SurfaceView localVideoView;

    /**
     * Null before initAnyChatSdk and after releaseResources; the null checks in onStop,
     * refreshAvControl, updateVideoPositions, onDestroy and the link-close callback turn those
     * paths into no-ops after release.
     */
    private AnyChatCoreSDK anyChat;
    /**
     * Loaded in initAnyChatSdk; openCamera reads mVideoOverlay from it, so the SDK must be
     * initialised before the camera is opened.
     */
    private ConfigEntity config;

    /**
     * Daemon timer, so it does not keep the process alive; releaseResources cancels it and nulls
     * the field, and a cancelled Timer cannot be scheduled again.
     */
    private Timer timer = new Timer(true);
    private TimerTask timerTask;
    /**
     * Created in startTimerAndHandler and read by the timer thread; releaseResources clears its
     * queue and nulls it so later ticks no longer reach updateVideoPositions.
     */
    private Handler handler;

    /**
     * Insertion-ordered record of session events; a repeated event overwrites its key, so the map
     * holds the latest value per event, for example result mapped to passed|143005.
     */
    Map<String, String> resultMap = new LinkedHashMap<>();
    /**
     * Used with the shared date by currentTimestamp; HHmmss yields six digits, such as 143005 for
     * 14:30:05.
     */
    DateFormat timeFormat = new SimpleDateFormat("HHmmss");
    Date date = new Date();

    /**
     * Set when the queue count reaches zero and the connection starts; onlineTime is set on each
     * online-user callback.
     */
    private long startTime = 0l;
    private long onlineTime = 0l;
    /**
     * Built only by MessageHandler when the queue count hits zero; connectAndLogin, enterRoom and
     * findRemoteUserId dereference it, so they must not run before that point.
     */
    private VideoParams videoParams;
    /**
     * Started at the end of onCreate; releaseResources sets its cancelled flag to leave the queue.
     */
    private SeatQueueTask seatQueueTask;

    private TextView queueText;
    private String channelId;
    private String branchNo;
    private String userId;
    private String nickName;
    private String queryString;
    private ImageView loadingImage = null;
    private Button hangupButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception in this block, such as Color.parseColor rejecting a malformed color extra,
        // lands in the catch at the end and skips every later step, including SDK setup and the
        // queue task.
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // 固定屏幕为竖屏显示
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.activity_pakh_video);
            Intent intent = getIntent();
            channelId = intent.getStringExtra("channelId");
            branchNo = intent.getStringExtra("branchNo");
            userId = intent.getStringExtra("userId");

            nickName = intent.getStringExtra("nickName");
            String startColor = intent.getStringExtra("startColor");
            String endColor = intent.getStringExtra("endColor");
            String buttonColor = intent.getStringExtra("btnColor");
            // Runs before the title colors are normalised, so it adds its own # prefix; below API
            // level 21 it changes nothing.
            applyStatusBarColor(startColor);
            AppLog.info(TAG,"##############nickName=" + nickName+"##############");
            try {
                // Encoded so the name can sit inside queryString, where a space becomes a plus,
                // e.g. a b becomes a+b; the other three values are concatenated unencoded.
                nickName = URLEncoder.encode(nickName,"utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Example: channelId c1, branchNo b2, userId u3 and nickName a b give
            // channelId=c1&branchNo=b2&userId=u3&nickName=a+b, which is handed to SeatQueueTask.
            queryString = "channelId=" + channelId
                    + "&branchNo=" + branchNo
                    + "&userId=" + userId
                    + "&nickName=" + nickName;
            TextView tv_title = (TextView) findViewById(R.id.tv_pakh_title);
            // With one color or none, the title gets a solid fill from startColor, falling back to
            // af292e, and a lone endColor is ignored; after this if/else, startColor is always
            // non-empty and starts with #, which the button fallback relies on.
            if (TextUtils.isEmpty(startColor) || TextUtils.isEmpty(endColor)) {
                if (TextUtils.isEmpty(startColor)) {
                    startColor = "af292e";
                }
                if (!startColor.startsWith("#")) {
                    startColor = "#" + startColor;
                }
                // A GradientDrawable background keeps its shape and only its fill changes; any
                // other background is replaced by a plain color.
                if (tv_title.getBackground() instanceof GradientDrawable) {
                    ((GradientDrawable)tv_title.getBackground()).setColor(Color.parseColor(startColor));
                } else {
                    tv_title.setBackgroundColor(Color.parseColor(startColor));
                }
            } else {
                if (!startColor.startsWith("#")) {
                    startColor = "#" + startColor;
                }
                if (!endColor.startsWith("#")) {
                    endColor = "#" + endColor;
                }

                // With both colors given, the title gets a left-to-right two-color gradient, but
                // only for a GradientDrawable background on API level 16 or later; otherwise
                // startColor alone is used.
                Drawable background = tv_title.getBackground();
                if (background instanceof GradientDrawable) {
                    GradientDrawable gradientDrawable = (GradientDrawable) background;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                        gradientDrawable.setColors(new int[]{Color.parseColor(startColor), Color.parseColor(endColor)});
                    } else {
                        AppLog.info(TAG, "系统版本：" + Build.VERSION.SDK_INT);
                        tv_title.setBackgroundColor(Color.parseColor(startColor));
                    }

                } else {
                    tv_title.setBackgroundColor(Color.parseColor(startColor));
                }
            }

            hangupButton = (Button) findViewById(R.id.btn_pakh_hangup);
            hangupButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Releasing before finish tears down the timer, the SDK and the queue;
                    // onDestroy then skips its own release because anyChat is already null.
                    releaseResources();
                    VideoActivity.this.finish();
                }
            });
            if (TextUtils.isEmpty(buttonColor)) {
                // Falls back to the already normalised startColor, so the prefix check below does
                // nothing in that case.
                buttonColor = startColor;

            }
            if (!buttonColor.startsWith("#")) {
                buttonColor = "#" + buttonColor;
            }

            // Same rule as the title: a GradientDrawable keeps its shape and only its fill
            // changes.
            if (hangupButton.getBackground() instanceof GradientDrawable) {
                ((GradientDrawable)hangupButton.getBackground()).setColor(Color.parseColor(buttonColor));
            } else {
                hangupButton.setBackgroundColor(Color.parseColor(buttonColor));
            }

            queueText = (TextView) findViewById(R.id.tv_pakh_queue);
            queueText.setText("正在为您连接坐席...");
            loadingImage = (ImageView) findViewById(R.id.trade_paaccount_loading_iv);
            Animation operatingAnim;
            // The spinner view is optional in the layout; updateVideoPositions hides it once the
            // remote picture first appears.
            if (loadingImage != null) {
                operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
                LinearInterpolator lin = new LinearInterpolator();
                operatingAnim.setInterpolator(lin);
                loadingImage.startAnimation(operatingAnim);
            }
            //初始化AnyChatSDK
            initAnyChatSdk();
            //获取视频控件实例
            initVideoSurfaces();
            //绑定视频
            bindRemoteVideo();
            //打开摄像头
            openCamera();

            // The queue task starts only after the SDK, surfaces and camera are set up, because
            // its count-zero message calls connectAndLogin on anyChat; the bindRemoteVideo call
            // above does nothing yet, since remoteUserId is still 0.
            WeakReference<VideoActivity> mWeakReference = new WeakReference<>(VideoActivity.this);
            MessageHandler messageHandler = new MessageHandler(VideoActivity.this);
            // SeatQueueTask reports back through messageHandler using the what codes 1 to 4
            // handled below.
            seatQueueTask = new SeatQueueTask(mWeakReference.get(), queryString, messageHandler);
            seatQueueTask.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Constructed in onCreate on the main thread, so handleMessage runs there and can update views
     * and start the SDK connection directly; codes 4 and 2 both end in the disconnect dialog, code
     * 3 carries the queue position and, at zero, the room address, and code 1 only logs.
     */
    static class MessageHandler extends Handler {

        private VideoActivity activity;

        public MessageHandler(VideoActivity activity) {
            WeakReference<VideoActivity> reference = new WeakReference<>(activity);
            this.activity = reference.get();
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    // 网络异常，请求失败，退出！！！！！
                    AppLog.info(TAG, "网络异常，请求失败，退出！！！！！");
                    activity.showDisconnectDialog();
                    break;
                case 2:
                    // 没有坐席在线，退出！！！！！
                    AppLog.info(TAG, "没有坐席在线，退出！！！！！");
                    activity.showDisconnectDialog();
                    break;
                case 3:
                    // 排队中，count为0时开始连接
                    Bundle bundle = msg.getData();
                    int queueCount = bundle.getInt("count");
                    AppLog.info(TAG, "MSG_QUEUE！！！！！, count:" + queueCount);
                    // Example: a count of 3 only updates the label to say three customers are
                    // ahead and stops; a count of 0 falls through, builds VideoParams from roomIp,
                    // roomPort and roomName, and starts the connection.
                    if (queueCount != 0) {
                        if (activity.queueText != null) {
                            activity.queueText.setText("您的前面还有" + queueCount + "位客户在等待，请稍后...");
                        }
                        break;
                    }
                    activity.videoParams = new VideoParams();
                    activity.videoParams.ip = bundle.getString("roomIp");
                    activity.videoParams.port = bundle.getInt("roomPort");
                    activity.videoParams.roomName = bundle.getString("roomName");

                    // The login name is derived from the intent's userId, e.g. userId 123 gives
                    // user123; roomPassword is the fixed string 0.
                    activity.videoParams.loginUserName = "user" + activity.userId;
                    activity.videoParams.loginPassword = "<LOGIN_PASSWORD>";
                    activity.videoParams.roomPassword = "0";

                    // roomId and remoteId are not assigned on this fresh object, so roomId becomes
                    // 0 and enterRoom uses the room name whenever roomName is non-empty.
                    activity.roomId = activity.videoParams.roomId;

                    // The logged text comes from VideoParams.toString, which masks the login
                    // password.
                    AppLog.info(TAG, "mVideoParams:" + activity.videoParams.toString());
                    // releaseResources nulls anyChat, so a count-zero message arriving after a
                    // hang-up shows the disconnect dialog instead of connecting.
                    if (activity.anyChat == null) {
                        AppLog.error(TAG, "mAnyChat实例为null，退出！！！！！");
                        activity.showDisconnectDialog();
                        break;
                    }
                    //连接到服务器
                    activity.connectAndLogin();
                    //开启定时器并初始化控制Handler
                    activity.startTimerAndHandler();
                    activity.startTime = System.currentTimeMillis();
                    break;
                case 1:
                    //找到坐席了
                    AppLog.info(TAG, "MSG_SEAT_SUCCESS！！！！！");
                    break;
            }
        }
    }

    @Override
    public void onStop() {
        // Pauses remote and local audio and video while the screen is hidden; stopped makes the
        // 100 ms poll skip surface work, and it is set only while the SDK exists.
        super.onStop();

        AppLog.debug(TAG, "VideoActivity onStop");
        if (anyChat != null) {
            stopped = true;
            anyChat.UserCameraControl(remoteUserId, 0);
            anyChat.UserSpeakControl(remoteUserId, 0);


            // 设置本地视频不上传
            anyChat.UserCameraControl(-1, 0);
            anyChat.UserSpeakControl(-1, 0);
        }

    }

    @Override
    public void onStart() {
        // Also runs right after onCreate, when remoteUserId is 0, so bindRemoteVideo does nothing
        // and refreshAvControl only enables the local side; after a restart it rebinds the remote
        // view and re-enables both sides.
        super.onStart();
        AppLog.debug(TAG, "VideoActivity onStart");
        bindRemoteVideo();
        refreshAvControl();
        // Cleared only after control is restored and the opened flags are reset, so the next poll
        // tick attaches surfaces afresh.
        stopped = false;
    }

    /**
     * Resetting both opened flags makes updateVideoPositions call SetVideoPos again for each side
     * once its camera state and width qualify; this runs on onStart and on every online-user
     * callback.
     */
    private void refreshAvControl() {
        if (anyChat == null) {
            AppLog.warn(TAG,
                    "unexpected for refreshAV, mAnyChat is null");
            return;
        }
        // 对方在房间中
        if (remoteUserId != 0) {
            anyChat.UserCameraControl(remoteUserId, 1);
            anyChat.UserSpeakControl(remoteUserId, 1);
        }

        // 设置本地视频上传
        anyChat.UserCameraControl(-1, 1);
        anyChat.UserSpeakControl(-1, 1);
        remoteVideoOpened = false;
        localVideoOpened = false;
    }

    private void initVideoSurfaces() {
        remoteVideoView = (SurfaceView) this.findViewById(R.id.sv_pakh_video_remote);
        localVideoView = (SurfaceView) this.findViewById(R.id.sv_pakh_video_local);
        // The local view is drawn above the remote view; both holders are transparent, and when
        // SDK option 95 equals 3 the camera helper becomes the local holder's callback, matching
        // the same check in openCamera.
        localVideoView.setZOrderOnTop(true);
        // 背景设为透明
        localVideoView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        remoteVideoView.getHolder().setFormat(PixelFormat.TRANSPARENT);

        if (AnyChatCoreSDK.GetSDKOptionInt(95) == 3) { // 内部GPU video
            // capture
            localVideoView.getHolder().addCallback(AnyChatCoreSDK.mCameraHelper);
        }
    }

    private void bindRemoteVideo() {
        // Acts only once the SDK exists and a remote user is known, and only when option 83 equals
        // 5; the remote holder is bound in the video helper, and the returned index is mapped to
        // remoteUserId.
        if (anyChat != null && remoteUserId != 0) {
            // 根据图像数据回调来处理
            if (AnyChatCoreSDK.GetSDKOptionInt(83) == 5) {
                int index1 = anyChat.mVideoHelper.bindVideo(remoteVideoView
                        .getHolder());
                anyChat.mVideoHelper.SetVideoUser(index1, remoteUserId);
            }
        }
    }

    // 初始化AnyChat SDK对象
    private void initAnyChatSdk() {
        // 获取AnyChatCoreSDK实例
        anyChat = AnyChatCoreSDK.getInstance(this);
        // 设置各种回调接口
        anyChat.SetBaseEvent(this);
        anyChat.SetTextMessageEvent(this);
        anyChat.SetTransDataEvent(this);

        AppLog.info(TAG,
                "initAnyChatSdk, anychat - mainVersin:"
                        + anyChat.GetSDKMainVersion() + ", subVersion:"
                        + anyChat.GetSDKSubVersion() + ", buildTime:"
                        + anyChat.GetSDKBuildTime());

        // The config must be loaded here because applyConfig below and openCamera later both read
        // it.
        config = ConfigService.LoadConfig(this);

        // 初始化SDK
        anyChat.InitSDK(android.os.Build.VERSION.SDK_INT, 0);

        // Runs after InitSDK and writes the stored config into global SDK options.
        applyConfig(config);

        // 初始化陀螺仪
        anyChat.mSensorHelper.InitSensor(getApplicationContext());

        // 设置视频采集
        AnyChatCoreSDK.mCameraHelper.SetContext(this);

        // Nexus 6 机型的特殊设置
        if (android.text.TextUtils.equals(android.os.Build.MODEL, "Nexus 6")) {
            // For this device model, option 98 is forced to 0, overriding the value applyConfig
            // wrote from mVideoAutoRotation just before.
            AnyChatCoreSDK
                    .SetSDKOptionInt(
                            98, 0);
            anyChat.UserInfoControl(-1, 8, 0x2000, 0, "");
        }
    }

    private void connectAndLogin() {
        // Connect and Login are issued back to back; their results come back through
        // OnAnyChatConnectMessage and OnAnyChatLoginMessage, and a successful login leads to
        // enterRoom.
        String ip = this.videoParams.ip;
        int port = this.videoParams.port;
        AppLog.debug(TAG, "Connect ip " + ip + " port " + port);
        anyChat.Connect(ip, port);
        String userName = this.videoParams.loginUserName;
        String loginPwd = this.videoParams.loginPassword;
        AppLog.debug(TAG, "Login userName " + userName);
        anyChat.Login(userName, loginPwd);
    }

    // 启动定时器和Handler
    private void startTimerAndHandler() {
        // 创建定时器
        timerTask = new TimerTask() {
            // Runs on the timer thread and only posts an empty message, so all surface work
            // happens on the handler's thread.
            public void run() {
                // 使用TimerTask和Handler的组合，执行循环操作
                synchronized (this) {
                    if (handler != null) {
                        Message message = new Message();
                        handler.sendMessage(message);
                    }
                }
            }
        };
        // 启动定时器，并且每100ms执行一次
        timer.schedule(timerTask, 1000, 100);
        // 创建Handler
        handler = new Handler() {
            // The Handler is built here, after scheduling, on the thread running MessageHandler,
            // which is the main thread; the 1000 ms first delay normally precedes the first tick,
            // and ticks are skipped while handler is null.
            public void handleMessage(Message message) {
                updateVideoPositions();
                super.handleMessage(message);
            }
        };
    }

    /**
     * 打开摄像头
     */
    private void openCamera() {
        // With overlay mode on, the local holder is switched to push buffers; with mode 0 its type
        // is left unchanged.
        if (config.mVideoOverlay == 0) {

        } else {
            localVideoView.getHolder().setType(
                    SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        // 内部GPU video capture
        if (AnyChatCoreSDK
                .GetSDKOptionInt(95) == 3) {

            AppLog.debug(TAG, "openCamera");

            // 当使用多个摄像头时默认使用前置摄像头
            if (AnyChatCoreSDK.mCameraHelper.GetCameraNumber() > 1) {
                AppLog.debug(TAG, "openCamera > 1");
                // 默认打开前置
                AnyChatCoreSDK.mCameraHelper
                        .SelectVideoCapture(1);
            }
        } else {
            // Otherwise the SDK lists capture device names and, with at least two devices, selects
            // the first name containing Front; if none matches, the default device stays.
            String[] vcArray = anyChat.EnumVideoCapture();
            if (vcArray != null && vcArray.length > 1) {
                for (int i = 0; i < vcArray.length; i++) {
                    String deviceName = vcArray[i];
                    if (deviceName.indexOf("Front") >= 0) {
                        anyChat.SelectVideoCapture(deviceName);
                        break;
                    }
                }
            }
        }

        // Local camera and audio are enabled last, whichever device was chosen.
        anyChat.UserCameraControl(-1, 1);
        anyChat.UserSpeakControl(-1, 1);
    }

    /**
     * Each teardown step checks for null and then nulls its field, so a repeated call skips the
     * timer, handler and SDK work; the queue flag is set and a hangup thread is started on every
     * call.
     */
    private void releaseResources() {
        // 停止定时器
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        synchronized (this) {
            if (handler != null) {
                // Dropping pending messages and nulling handler keeps queued ticks from reaching
                // updateVideoPositions after the SDK is gone.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        }

        if (anyChat != null) {
            AppLog.debug(TAG, "anychat release");
            // 销毁陀螺仪
            anyChat.mSensorHelper.DestroySensor();

            // The remote side is stopped only if one was found; then the room is left, callbacks
            // are unregistered, and logout and release follow in that order before anyChat is
            // nulled.
            if (remoteUserId != 0) {
                anyChat.UserCameraControl(remoteUserId, 0);
                anyChat.UserSpeakControl(remoteUserId, 0);
            }
            // 设置本地视频与声音不上传
            anyChat.UserCameraControl(-1, 0);
            anyChat.UserSpeakControl(-1, 0);

            anyChat.LeaveRoom(roomId);// 离开房间
            anyChat.SetBaseEvent(null);
            anyChat.SetTextMessageEvent(null);
            anyChat.SetTransDataEvent(null);
            anyChat.Logout();
            anyChat.Release();
            anyChat = null;
        }

        //退出队列
        if (seatQueueTask != null) {
            // This only sets the task's flag; the task is neither joined nor interrupted.
            seatQueueTask.cancelled = true;
        }
        // The hangup request runs off the main thread, so finishing does not wait for it.
        new HangupThread().start();
    }

    /**
     * Reads the static SeatQueueTask.hangupUrl when it runs, not when it is created, and only logs
     * the response; nothing is reported back to the activity.
     */
    static class HangupThread extends Thread {

        private HangupThread() {
        }

        @Override
        public void run() {
            super.run();
            String url3 = SeatQueueTask.hangupUrl;
            String hungupResponse = HttpRequester2.request(url3);
            AppLog.info(TAG, "OnHungupThread, url3:" + url3 + ", hungupResponse:" + hungupResponse);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases only if nothing has done so yet, detected by anyChat still being set; the
        // camera and audio helpers are static fields, so their context is cleared to drop the
        // reference to this activity.
        if (anyChat != null) {
            releaseResources();
        }

        AnyChatCoreSDK.mCameraHelper.SetContext(null);
        AnyChatCoreSDK.mAudioHelper.SetContext(null);
    }

    // 更新视频显示位置
    private void updateVideoPositions() {
        // Polled every 100 ms on the main thread: each side is attached once its camera state
        // reads 2 and its video width is non-zero, then its opened flag stops further work, and
        // nothing runs while stopped or after release.
        if (stopped || anyChat == null) {
            return;
        }
        // 对面打开摄像头
        if (!remoteVideoOpened
                && anyChat.GetCameraState(remoteUserId) == 2) {
            // 如果摄像头分辨率的宽度不为0，这里确保Surface被创建
            if (anyChat.GetUserVideoWidth(remoteUserId) != 0) {
                // The queue label and spinner are hidden the first time the remote picture is
                // available.
                if (queueText != null) {
                    queueText.setVisibility(View.GONE);
                }
                if (loadingImage != null) {
                    loadingImage.setVisibility(View.GONE);
                }
                SurfaceHolder holder = remoteVideoView.getHolder();
                // Unless option 83 is 5, the holder is sized to the stream, e.g. a 640x480 remote
                // stream fixes the holder at 640x480 in RGB_565.
                if (AnyChatCoreSDK.GetSDKOptionInt(83) != 5) { // 非回调数据
                    // 设置surfaceview分辨率
                    holder.setFormat(PixelFormat.RGB_565);
                    holder.setFixedSize(anyChat.GetUserVideoWidth(remoteUserId),
                            anyChat.GetUserVideoHeight(remoteUserId));
                }
                Surface surface = holder.getSurface();
                // 设置远端视频位置
                anyChat.SetVideoPos(remoteUserId, surface, 0, 0,
                        0, 0);
                remoteVideoOpened = true;
            }
        }

        // Same rule for the local user, addressed as -1.
        if (!localVideoOpened && anyChat.GetCameraState(-1) == 2) {
            // 这里确保Surface已被创建
            if (anyChat.GetUserVideoWidth(-1) != 0) {
                SurfaceHolder holder = localVideoView.getHolder();
                if (AnyChatCoreSDK.GetSDKOptionInt(83) != 5) { // 非回调数据
                    // 设置surfaceview分辨率
                    holder.setFormat(PixelFormat.RGB_565);
                    holder.setFixedSize(anyChat.GetUserVideoWidth(-1),
                            anyChat.GetUserVideoHeight(-1));
                }
                Surface surface = holder.getSurface();
                // 设置本地视频位置
                anyChat.SetVideoPos(-1, surface, 0, 0, 0, 0);
                localVideoOpened = true;
            }
        }
    }

    private void applyConfig(ConfigEntity config) {
        // In config mode 1 the video settings are pushed one by one; the quality option is written
        // only when the bitrate is 0, and option 32 gets four times the frame rate, e.g. 15 fps
        // gives 60.
        if (config.mConfigMode == 1) {
            AnyChatCoreSDK.SetSDKOptionInt(
                    30,
                    config.mVideoBitrate);
            if (config.mVideoBitrate == 0) {
                AnyChatCoreSDK.SetSDKOptionInt(
                        31,
                        config.mVideoQuality);
            }
            AnyChatCoreSDK.SetSDKOptionInt(
                    33, config.mVideoFps);
            AnyChatCoreSDK.SetSDKOptionInt(
                    32,
                    config.mVideoFps * 4);
            AnyChatCoreSDK
                    .SetSDKOptionInt(
                            38,
                            config.mResolutionWidth);
            AnyChatCoreSDK.SetSDKOptionInt(
                    39,
                    config.mResolutionHeight);
            AnyChatCoreSDK.SetSDKOptionInt(
                    34,
                    config.mVideoPreset);
        }
        // These options are written in every config mode, including the mode value itself.
        AnyChatCoreSDK.SetSDKOptionInt(
                35,
                config.mConfigMode);
        AnyChatCoreSDK.SetSDKOptionInt(
                40, config.mEnableP2P);
        // 本地视频Overlay模式设置
        AnyChatCoreSDK.SetSDKOptionInt(
                92, config.mVideoOverlay);
        // 本地音频回音消除
        AnyChatCoreSDK.SetSDKOptionInt(
                3, config.mEnableAEC);
        //硬件编码
        AnyChatCoreSDK.SetSDKOptionInt(
                18, config.mUseHWCodec);
        // 设置视频数据旋转模式
        AnyChatCoreSDK.SetSDKOptionInt(
                94,
                config.mVideoRotateMode);
        // 视频采集偏色修正
        AnyChatCoreSDK
                .SetSDKOptionInt(
                        96,
                        config.mFixColorDeviation);
        // 启用视频GPU渲染
        AnyChatCoreSDK.SetSDKOptionInt(
                84,
                config.mVideoShowGPURender);
        // 根据重力感应，打开自动旋转开关
        AnyChatCoreSDK.SetSDKOptionInt(
                98,
                config.mVideoAutoRotation);

    }


    @Override
    public void OnAnyChatTextMessage(int dwFromUserid, int dwToUserid,
                                     boolean bSecret, String message) {
        AppLog.debug(TAG, "OnAnyChatTextMessage - dwFromUserid:" + dwFromUserid
                + ", dwToUserid:" + dwToUserid
                + ", message:" + message);
        // Only the exact strings verified and unverified end the session: each records a result
        // such as passed|143005, releases the SDK and finishes, while any other text goes to
        // handleTextMessage.
        if ("verified".equals(message)) {
            // 见证通过
            resultMap.put("result", "passed" + currentTimestamp());
            onVerificationPassed();
            Toast.makeText(this, "见证通过", Toast.LENGTH_SHORT).show();
            finish();
        } else if ("unverified".equals(message)) {
            // 见证不通过
            resultMap.put("result", "unPassed" + currentTimestamp());
            onVerificationRejected();
            Toast.makeText(this, "被驳回", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            handleTextMessage(message);
        }

    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        AppLog.info(TAG, "onUserLeaveHint");
        // Records an entry such as userLeave|143005; the session itself keeps running.
        resultMap.put("userAction", "userLeave" + currentTimestamp());
    }

    /**
     * Reuses one Date and one formatter and returns a pipe followed by HHmmss, so stored values
     * read like passed|143005.
     */
    private String currentTimestamp() {
        date.setTime(System.currentTimeMillis());
        return "|" + timeFormat.format(date);
    }

    private void handleTextMessage(String message) {
        if (!TextUtils.isEmpty(message)
                && message.contains("USR:0:")) {
            message.replace("USR:0:", "");
        }
    }

    /**
     * Both verdicts only release resources here; the caller shows the toast and finishes.
     */
    private void onVerificationPassed() {
        releaseResources();
    }

    private void onVerificationRejected() {
        releaseResources();
    }

    @Override
    public void OnAnyChatConnectMessage(boolean bSuccess) {
        AppLog.debug(TAG, "OnAnyChatConnectMessage " + bSuccess);
        resultMap.put("OnAnyChatConnectMessage", bSuccess + currentTimestamp());
        // A failed connect shows the disconnect dialog; on success nothing happens until the login
        // callback.
        if (!bSuccess) {
            onConnectionLost();
        }
    }

    @Override
    public void OnAnyChatLoginMessage(int dwUserId, int dwErrorCode) {
        // Records true or false from the error code, e.g. false|143005 for any non-zero code.
        resultMap.put("OnAnyChatLoginMessage", (dwErrorCode == 0 ? true : false) + currentTimestamp());
        AppLog.debug(TAG,
                String.format(
                        "OnAnyChatLoginMessage dwUserId=%d dwErrorCode=%d",
                        dwUserId, dwErrorCode));
        // On success the SDK-assigned id is kept and the room is entered; any error code shows the
        // disconnect dialog.
        if (dwErrorCode == 0) {
            loginUserId = dwUserId;
            // 登录成功后进入房间
            enterRoom(dwUserId);
        } else {
            onConnectionLost();
        }
    }

    private void enterRoom(int userId) {
        String roomPwd = videoParams.roomPassword;
        String roomName = videoParams.roomName;
        // A non-empty roomName takes precedence; otherwise the numeric roomId is used, which stays
        // 0 unless a room-entry callback has already set it.
        if (!TextUtils.isEmpty(roomName)) {
            anyChat.EnterRoomEx(roomName, roomPwd);
            AppLog.debug(TAG, "EnterRoom roomName " + roomName + " roomPwd "
                    + roomPwd);
        } else {
            anyChat.EnterRoom(roomId, roomPwd);
            AppLog.debug(TAG, "EnterRoom roomId " + roomId + " roomPwd "
                    + roomPwd);
        }
    }

    @Override
    public void OnAnyChatEnterRoomMessage(int dwRoomId, int dwErrorCode) {
        resultMap.put("OnAnyChatEnterRoomMessage", (dwErrorCode == 0 ? true : false) + currentTimestamp());
        AppLog.debug(TAG, "OnAnyChatEnterRoomMessage dwRoomId " + dwRoomId
                + " dwErrorCode " + dwErrorCode);

        // Example: with roomId 0, a callback carrying dwRoomId 1001 sets roomId to 1001, the match
        // below passes, and releaseResources later leaves room 1001.
        if (this.roomId == 0) {
            this.roomId = dwRoomId;
        }

        if (dwErrorCode == 0 && dwRoomId == this.roomId) {
            remoteUserId = findRemoteUserId();
            // 对方在房间中
            if (remoteUserId != 0) {
                // 绑定远端视频
                bindRemoteVideo();

                // 设置视频与声音的采集
                anyChat.UserCameraControl(remoteUserId, 1);
                anyChat.UserSpeakControl(remoteUserId, 1);
            }
        }

        // Any entry error releases and finishes directly, without the disconnect dialog.
        if (dwErrorCode != 0) {
            releaseResources();
            finish();
        }
    }

    private int findRemoteUserId() {
        // remoteId is 0 as built by the queue handler, so the first id from GetOnlineUser is used;
        // a null or empty list yields 0, and the remote user is looked up again on a later arrival
        // event.
        int remoteId = videoParams.remoteId;
        if (remoteId == 0) {
            int[] userIds = anyChat.GetOnlineUser();
            if (userIds == null || userIds.length == 0) {
                return 0;
            }
            remoteId = userIds[0];
            AppLog.debug(TAG, "remote userId " + remoteId);
        }
        return remoteId;
    }

    @Override
    public void OnAnyChatOnlineUserMessage(int dwUserCount, int dwRoomId) {
        resultMap.put("OnAnyChatOnlineUserMessage", dwUserCount + currentTimestamp());
        // Each online-list report re-enables both sides and resets the opened flags through
        // refreshAvControl.
        onlineTime = System.currentTimeMillis();
        AppLog.debug(TAG, "OnAnyChatOnlineUserMessage userNum "
                + dwUserCount + " roomId " + dwRoomId);
        // 设置本地视频与声音上传
        refreshAvControl();
    }

    @Override
    public void OnAnyChatUserAtRoomMessage(int dwUserId, boolean bEnter) {
        resultMap.put("OnAnyChatUserAtRoomMessage", bEnter + currentTimestamp());
        AppLog.debug(TAG, "OnAnyChatUserAtRoomMessage " + dwUserId
                + " bEnter " + bEnter);
        // Resolved here when room entry found no one, so the first arrival can become the remote
        // user.
        if (remoteUserId == 0) {
            remoteUserId = findRemoteUserId();
        }
        // Events for other users are ignored; if the remote user leaves, their streams are stopped
        // and the session ends without a dialog.
        if (dwUserId == remoteUserId) {
            if (bEnter) {
                // 绑定远端视频
                bindRemoteVideo();

                // 设置视频与声音的采集
                anyChat.UserCameraControl(dwUserId, 1);
                anyChat.UserSpeakControl(dwUserId, 1);
            } else {
                anyChat.UserCameraControl(dwUserId, 0);
                anyChat.UserSpeakControl(dwUserId, 0);
                remoteVideoOpened = false;
                releaseResources();
                finish();
            }
        }
    }

    @Override
    public void OnAnyChatLinkCloseMessage(int dwErrorCode) {
        // Unlike the other entries this one has no timestamp; an error code of 0 records true.
        resultMap.put("OnAnyChatLinkCloseMessage", "" + (dwErrorCode == 0));
        AppLog.debug(TAG, "OnAnyChatLinkCloseMessage " + dwErrorCode);

        // 关闭网络连接，提示用户
        onConnectionLost();

        // The dialog is shown first; the camera and speak calls below run only for sides already
        // attached and only while anyChat is still set.
        if (remoteVideoOpened && anyChat != null) {
            anyChat.UserCameraControl(remoteUserId, 0);
            anyChat.UserSpeakControl(remoteUserId, 0);
            remoteVideoOpened = false;
        }

        if (localVideoOpened && anyChat != null) {
            anyChat.UserCameraControl(-1, 0);
            anyChat.UserSpeakControl(-1, 0);
            localVideoOpened = false;
        }
    }

    private void onConnectionLost() {
        showDisconnectDialog();
    }

    @Override
    public void OnAnyChatTransFile(int dwUserid, String FileName,
                                   String TempFilePath, int dwFileLength, int wParam, int lParam,
                                   int dwTaskId) {
        AppLog.info(TAG, "OnAnyChatTransFile: " +
                "dwUserid:" + dwUserid
                + ", FileName:" + FileName
                + ", TempFilePath:" + TempFilePath
                + ", dwFileLength:" + dwFileLength
                + ", wParam:" + wParam
                + ", lParam:" + lParam
                + ", dwTaskId:" + dwTaskId);
    }

    @Override
    public void OnAnyChatTransBuffer(int dwUserid, byte[] buf, int len) {
        // Decodes the first len bytes with the platform default charset; any such buffer ends the
        // session and returns its text under the result extra with RESULT_CANCELED.
        String transString = new String(buf, 0, len);
        resultMap.put("OnAnyChatTransBuffer", transString + currentTimestamp());
        AppLog.info(TAG, "OnAnyChatTransBuffer: " + transString);
        // 将结果回传给调用方
        Intent intent = new Intent();
        intent.putExtra("result", transString);
        setResult(RESULT_CANCELED, intent);
        releaseResources();
        finish();
    }

    @Override
    public void OnAnyChatTransBufferEx(int dwUserid, byte[] buf, int len,
                                       int wParam, int lParam, int dwTaskId) {
        AppLog.info(TAG, "action - OnAnyChatTransBufferEx");
    }

    @Override
    public void OnAnyChatSDKFilterData(byte[] buf, int len) {
        AppLog.info(TAG, "action - OnAnyChatSDKFilterData");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showExitDialog();
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        // Back is consumed to show the exit dialog; other keys are passed on to the system.
        return true;
    }

    protected void showExitDialog() {

        // The dialog is shown before its content view is set; confirming releases and finishes,
        // while cancelling only dismisses and the session continues.
        View view = LayoutInflater.from(VideoActivity.this).inflate(
                R.layout.pakh_video_dialog_1, null);
        final Dialog dialog = new Dialog(VideoActivity.this, R.style.pakh_video_dialog);
        dialog.show();
        dialog.setContentView(view);

        TextView tv_exit_des = (TextView) view.findViewById(R.id.tv_pakh_dialog_content);

        Button btn_ok = (Button) view.findViewById(R.id.btn_pakh_dialog_ok);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_pakh_dialog_cancel);

        tv_exit_des.setText("您确定要退出开户流程吗？");

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                releaseResources();
                VideoActivity.this.finish();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
    protected void showDisconnectDialog() {

        View view = LayoutInflater.from(VideoActivity.this).inflate(
                R.layout.pakh_video_dialog_2, null);
        final Dialog dialog = new Dialog(VideoActivity.this, R.style.pakh_video_dialog);
        // Nothing is shown once the activity is finishing; the dialog is non-cancelable, so its OK
        // button, which releases and finishes, is the only way to close it.
        if (!isFinishing()) {
            dialog.show();
            dialog.setContentView(view);
            dialog.setCancelable(false);

            TextView tv_exit_des = (TextView) view.findViewById(R.id.tv_pakh_dialog_content);

            Button btn_ok = (Button) view.findViewById(R.id.btn_pakh_dialog_ok);

            tv_exit_des.setText("您的网络中断,请重新连接");

            btn_ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    releaseResources();
                    VideoActivity.this.finish();
                }
            });
        } else {
            AppLog.info(TAG, "VideoActivity is finishing");
        }
    }

    public void applyStatusBarColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        if (!color.startsWith("#")) {
            color = "#" + color;
        }
        // On API level 21 and later, the translucent flag is cleared and system bar backgrounds
        // are enabled so setStatusBarColor applies; earlier levels keep the default bar.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(color));
        } else if (android.os.Build.VERSION.SDK_INT >= 19) {
        }
    }

    /**
     * Filled by MessageHandler from the queue bundle; roomId and remoteId stay 0 there, which
     * makes enterRoom use roomName and findRemoteUserId use the online list.
     */
    public static class VideoParams implements Serializable {
        /**
         * 直播或会话服务器的登入信息参数
         */
        public String ip;

        public int port;

        public String loginUserName;

        public String loginPassword;

        /**
         * 房间号
         */
        public int roomId;

        public String roomName;

        public String roomPassword;

        /**
         * 房间内，远端用户的ID
         */
        public int remoteId;

        @Override
        public String toString() {
            // Masks loginPassword as *** but prints roomPassword as it is.
            return "VideoParams{" +
                    "ip='" + ip + '\'' +
                    ", port=" + port +
                    ", loginUserName='" + loginUserName + '\'' +
                    ", loginPassword='***'" +
                    ", roomId=" + roomId +
                    ", roomName='" + roomName + '\'' +
                    ", roomPassword='" + roomPassword + '\'' +
                    ", remoteId=" + remoteId +
                    '}';
        }
    }
}
