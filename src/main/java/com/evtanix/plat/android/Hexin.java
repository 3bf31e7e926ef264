/*
 * Runs the app's main tabbed screen. onCreate either hands off to the logo activity (scheme
 * intent, restore after being killed, or a privacy check that returns false) or builds the main
 * controller and, once the launch view and any opening ad are done, reaches initAppServices. Other
 * components post numbered messages to MessageHandler, which turns them into toasts, dialogs, tab
 * switches, page jumps, orientation changes or exit. Tip, push and page dialogs wait in
 * messageQueue, and showNextQueued shows them one at a time once nothing else is on screen. The
 * stateFlags bitmask and lifecycleState carry progress between callbacks, and teardown may
 * schedule alarms and kill the process.
 */
package com.evtanix.plat.android;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordabex.ImageModule;
import com.baidu.location.BDLocation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.react.ReactInstanceManager;
import com.mellavex.ALockscreenActivity;
import com.mellavex.ApplinkService;
import com.evtanix.android.component.ad.HxAdManager;
import com.evtanix.android.component.ad.OpeningAdvertising;
import com.evtanix.android.component.pllive.PLAudioService;
import com.evtanix.android.component.stockdiary.StockDiaryInfo;
import com.evtanix.android.radio.player.AudioPlayService;
import com.evtanix.android.service.StandOutService;
import com.evtanix.android.service.push.DealBackShowModel;
import com.evtanix.android.service.push.HuaweiPushBackendOperations;
import com.evtanix.android.service.push.PushConnect;
import com.evtanix.android.service.push.PushJumpHolder;
import com.evtanix.android.service.push.PushService;
import com.evtanix.android.service.push.WXTSController;
import com.evtanix.android.service.push.conditionorder.ConditionOrderShowModel;
import com.evtanix.android.service.update.AppUpgradeService;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.LaunchView;
import com.evtanix.android.weituo.WeituoSingleNetWorkClientManager;
import com.evtanix.android.weituo.apply.model.ApplyStockInfo;
import com.evtanix.app.QuitWeiTuoReceiver;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.bull.BullBundleManager;
import com.evtanix.bull.module.ObjectBridge;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.plugininterface.impl.BullGPRSManager;
import com.evtanix.plugininterface.impl.BullTHSUserManager;
import com.evtanix.plugininterface.impl.BullUserBehaviorSaveInterfaceImpl;
import com.evtanix.plugininterface.impl.PluginShortCutImpl;
import com.evtanix.plugininterface.impl.ShareManager;
import com.evtanix.plugininterface.impl.SpeechRecognizerImpl;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.business.CookieUpdateWebView;
import com.evtanix.plat.kaihu.model.Permission;
import com.evtanix.util.permission.PermissionMgr;
import com.velrezo.modules.PushModule;
import com.ryg.dynamicload.internal.DLIntent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountManager5;
import unnamed.Action2;
import unnamed.ActionExecutor;
import unnamed.ActionRequest;
import unnamed.ActivityEntranceChecker;
import unnamed.AdsDataManager;
import unnamed.AlbumPicker;
import unnamed.AppController;
import unnamed.AppInstallChecker;
import unnamed.ApplyNoticeManager;
import unnamed.AuthErrorService;
import unnamed.AutoApplyStockManager;
import unnamed.BackActionManager;
import unnamed.BackFlags;
import unnamed.BackwashCallback;
import unnamed.BackwashStore;
import unnamed.BasePage;
import unnamed.BundleExtras;
import unnamed.BullCommMsgDeliverer;
import unnamed.CameraPicker;
import unnamed.ComponentContainer;
import unnamed.ConditionOrderUtil;
import unnamed.ConnectionMonitor;
import unnamed.CurveRequestManager;
import unnamed.DataSyncManager;
import unnamed.DefaultPageFactory;
import unnamed.DialogBoxPushProcessor;
import unnamed.DialogFactory;
import unnamed.DialogMessageHandler;
import unnamed.DialogPage;
import unnamed.DraftManager;
import unnamed.DrawableIds;
import unnamed.ExitRecorder;
import unnamed.ExtendedUiManager;
import unnamed.FeedBackCallback;
import unnamed.FeedBackStyle;
import unnamed.FinancialJumpHelper;
import unnamed.FloatMenuItem;
import unnamed.FloatOperationData;
import unnamed.FloatOperationManager;
import unnamed.FloatSwitch;
import unnamed.GotoPageAction;
import unnamed.GuideDialogManager;
import unnamed.GuideUtils;
import unnamed.HandlerChecker;
import unnamed.HexinCallback;
import com.bumptech.glide.Glide;
import unnamed.JsInterfaceManager;
import unnamed.JumpParam;
import unnamed.KaihuBackWeituoHandler;
import unnamed.KeyboardPopup;
import unnamed.KeyboardPopupFactory;
import unnamed.LandscapeFooterHandler;
import unnamed.LaunchAdNotifier;
import unnamed.LaunchReporter;
import unnamed.ListUtils;
import unnamed.LocationHelper;
import unnamed.Logger2;
import unnamed.LoginManager2;
import unnamed.MainController;
import unnamed.MenuEntry;
import unnamed.MessageDispatcher;
import unnamed.NetworkChangeManager;
import unnamed.NetworkStateHelper;
import unnamed.NetworkUtils2;
import unnamed.NotchUtils;
import unnamed.OperationDialog;
import unnamed.OperationDialogInfo;
import unnamed.Page;
import unnamed.PageDialogListener;
import unnamed.PageJumper;
import unnamed.PageLeaveRecorder;
import unnamed.PageManager;
import unnamed.PageResourceMonitor;
import unnamed.PageStateChecker;
import unnamed.PermissionManager;
import unnamed.PhotoSelectionManager;
import unnamed.PluginLauncher;
import unnamed.PrivacyManager;
import unnamed.ProtocolManager;
import unnamed.PushEventRegistry;
import unnamed.PushManager;
import unnamed.QqInstallChecker;
import unnamed.QuickAddDialogHelper;
import unnamed.RadioNotificationHandler;
import unnamed.RadioPlayerManager;
import unnamed.RequestCache;
import unnamed.ResourceCache;
import unnamed.RnWebIds;
import unnamed.Rotate3dAnimation;
import unnamed.RotationManager;
import unnamed.RuntimeDataManager;
import unnamed.RzrqApplyNoticeManager;
import unnamed.SavedFrame;
import unnamed.ScanResultRouter;
import unnamed.ScreenManager;
import unnamed.ScreenSizeUtils;
import unnamed.ScreenUtils;
import unnamed.SearchConfig;
import unnamed.ServerSettingManager;
import unnamed.ServiceRouter;
import unnamed.ServiceStarter;
import unnamed.SharedPrefsHelper;
import unnamed.ShortcutTask;
import unnamed.SkinManager;
import unnamed.SocketErrorNotifier;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.StockJumpParam;
import unnamed.TabClickTracker;
import unnamed.ThemeUtils;
import unnamed.ThreadPool;
import unnamed.ThsLoginInitializer;
import unnamed.ToastUtil2;
import unnamed.TradeTabGuard;
import unnamed.TrafficMonitor;
import unnamed.UiManager;
import unnamed.UiThreadHelper;
import unnamed.UrlUtils;
import unnamed.UserBehaviorRecorder;
import unnamed.TranStatusListener;
import unnamed.UserChangeListener;
import unnamed.UserInfoManager;
import unnamed.VaPluginManager;
import unnamed.VoiceManager;
import unnamed.ZhongweiPage;

public class Hexin extends TabActivity implements MainController.TabCallback, PageDialogListener, UserChangeListener {

    /**
     * Static, so it outlives any one activity instance. initCore replaces it. onResume, the
     * landscape return in onNewIntent and onRestart (when the UI manager is gone) hand it back to
     * AppController.
     */
    public static MainController mainController;
    /**
     * Bitmask of progress flags read with hasStateFlag. It starts at 1 and bit 1 is never cleared
     * here, so isNotDefaultState turns true as soon as any other bit is set. Bits in use: 2 after
     * initAfterLaunch, 4 once exitApp runs (the handler then drops every message), 8 when the
     * timed finish fires, 16 when the screen restarts through the logo activity (killProcessIfIdle
     * then does nothing), 32 right after a return from landscape, and 64 while that return is
     * being settled in handleResumeState.
     */
    private int stateFlags = 1;

    /**
     * Last lifecycle callback reached, mirrored to MiddlewareProxy.setLifeCycle on each change.
     * canShowNextDialog refuses to show anything while it is paused or stopped.
     */
    private LifecycleState lifecycleState = new LifecycleState();

    public interface FirstPageListener {
        void onFirstPageShow();
    }

    /**
     * Told when the launch view hides. Only the launch-view start path calls it; a push or
     * nolaunchview start never does.
     */
    private FirstPageListener firstPageListener;

    /**
     * Main-thread dispatcher for the numbered messages posted through uiHandler, by this class and
     * by the controllers it creates. Each what value maps to one UI action below, and values not
     * listed are ignored.
     */
    class MessageHandler extends Handler {
        /**
         * Kept across messages so that message 13 reuses a dialog that is already showing instead
         * of stacking a second one. Message 14 dismisses it and message 15 cancels it; cancel also
         * fires its cancel listener.
         */
        public ProgressDialog progressDialog = null;

        @Override
        public void handleMessage(Message msg) {
            // Once exitApp has set flag 4, every later message is dropped, including delayed ones
            // still waiting, so nothing runs on a finishing activity.
            if (hasStateFlag(4)) {
                return;
            }
            switch (msg.what) {
                case 2:
                    showToastMessage(msg);
                    break;
                case 3: // 切换Tab
                    handleChangeTab(msg);
                    break;
                case 7:
                    exitApp();
                    break;
                case 8: // 跳转到指定页面请求
                    // msg.obj must hold an ActionRequest. The controller executes it as a page
                    // jump.
                    ActionRequest request = (ActionRequest) msg.obj;
                    mainController.executeAction(request);
                    break;
                case 9:
                    showToast(msg);
                    break;
                case 10:
                    showTipDialog(msg);
                    break;
                case 11:
                    applyOrientation(msg);
                    break;
                case 12:
                    updateCookie(msg);
                    break;
                case 13:
                    // Returns the dialog now on screen, which may be the one already there.
                    // Storing it lets later 14 and 15 messages find it.
                    progressDialog = showProgressDialog(progressDialog, msg);
                    break;
                case 14:
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    break;
                case 15: // 取消进度框
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    break;
                case 17: // 跳转到指定Tab，重新初始化。
                    Bundle data17 = msg.getData();
                    int resetIndex = BundleExtras.getIntValue(data17, "resetTabIndex");
                    mainController.resetTab(resetIndex);
                    break;
                case 23: // 设置屏幕亮度值。
                    applyBrightness();
                    break;
                case 26: // 推送消息
                    // msg.obj holds a boxed int database id. processPushIntent and the landscape
                    // return in onNewIntent both post this message 1 s late, so the page is in
                    // place before the push is opened.
                    int pushDbid = (int) msg.obj;
                    PushService.getInstance().doPushMessage(pushDbid, 0);
                    break;
                case 27:
                    handleUpgrade(msg);
                    break;
                case 28:
                    // Unlike message 27, this path skips the storage check and passes the ad flag
                    // from msg.obj straight to the upgrade service. A failure to start is only
                    // logged.
                    Intent im = new Intent(Hexin.this, AppUpgradeService.class);
                    im.putExtra("ad_flag", (Integer) msg.obj);
                    try {
                        startService(im);
                    } catch (Exception e) {
                        Logger2.logException(e);
                    }
                    break;
                case 29:
                    // Posted 30 minutes after the user leaves (scheduleFinish). Flag 8 then makes
                    // onDestroy treat the finish as a full exit and disconnect communication.
                    // onResume clears flag 8 and removes any pending 29, so a return within that
                    // time cancels it.
                    addStateFlag(8);
                    finish();
                    break;
                case 30:// 显示股友日记的内容
                    StockDiaryInfo diaryInfo = (StockDiaryInfo) msg.obj;
                    // Opens frame 2804 with the diary text as the goto parameter. The float banner
                    // and the operation dialog open their links against the same frame.
                    Action2 action = new ActionRequest(1, 2804);
                    action.setParam(new EQGotoParam(19, diaryInfo.getContent()));
                    MiddlewareProxy.executorAction(action);
                    break;
                case 33:
                    checkOnekeyLogin();
                    break;
                case 34: // 跳转到申购界面
                    ApplyStockInfo applyInfo = (ApplyStockInfo) msg.obj;
                    // Same flow as message 40, but through the ordinary apply-notice manager. The
                    // jump only runs when a notice object is present.
                    JumpParam jumpparam = ApplyNoticeManager.getInstance().buildJumpParam(applyInfo);
                    if (applyInfo != null) {
                        PageJumper.getInstance().jump(jumpparam, applyInfo.getBizType());
                    }
                    break;
                case 35:
                    ApplyStockInfo applyFinishInfo = (ApplyStockInfo) msg.obj;
                    // An arg1 of 1 is reported as applied; any other value is reported as not
                    // applied.
                    boolean isApply = msg.arg1 == 1;
                    if (applyFinishInfo != null) {
                        AutoApplyStockManager.getInstance().reportResult(applyFinishInfo.account, isApply);
                    }
                    break;
                case 36:
                    showTopPushDialog(msg);
                    break;
                case 40: // 融资融券--跳转到申购页面
                    ApplyStockInfo applyInfoRzrq = (ApplyStockInfo) msg.obj;
                    JumpParam jumpRzrq = RzrqApplyNoticeManager.getInstance().buildJumpParam(applyInfoRzrq);
                    if (applyInfoRzrq != null) {
                        PageJumper.getInstance().jump(jumpRzrq, applyInfoRzrq.getBizType());
                    }
                    break;
                case 41:
                    handleDialogMessage(msg);
                    break;
                case 42:
                    VoiceManager.getInstance().handleMessage();
                    break;
                case 43:
                    VaPluginManager.getInstance().broadcast();
                    break;
                case 44:
                    // When RotationManager accepts the request, message 45 follows 3 s later and
                    // restores the orientation chosen by the rotate-screen preference, so a manual
                    // rotation only lasts that long.
                    if (RotationManager.enableRotation(Hexin.this, msg.arg1)) {
                        Message mess = uiHandler.obtainMessage(45);
                        uiHandler.sendMessageDelayed(mess, 3000L);
                    }
                    break;
                case 45:
                    RotationManager.reset();
                    // The rotate-screen preference picks orientation 2; otherwise 1 is used, the
                    // same value onResume and onNewIntent request.
                    if (SharedPrefsHelper.getBoolean("sp_hexin_rotate_screen", "sp_key_rotate_screen", false)) {
                        setRequestedOrientation(2);
                    } else {
                        setRequestedOrientation(1);
                    }
                    break;
                case 46:
                    RotationManager.setMode(0);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Loaded once from out_to_right and reused by every animateViewSwap call; each call replaces
     * its animation listener.
     */
    private TranslateAnimation outAnimation;
    /**
     * A new receiver is created and registered in each onResume for close-system-dialogs
     * broadcasts, and unregistered in onPause.
     */
    private HomeKeyEventBroadCastReceive homeKeyReceiver;

    /**
     * Tab whose menu is active. prepareMenu may return a different index, and
     * onOptionsItemSelected hands this value back to the controller.
     */
    private int tabIndex = 0;
    /**
     * Single slot for the alert dialog shown by push, tip and handler dialogs. A new dialog first
     * dismisses or cancels the old one, and canShowNextDialog waits while it shows.
     */
    private Dialog currentDialog;
    /**
     * Dialog taken from a page through showPageDialog (queue type 3). While it shows, further page
     * dialogs are not queued and the queue waits.
     */
    private Dialog pendingDialog;
    private Handler uiHandler = new MessageHandler();
    private int autoTestFlag = 0;// 自动化工具测试环境开关
    private int logLocalFlag = 0;
    /**
     * Created on first use and set back to null in releaseResources, so every reader null-checks
     * it. Vector's methods are synchronized, so single adds and removes are atomic.
     */
    private Vector<QueuedMessage> messageQueue = null;
    /**
     * Portrait frame to go back to after landscape. onNewIntent sets it and handleResumeState
     * consumes it; onPause drops it once the current page shows another frame.
     */
    private SavedFrame savedFrame;

    /**
     * The one KeyboardPopup on screen. showFloatingDialog replaces it only as far as canReplace
     * allows, and canShowNextDialog holds the queue while a popup that cannot be replaced is
     * tracked.
     */
    private KeyboardPopup floatingDialogHolder;
    /**
     * Wall-clock time of the last pause. reloadAdsIfStale compares it with the resume time, and
     * onResume resets it to 0 afterwards.
     */
    private long pauseTime = 0L;
    /**
     * Time of the previous resume seen by shouldHandleResume. It is used to skip a second resume
     * that comes within 1.5 s of a landscape return.
     */
    private long resumeTime = 0L;
    /**
     * Receives activity results only for request code 2.
     */
    private HexinCallback activityResultListener = null;

    /**
     * Both receivers are registered in registerSystemReceivers and unregistered in
     * releaseResources; they stay null if start-up stopped early.
     */
    private BetteryLowReceiver batteryReceiver;
    private QuitWeiTuoReceiver quitReceiver;

    private AudioServiceConnection audioConnection;
    private JsInterfaceManager.AudioBinder audioBinder;

    /**
     * Set to true on each early return from onCreate (hand-off to the logo activity, or a privacy
     * check that returned false), and to false once full start-up begins.
     */
    private boolean restartFlag = false; // 该Activity销毁时，不释放资源。
    /**
     * Set when PLAudioService connects. unbindAudio only unbinds while it is true and clears it
     * first, so a second call does nothing.
     */
    public boolean serviceBound = false;

    private LaunchView launchLayout;
    private ReactNativeReceive reactNativeReceiver;
    /**
     * False only while an opening ad plays. The dialog queue, the float banner, the first-page
     * dialog and the feedback delay all wait for the hide listener to set it back to true.
     */
    private boolean launchViewDone = true;

    /**
     * Posted 1 s after start when no ad shows, and posted again to run at once when the ad reports
     * it has closed. Removing it before each post keeps only one copy pending.
     */
    private Runnable launchDismissTask = new Runnable() {
        @Override
        public void run() {
            launchLayout.dismissLaunchView();
        }
    };

    /**
     * Flipped by every slideFloatTo call that runs. The icon click slides to slideDistance when it
     * is true and to 0 when it is false.
     */
    private boolean sideBarOpened = false;
    private AnimationDrawable loadingAnimation;

    /**
     * Set 1 s after the banner's first layout. Until then, showFloat and hideFloat only record
     * bannerVisible.
     */
    private boolean bannerReady = false;
    private boolean bannerVisible = true;
    private int containerWidth = 0;
    private int buttonWidth = 0;
    /**
     * How far the icon row moves when it slides: container width minus icon width minus a 13 dp
     * margin, worked out in setupFloatAnimation.
     */
    private int slideDistance = 0;
    /**
     * Side the banner starts on, taken from the latest float data load.
     */
    boolean floatAtLeft = true;
    private ArgbEvaluator argbEvaluator;
    /**
     * Scroll distance (180 dp, set in applyStatusBar) over which a transparent title bar fades
     * into the theme color.
     */
    private int scrollThreshold;
    /**
     * Whether the current page asks for a transparent title bar. It is set through the
     * title-transparent listener.
     */
    private boolean transparentTitleBar;
    /**
     * Last color applied while scrolling. applyTitleLayout reuses it, so the bar keeps its faded
     * tint when the layout switches back.
     */
    private int titleBarColor = -1;
    /**
     * Cleared while the dark skin is active, so applyTitleLayout keeps content below the opaque
     * title bar.
     */
    private boolean titleTransparentAllowed = true;

    /**
     * Dialog width and height are the design size capped by a share of the screen: width is
     * min(320 dp, 85% of screen width) and height is min(400 dp, 60% of screen height). E.g. on a
     * 1080×1920 px screen at 3× density, 960 px exceeds 918 px, so the width is 918; 1200 px
     * exceeds 1152 px, so the height is 1152.
     */
    private int maxDialogWidth = (int) (ScreenUtils.getScreenWidth(HexinApplication.getInstance()) * 0.85f);
    private int defaultDialogWidth = HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_320);
    private int maxDialogHeight = (int) (ScreenUtils.getScreenHeight(HexinApplication.getInstance()) * 0.6f);
    private int defaultDialogHeight = HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_400);

    /**
     * Armed by initContent and cleared once the first-page dialog check has run, so that check
     * runs at most once per activity.
     */
    private boolean moniDialogPending = false;
    /**
     * Makes recordLoginType report only on this instance's first resume.
     */
    private boolean firstRunCheck = true;

    /**
     * The start path forks three ways. It relays to the logo activity, or it stops on the privacy
     * check, or it fully initialises. A full start then either shows the launch view or, for push
     * and nolaunchview intents, initialises services at once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger2.info("Hexin", "HEXIN onCreate() : " + HexinUtils.buildIntentInfo(this.getIntent()));
        if (savedInstanceState != null) {
            Intent savedInstanceIn = new Intent();
            savedInstanceIn.putExtras(savedInstanceState);
            Logger2.info("Hexin", "HEXIN onCreate() savedInstanceState : " + HexinUtils.buildIntentInfo(savedInstanceIn));
        }

        // Runs before super.onCreate because requestWindowFeature has to come before any content
        // view is set.
        initWindow();
        super.onCreate(savedInstanceState);
        NotchUtils.setNotchFlag(getWindow(), 1);
        MiddlewareProxy.statusTranslucent(this);
        MiddlewareProxy.setFakeStatusBarTranslucent(this);

        // 初始化包含逻辑：跳转到其他页面
        if (handleRestore(savedInstanceState)) {
            // This instance only relays: goToLogo has already started the logo activity and
            // finished this one. restartFlag stops onDestroy from releasing services this instance
            // never started.
            restartFlag = true;
            return;
        }

        // When checkPrivacy returns false, start-up stops here. The onReady runnable it was given
        // can later restart through the logo activity.
        if (!checkLaunch()) {
            restartFlag = true;
            return;
        }

        restartFlag = false;

        initCore();
        initAdSize();
        // The start count goes up before any launch work, so isFirstLaunch (count 0 or 1) holds on
        // the very first start, and the feedback dialog waits for more than 20 starts.
        SharedPrefsHelper.putInt(Hexin.this, "sp_firstpage", "sp_key_app_start_count", (getStartCount()) + 1);
        // Push and nolaunchview starts skip the launch view and ad. They set up services and the
        // status bar at once, the work the hide listener does otherwise.
        if (getIntent().getBooleanExtra("nolaunchview", false) || isPushIntent(getIntent())) {
            Logger2.debug("Hexin", "isSchemeJumpHexin and Jump To AndroidLogoActivity");
            initAppServices();
            applyTranslucentStatus();
            applyStatusBar();
        } else {
            showLaunchView();
        }
    }

    /**
     * Picks the ad image size from the screen shape minus a 114 dp bottom band, and stores 1920
     * when the height-to-width ratio is nearer 1.78 than 1.46. E.g. 1080×2340 px at 3×:
     * (2340−342)/1080 ≈ 1.85, nearer 1.78, so 1920 is stored. Nothing is written otherwise, so any
     * earlier value stays.
     */
    private void initAdSize() {
        int buttomHeight = getResources().getDimensionPixelOffset(R.dimen.dp_114);
        int width = ScreenSizeUtils.getScreenWidth(this);
        float ratio = (float) (ScreenSizeUtils.getScreenHeight(this) - buttomHeight) / width;
        if (Math.abs(ratio - 1.78F) < Math.abs(ratio - 1.46F)) {
            SharedPrefsHelper.putInt(this, "sp_key_ads", "ads_size", 1920);
        }
    }

    /**
     * A push start carries ACCESS set to PUSH and a PUSH_ID of 0 or more. A missing id reads as
     * -1, so an ordinary launch does not count as push.
     */
    private boolean isPushIntent(Intent intent) {
        boolean isPush = false;
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if ("PUSH".equals(BundleExtras.getString(bundle, "ACCESS"))
                    && BundleExtras.getInt(bundle, "PUSH_ID", -1) >= 0) {
                isPush = true;
            }
        }
        return isPush;
    }

    private void initWindow() {
        GuideUtils.init(this);
        setDisplayFlag(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 设置全屏模式
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        applySystemTheme();

        HexinUtils.initMetrics(this);

        // 在初始化时关闭语音
        VoiceManager.getInstance().setEnabled(false);

        // 设置背景绘制颜色为透明
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Clears an upgrade alarm that an earlier exit may have left behind; scheduleAlarms sets
        // one 10 s after teardown. The shared request code in getUpgradePendingIntent lets this
        // cancel match it.
        cancelUpgradeAlarm(this);
    }

    /**
     * 是否跳转到Logo页面
     */
    private boolean handleRestore(Bundle savedInstanceState) {
        boolean handled = false;
        // A URI with a scheme and a scheme-specific part, or a restore with killed=true
        // (onSaveInstanceState always writes it), goes to the logo activity. Flag 16 then stops
        // killProcessIfIdle from ending the process on the way out.
        if (isSchemeJump(getIntent())) {
            Logger2.debug("Hexin", "isSchemeJumpHexin and Jump To AndroidLogoActivity");
            addStateFlag(16);
            goToLogo(getIntent());
            handled = true;
        } else {
            if (wasKilled(savedInstanceState)) {
                Logger2.debug("Hexin", "hexinActivity is killed");
                addStateFlag(16);
                goToLogo(getIntent());
                handled = true;
            }
        }
        return handled;
    }

    private boolean checkLaunch() {
        Runnable onReady = new Runnable() {
            @Override
            public void run() {
                Hexin.this.goToLogo(Hexin.this.getIntent());
            }
        };

        return PushManager.getInstance().checkPrivacy(Hexin.this, onReady);
    }

    /**
     * Builds the controller around uiHandler and hands it to AppController before init and
     * communication start. It then prepares the controller and registers the default page factory.
     */
    private void initCore() {
        mainController = new MainController(this, uiHandler);

        AppController.getInstance().setMainController(mainController);
        AppController.getInstance().init();
        AppController.getInstance().startCommunication();

        CurveRequestManager.getInstance().init();

        mainController.prepare();

        mainController.addPageFactory(new DefaultPageFactory());
    }

    /**
     * With an opening ad, initialisation waits for the ad view's first draw. Without one, services
     * start now and the launch view is dismissed after 1 s. Either way the hide listener completes
     * start-up, so afterLaunchReady and the first-page dialog run only after the launch view is
     * gone.
     */
    private void showLaunchView() {
        launchLayout = findViewById(R.id.launch_layout);
        launchLayout.setVisibility(View.VISIBLE);
        launchLayout.setLaunchViewHideListener(new LaunchView.HideListener() {
            @Override
            public void onHide(boolean isAdDisplayed) {
                applyTranslucentStatus();
                if (firstPageListener != null) {
                    firstPageListener.onFirstPageShow();
                }
                launchViewDone = true;
                // showLaunchAd also handles a scheme jump from another app, so that jump waits
                // until the launch view has hidden.
                showLaunchAd(isAdDisplayed);
                afterLaunchReady();
            }
        });

        // An ad closed early removes the 1 s timer and runs the dismiss task at once.
        LaunchAdNotifier.setListener(new LaunchAdNotifier.Listener() {
            @Override
            public void onAdClosed() {
                UiThreadHelper.removeCallbacks(launchDismissTask);
                UiThreadHelper.post(launchDismissTask);
            }
        });

        if (launchLayout.isOpenAdShowed()) {
            showAdLaunch();
        } else {
            initAppServices();
            UiThreadHelper.postDelayed(launchDismissTask, 1000L);
        }
    }

    /**
     * launchViewDone goes false so dialogs and the float banner hold back while the ad shows.
     * Heavy initialisation is deferred 50 ms past the first draw, so the ad frame appears first,
     * and the countdown only starts once services are up.
     */
    private void showAdLaunch() {
        launchLayout.showAd();
        launchViewDone = false;
        launchLayout.setLaunchViewFirstDrawListener(new LaunchView.FirstDrawListener() {
            @Override
            public void onFirstDraw() {
                UiThreadHelper.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initAppServices();
                        launchLayout.startCountDown();
                    }
                }, 50L);
            }
        });
    }

    public boolean isLaunchViewDone() {
        return launchViewDone;
    }

    /**
     * A forced default theme also writes 0 as the saved choice, so later starts keep the default
     * theme even once the force is lifted.
     */
    private void applySystemTheme() {
        if (AdsDataManager.getInstance().forceDefaultTheme) {
            ThemeUtils.setTheme(0);
            SharedPrefsHelper.putInt(getApplicationContext(), "_sp_system_theme", "system_theme", 0);
        } else {
            int theme = SharedPrefsHelper.getInt(this, "_sp_system_theme", "system_theme", 0);
            ThemeUtils.setTheme(theme);
        }
    }

    /**
     * Runs on a background thread started from initDeferred, so server settings and push setup
     * stay off the main thread.
     */
    private void initAfterPolicy() {
        ServerSettingManager.getInstance().init();
        initPrivacyAgreed();
        SearchConfig.init();
    }

    /**
     * 在用户同意了隐私政策之后
     */
    private void initPrivacyAgreed() {
        // Push, the push status report and account login set up only after the privacy policy is
        // agreed. Otherwise this returns, and nothing here retries it.
        if (!PrivacyManager.Companion.isAgreed()) {
            Logger2.info("Hexin", "HexininitAfterPrivacyPolicyAgreed(): return cause not agree privacy policy.");
            return;
        }
        PushManager.getInstance().initPush(this);
        HuaweiPushBackendOperations.sendHuaweiPushStatusStart();

        // 同花顺UMC账号初始化
        if (ServiceRouter.getService(ThsLoginInitializer.class, "ths_login_initialize") != null) {
            ((ThsLoginInitializer) ServiceRouter.getService(ThsLoginInitializer.class, "ths_login_initialize"))
                    .initUMCLogin();
        }
    }

    /**
     * Every gain of window focus re-checks download backwash, but handleBackwash only acts on the
     * first launch.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            handleBackwash();
        }
    }

    /**
     * Second stage of start-up, called from initAppServices after the views exist. It ends by
     * starting initAfterPolicy on a worker thread.
     */
    private void initDeferred() {
        registerUserListeners();
        scheduleFeedbackDialog();
        registerBullObjects();
        checkOnekeyLogin();
        launchPlugin(getIntent());
        registerReactNativeReceiver();
        VoiceManager.getInstance().init(this);
        PageResourceMonitor.register();
        if (GuideUtils.isGuideShowing()) {
            GuideDialogManager.getInstance().show();
        }

        new ShortcutTask().execute();
        new LaunchReporter().report();
        checkVerifyPhone();

        ThreadPool.runOnBackground(new Runnable() {
            @Override
            public void run() {
                initAfterPolicy();
            }
        });
        noopHook();
    }

    /**
     * Shows the banner only once its layout has settled and the launch view is gone. The float
     * switch can still keep it hidden.
     */
    private void updateFloatVisibility() {
        if (bannerReady && launchViewDone) {
            suspendOperationFrame.setVisibility(FloatSwitch.getInstance().isHidden() ? View.GONE : View.VISIBLE);
        }
    }

    private void loadFloatBanner() {
        // floatAtLeft is updated before the UI post, so setupFloatAnimation reads the new side.
        // Visibility and views change inside runOnUiThread.
        FloatOperationManager.getInstance().setCallback(new FloatOperationManager.FloatDataCallback() {
            @Override
            public void onFloatDataLoaded(final List<FloatOperationData.Item> items, boolean left) {
                floatAtLeft = left;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (FloatSwitch.getInstance().isHidden()) {
                            suspendOperationFrame.setVisibility(View.GONE);
                        } else {
                            showFloatItems(items);
                        }
                    }
                });
            }
        });
    }

    /**
     * The first item fills the main image. Up to three more items (count 0, 1 and 2 pass the
     * check) become small views in the second row. E.g. with 6 items, items 1 to 3 are added and
     * items 4 and 5 are dropped. The frame stays INVISIBLE until setupFloatAnimation has measured
     * it. Empty data hides the frame and stops the loading animation.
     */
    public void showFloatItems(final List<FloatOperationData.Item> items) {
        int count = 0;
        if (items == null || items.size() == 0) {
            suspendOperationFrame.setVisibility(View.GONE);
            if (loadingAnimation != null && loadingAnimation.isRunning()) {
                loadingAnimation.stop();
            }
            return;
        }
        suspendOperationFrame.setVisibility(View.INVISIBLE);
        final FloatOperationData.Item item = items.get(0);
        loadFloatImage(suspendOperationFirstImage, item.imageUrl);

        // Old second-row views are removed so repeated loads do not pile up.
        suspendOperationSecondLayout.removeAllViews();
        for (int position = 1; position < items.size() && count <= 2; position++) {
            ImageView view = createFloatView(items.get(position));
            suspendOperationSecondLayout.addView(view);
            count++;
        }

        setupFloatAnimation(item);
    }

    /**
     * Each small view keeps its jump URL as its tag. A click sends a statistic with the item's
     * stat id, reads the tag back and opens it against frame 2804.
     */
    private ImageView createFloatView(final FloatOperationData.Item item) {
        int margin = getResources().getDimensionPixelSize(R.dimen.dp_8);
        int width = getResources().getDimensionPixelSize(R.dimen.dp_65);
        int height = getResources().getDimensionPixelSize(R.dimen.dp_52);
        ImageView view = new ImageView(this);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        ((LinearLayout.LayoutParams) params).setMargins(margin, 0, 0, 0);
        view.setLayoutParams(params);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        loadFloatImage(view, item.imageUrl);
        view.setTag(item.jumpUrl);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendClick("shouye.float." + item.statId, false);
                UrlUtils.jump((String) v.getTag(), "", 2804, true);
            }
        });
        return view;
    }

    /**
     * URLs ending in .gif load as animated GIFs and all others as still images. Both use the
     * themed default avatar as placeholder and error image, and dontAnimate turns off Glide's
     * fade.
     */
    private void loadFloatImage(ImageView view, String url) {
        int defaultResId = ThemeUtils.getDrawableRes(this, R.drawable.ic_avatar_defalut);
        if (url.endsWith(".gif")) {
            Glide.with(this).load(url).asGif().placeholder(defaultResId)
                    .error(defaultResId).dontAnimate().into(view);
        } else {
            Glide.with(this).load(url).placeholder(defaultResId).error(defaultResId).dontAnimate().into(view);
        }
    }

    /**
     * Widths are only known after layout, so a one-shot layout listener (removed on its first
     * call) measures the icon row, works out slideDistance and puts the banner on its side. One
     * second later it applies bannerVisible, marks bannerReady and binds the clicks, so taps do
     * nothing before then.
     */
    private void setupFloatAnimation(final FloatOperationData.Item item) {
        loadingAnimation = (AnimationDrawable) suspendOperationGitIcon.getDrawable();
        suspendOperationIconLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        suspendOperationIconLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        containerWidth = suspendOperationIconLayout.getWidth();
                        buttonWidth = suspendOperationGitIcon.getWidth();
                        // E.g. a 300 px container, a 60 px icon and 13 dp at 3× density (39 px)
                        // give 300 − 60 − 39 = 201 px.
                        slideDistance = containerWidth - buttonWidth -
                                getResources().getDimensionPixelSize(R.dimen.dp_13);
                        if (floatAtLeft) {
                            slideFloatTo(0);
                        } else {
                            slideFloatTo(slideDistance);
                        }

                        UiThreadHelper.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // While the launch view still shows, visibility is left alone;
                                // updateFloatVisibility applies it in afterLaunchReady.
                                if (launchViewDone) {
                                    if (bannerVisible) {
                                        suspendOperationFrame.setVisibility(View.VISIBLE);
                                    } else {
                                        suspendOperationFrame.setVisibility(View.INVISIBLE);
                                    }
                                }
                                bannerReady = true;
                                bindFloatClick(item);
                                bindFloatSlide();
                            }
                        }, 1000L);
                    }
                });
    }

    private void bindFloatClick(final FloatOperationData.Item item) {
        suspendOperationFirstImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendClick("shouye.float." + item.statId, false);
                UrlUtils.jump(item.jumpUrl, "", 2804, true);
            }
        });
    }

    /**
     * Binds the toggle between the two slide positions and starts the icon's frame animation if it
     * is not already running. loadingAnimation was set in setupFloatAnimation.
     */
    private void bindFloatSlide() {
        suspendOperationGitIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sideBarOpened) {
                    slideFloatTo(slideDistance);
                } else {
                    slideFloatTo(0);
                }
            }
        });
        if (!loadingAnimation.isRunning()) {
            loadingAnimation.start();
        }
    }

    private void slideFloatTo(int offset) {
        // Zero widths mean layout has not been measured yet. Returning early also leaves
        // sideBarOpened unchanged.
        if (containerWidth == 0 || buttonWidth == 0) {
            return;
        }
        animateSlide(suspendOperationIconLayout, offset);
        sideBarOpened = !sideBarOpened;
    }

    /**
     * Animates translationX over 500 ms. At offset 0 the icon row ends visible and the click
     * backdrop hidden; at any other offset the row ends GONE and the backdrop shows.
     */
    private void animateSlide(final ViewGroup target, final int offset) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationX", offset)
                .setDuration(500L);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                target.setVisibility(View.VISIBLE);
                clickImageBackground.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (offset == 0) {
                    target.setVisibility(View.VISIBLE);
                    clickImageBackground.setVisibility(View.GONE);
                } else {
                    target.setVisibility(View.GONE);
                    clickImageBackground.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Records the wish first. The frame is only shown when it is set up (bannerReady) and
     * currently INVISIBLE, so a GONE frame (no data, or switched off) stays hidden.
     */
    private void showFloat() {
        bannerVisible = true;
        if (bannerReady && suspendOperationFrame.getVisibility() == View.INVISIBLE) {
            suspendOperationFrame.setVisibility(View.VISIBLE);
            if (loadingAnimation != null && !loadingAnimation.isRunning()) {
                loadingAnimation.start();
            }
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so showFloat can tell a banner hidden by the skin from one
     * hidden for lack of data.
     */
    private void hideFloat() {
        bannerVisible = false;
        if (suspendOperationFrame.getVisibility() == View.VISIBLE) {
            suspendOperationFrame.setVisibility(View.INVISIBLE);
            if (loadingAnimation != null && loadingAnimation.isRunning()) {
                loadingAnimation.stop();
            }
        }
    }

    private void noopHook() {
    }

    /**
     * Called from the launch view's hide listener after launchViewDone is set, so the launch
     * checks in updateFloatVisibility and showFirstPageDialog can pass here.
     */
    private void afterLaunchReady() {
        applyStatusBar();
        updateFloatVisibility();
        showFirstPageDialog();
    }

    /**
     * Registers the skin, scroll and operation-dialog callbacks, starts float banner loading and
     * arms the first-page dialog, which showFirstPageDialog then runs once.
     */
    @Override
    protected void initContent() {
        registerOperationDialogListener();
        registerSkinCallbacks();
        loadFloatBanner();
        bindThemeBackground();
        initTitleBarColors();
        enableMoniDialog();
    }

    private void bindThemeBackground() {
        SkinManager.getInstance().setTabBackgroundListener(new SkinManager.TabBackgroundListener() {
            @Override
            public void onTabBackgroundChanged() {
                tabWidget.setBackgroundColor(ThemeUtils.getColor(Hexin.this, R.color.hexin_tab_button_background));
            }
        });
    }

    /**
     * A skin change moves the float banner and title transparency together: dark hides the banner
     * and forces an opaque title, light restores both.
     */
    private void registerSkinCallbacks() {
        SkinManager.getInstance().setSkinListener(new SkinManager.SkinChangeListener() {
            @Override
            public void onSkinDark() {
                Hexin.this.onSkinDark();
            }

            @Override
            public void onSkinLight() {
                Hexin.this.onSkinLight();
            }
        });
    }

    private void onSkinLight() {
        showFloat();
        enableTitleTransparency();
        refreshSkinExtras();
    }

    private void onSkinDark() {
        hideFloat();
        disableTitleTransparency();
    }

    private void disableTitleTransparency() {
        titleTransparentAllowed = false;
        applyTitleLayout(false);
    }

    private void enableTitleTransparency() {
        titleTransparentAllowed = true;
        applyTitleLayout(true);
    }

    /**
     * Leaves the full-screen mode set in initWindow. It paints the title and status bars
     * transparent when the page asks for it, and in the orange theme color otherwise. It also sets
     * scrollThreshold to 180 dp for the scroll fade.
     */
    private void applyStatusBar() {
        scrollThreshold = getResources().getDimensionPixelSize(R.dimen.dp_180);
        Window win = getWindow();
        if (win != null) {
            win.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        MiddlewareProxy.statusTranslucentAndWithoutColor(this);
        if (transparentTitleBar) {
            HexinUtils.setTitleBarAndStatusBarBgColor(ThemeUtils.getColor(this,
                    R.color.moni_app_title_transparency));
        } else {
            HexinUtils.setTitleBarAndStatusBarBgColor(ThemeUtils.getColor(this,
                    R.color.moni_app_theme_color_orange));
        }
    }

    /**
     * While the title is transparent, scrolling blends from the transparent color to the theme
     * color. Beyond scrollThreshold the full theme color is used.
     */
    private void initTitleBarColors() {
        if (argbEvaluator == null) {
            argbEvaluator = new ArgbEvaluator();
        }
        titleBarColor = ThemeUtils.getColor(this, R.color.moni_app_title_transparency);
        SkinManager.getInstance().setScrollListener(new SkinManager.ScrollListener() {
            @Override
            public void onScrollChanged(View v, int x, int y, int oldX, int oldY) {
                if (transparentTitleBar) {
                    if (y > scrollThreshold) {
                        titleBarColor = ThemeUtils.getColor(Hexin.this, R.color.moni_app_theme_color_orange);
                    } else {
                        // E.g. with a 540 px threshold (180 dp at 3×), a scroll of 270 px gives
                        // fraction 0.5, the color halfway between transparent and orange.
                        float fraction = (float) y / scrollThreshold;
                        titleBarColor = (Integer) argbEvaluator.evaluate(fraction,
                                ThemeUtils.getColor(Hexin.this, R.color.moni_app_title_transparency),
                                ThemeUtils.getColor(Hexin.this, R.color.moni_app_theme_color_orange));
                    }
                    HexinUtils.setTitleBarAndStatusBarBgColor(titleBarColor);
                }
            }
        });
        SkinManager.getInstance().setStatusBarListener(new SkinManager.StatusBarListener() {
            @Override
            public void onStatusBarVisibilityChanged(boolean visible) {
                applyStatusBarHeight(visible);
            }
        });
        // Applies the new setting at once but still honours titleTransparentAllowed, so a dark
        // skin keeps the opaque layout.
        SkinManager.getInstance().setTitleTransparentListener(new SkinManager.TitleTransparentListener() {
            @Override
            public void onTitleTransparentChanged(Boolean transparent) {
                transparentTitleBar = transparent;
                applyTitleLayout(titleTransparentAllowed);
            }
        });
    }

    /**
     * Transparency needs both the page's wish and the caller's permission. With both, content sits
     * below the translucent placeholder and the bar takes the current scroll color. Otherwise
     * content sits below the real title bar in the theme color.
     */
    private void applyTitleLayout(boolean isTranslate) {
        int targetResId = R.id.page_title_bar;
        int color = ThemeUtils.getColor(this, R.color.moni_app_theme_color_orange);
        if (transparentTitleBar && isTranslate) {
            targetResId = R.id.translucent_replace;
            color = titleBarColor;
        }

        HexinUtils.setTitleBarAndStatusBarBgColor(color);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentContainer.getLayoutParams();
        params.addRule(RelativeLayout.BELOW, targetResId);
        contentContainer.setLayoutParams(params);
    }

    /**
     * Visible uses the system status bar height. Hidden shrinks the placeholder to 1 px but leaves
     * it VISIBLE.
     */
    private void applyStatusBarHeight(boolean visible) {
        TextView statusBar = findViewById(R.id.hexin_status_bar);
        if (statusBar != null) {
            int height = 1;
            if (visible) {
                height = ScreenUtils.getStatusBarHeight(HexinApplication.getInstance(), this);
            }
            statusBar.setVisibility(View.VISIBLE);
            statusBar.getLayoutParams().height = height;
        }
    }

    private void registerUserListeners() {
        UserInfoManager.getInstance().addUserChangeListener(this);
    }

    /**
     * Asks for location permission when it is missing. A grant starts location updates. A refusal
     * passes null to the float operation manager, so it holds no location.
     */
    private void requestLocationPermission() {
        if (!Permission.LOCATION.isGranted(this)) {
            PermissionMgr permissionMgr = PermissionMgr.getInstance();
            permissionMgr.request(this, new PermissionMgr.PermissionCallback() {
                @Override
                public void onResult(PermissionMgr.PermissionList list) {
                    if (list.allGranted(Hexin.this.getBaseContext())) {
                        requestLocation();
                    } else {
                        FloatOperationManager.getInstance().setLocation((BDLocation) null);
                    }
                }
            }, Permission.LOCATION);
        } else {
            requestLocation();
        }
    }

    /**
     * Each location the helper reports is passed on to the float operation manager.
     */
    void requestLocation() {
        LocationHelper mLocation = new LocationHelper(HexinApplication.getInstance());
        mLocation.setOnce(false);
        mLocation.start(new LocationHelper.LocationCallback() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                FloatOperationManager.getInstance().setLocation(bdLocation);
            }
        });
    }

    /**
     * Acts only on a real change to a name that is non-null and does not start with mt_. Then, if
     * a campus-ambassador inviter id or activity id is stored, it goes on to location permission.
     * E.g. null to user1 with a stored inviter id asks for location; a change to mt_123 does
     * nothing.
     */
    @Override
    public void onNameChanged(String oldName, String newName) {
        Log.e("AM_LOC", "onNameChanged(" + oldName + ", " + newName + ")");
        if (newName != null && !newName.startsWith("mt_") && !Objects.equals(oldName, newName)) {
            String spKeyInviterId = "sp_key_inviter_id";
            String campus = "_sp_campus_ambassador";
            String inviterId = SharedPrefsHelper.getString(campus, spKeyInviterId);
            String spKeyActivityId = "sp_key_activity_id";
            String activityId = SharedPrefsHelper.getString(campus, spKeyActivityId);
            if (!TextUtils.isEmpty(inviterId) || !TextUtils.isEmpty(activityId)) {
                requestLocationPermission();
            }
        }
    }

    private void enableMoniDialog() {
        moniDialogPending = true;
    }

    private void refreshSkinExtras() {
    }

    /**
     * Resets the has-deleted marker to 0 on each creation. When the dialog list arrives, at most
     * one entry is stored in preferences. On first launch that is the first new-user entry (type
     * 0), if nothing was stored or deleted before. Later launches store an old-user entry (type 1)
     * when none is stored, replace a stored old-user entry with a different one, and clear a
     * stored new-user entry when a different new-user entry arrives.
     */
    private void registerOperationDialogListener() {
        SharedPrefsHelper.putString(HexinApplication.getInstance(), "_sp_first_page_dialog", "sp_key_user_has_delete", "0");
        SkinManager.getInstance().setOperationDialogListener(new SkinManager.OperationDialogListener() {
            @Override
            public void onDialogDataLoaded(List<OperationDialogInfo> list) {
                // A null or empty list leaves the stored entry as it is.
                if (list == null || list.size() == 0) {
                    return;
                }
                String oldUserActivity = SharedPrefsHelper.getString("_sp_first_page_dialog", "sp_key_user_oldUserActivity");
                String hasDelete = SharedPrefsHelper.getString("_sp_first_page_dialog", "sp_key_user_has_delete");
                int hasOldUserItem = 0;
                int hasNewUserItem = 0;
                for (int index = 0; index < list.size(); index++) {
                    OperationDialogInfo info = list.get(index);
                    String tjid = info.getTjid();
                    String type = info.getOldUserActivity();
                    if ("0".equals(type)) {
                        hasNewUserItem = 1;
                    }
                    if ("1".equals(type)) {
                        hasOldUserItem = 1;
                    }
                    if (isFirstLaunch()) {
                        if (!"1".equals(hasDelete) && TextUtils.isEmpty(oldUserActivity) && "0".equals(type)) {
                            saveOperationDialogInfo(info);
                            break;
                        }
                    } else {
                        String savedTjid = SharedPrefsHelper.getString("_sp_first_page_dialog", "sp_key_user_tjid");
                        if (TextUtils.isEmpty(savedTjid)) {
                            if ("1".equals(type)) {
                                saveOperationDialogInfo(info);
                                break;
                            }
                        } else {
                            if ("0".equals(oldUserActivity) && "0".equals(type) && !savedTjid.equals(tjid)) {
                                clearOperationDialogInfo();
                                break;
                            }
                            if ("1".equals(oldUserActivity) && "1".equals(type) && !savedTjid.equals(tjid)) {
                                saveOperationDialogInfo(info);
                                break;
                            }
                        }
                    }
                }
                // A stored entry whose kind no longer appears in the list is dropped. E.g. a
                // stored new-user entry is cleared when this list has no type 0 item.
                if ("0".equals(oldUserActivity) && hasNewUserItem == 0) {
                    clearOperationDialogInfo();
                }
                if ("1".equals(oldUserActivity) && hasOldUserItem == 0) {
                    clearOperationDialogInfo();
                }
                Log.d("aaaaaa",
                        "canShowShowYeMoniDialog  " + moniDialogPending + "  isLaunchAdShowOver  " + launchViewDone);
                // Only first launches show the dialog straight from this callback. Later launches
                // rely on the call in afterLaunchReady, which reads whatever was stored before.
                if (isFirstLaunch()) {
                    showFirstPageDialog();
                }
            }
        });
    }

    /**
     * Runs at most once per activity, and only after the launch view is done. Of the data callback
     * and afterLaunchReady, whichever call finds both conditions true triggers it.
     */
    private void showFirstPageDialog() {
        if (moniDialogPending && launchViewDone) {
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showOperationDialogIfNeeded();
                        moniDialogPending = false;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * sp_key_user_num holds the remaining show count. 0 clears a stored new-user entry. 1 shows
     * once when the interval has passed, then clears a new-user entry or drops an old-user count
     * to 0. Larger counts record the show time, show and count down. E.g. num 3 with a 24-hour
     * interval shows now, stores 2, and shows again only 24 hours later.
     */
    private void showOperationDialogIfNeeded() {
        String numStr = SharedPrefsHelper.getString("_sp_first_page_dialog", "sp_key_user_num");
        if (TextUtils.isEmpty(numStr)) {
            return;
        }
        int num = Integer.parseInt(numStr);
        String oldUserActivity = SharedPrefsHelper.getString("_sp_first_page_dialog", "sp_key_user_oldUserActivity");
        if (num == 0) {
            if ("0".equals(oldUserActivity)) {
                clearOperationDialogInfo();
            }
        } else if (num == 1) {
            if (isIntervalPassed()) {
                String image = SharedPrefsHelper.getString("_sp_first_page_dialog", "sp_key_user_image");
                String url = SharedPrefsHelper.getString("_sp_first_page_dialog", "sp_key_user_url");
                if (!TextUtils.isEmpty(image) && !TextUtils.isEmpty(url)) {
                    showOperationDialog(image, url);
                    if ("0".equals(oldUserActivity)) {
                        clearOperationDialogInfo();
                    } else {
                        num--;
                        SharedPrefsHelper.putString(this, "_sp_first_page_dialog", "sp_key_user_num", String.valueOf(num));
                    }
                }
            }
        } else if (isIntervalPassed()) {
            String image = SharedPrefsHelper.getString("_sp_first_page_dialog", "sp_key_user_image");
            String url = SharedPrefsHelper.getString("_sp_first_page_dialog", "sp_key_user_url");
            if (!TextUtils.isEmpty(image) && !TextUtils.isEmpty(url)) {
                saveDialogShowTime();
                showOperationDialog(image, url);
                num--;
                SharedPrefsHelper.putString(this, "_sp_first_page_dialog", "sp_key_user_num", String.valueOf(num));
            }
        }
    }

    /**
     * The interval is stored in hours and multiplied by 3,600,000 to get milliseconds; with no
     * recorded show it passes at once. E.g. an interval of 24 gives 86,400,000 ms, so a show at
     * time T allows the next one after T + 86,400,000.
     */
    private boolean isIntervalPassed() {
        String interval = SharedPrefsHelper.getString("_sp_first_page_dialog", "sp_key_user_intervalTime");
        String lastTime = SharedPrefsHelper.getString("_sp_first_page_dialog", "sp_key_user_curr_time");
        long intervalMs = Integer.parseInt(interval) * 3600000;
        return TextUtils.isEmpty(lastTime)
                || !TextUtils.isEmpty(lastTime) && getCurrentTime() - Long.parseLong(lastTime) > intervalMs;
    }

    /**
     * Blanks every stored field and sets has-deleted to 1. That stops a first-launch new-user
     * entry being stored again until the next creation resets the marker to 0.
     */
    private void clearOperationDialogInfo() {
        saveOperationDialogInfo((OperationDialogInfo) null);
        SharedPrefsHelper.putString(HexinApplication.getInstance(), "_sp_first_page_dialog", "sp_key_user_has_delete", "1");
    }

    private void saveDialogShowTime() {
        SharedPrefsHelper.putString(this, "_sp_first_page_dialog", "sp_key_user_curr_time", String.valueOf(getCurrentTime()));
    }

    public long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Null blanks all six fields. The filter in registerOperationDialogListener and
     * showOperationDialogIfNeeded read these same keys.
     */
    private void saveOperationDialogInfo(OperationDialogInfo info) {
        SharedPrefsHelper.putString(HexinApplication.getInstance(), "_sp_first_page_dialog", "sp_key_user_image",
                info == null ? "" : info.getImage());
        SharedPrefsHelper.putString(HexinApplication.getInstance(), "_sp_first_page_dialog", "sp_key_user_oldUserActivity",
                info == null ? "" : info.getOldUserActivity());
        SharedPrefsHelper.putString(HexinApplication.getInstance(), "_sp_first_page_dialog", "sp_key_user_tjid",
                info == null ? "" : info.getTjid());
        SharedPrefsHelper.putString(HexinApplication.getInstance(), "_sp_first_page_dialog", "sp_key_user_num",
                info == null ? "" : info.getNum());
        SharedPrefsHelper.putString(HexinApplication.getInstance(), "_sp_first_page_dialog", "sp_key_user_url",
                info == null ? "" : info.getUrl());
        SharedPrefsHelper.putString(HexinApplication.getInstance(), "_sp_first_page_dialog", "sp_key_user_intervalTime",
                info == null ? "" : info.getIntervalTime());
    }

    /**
     * Builds the dialog now but hands it to PushEventRegistry 500 ms later under the
     * first_page_moni_yunying_dialog key. The registry's callback is told on dismiss.
     */
    private void showOperationDialog(String imageUrl, final String jumpUrl) {
        final OperationDialog dialog = new OperationDialog(this);
        if (dialog.getWindow() != null) {
            // Has to come before setContentView below; a window feature cannot be requested once
            // content is set.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        View view = LayoutInflater.from(this)
                .inflate(R.layout.layout_first_page_dialog_operation, null, false);
        view.setBackgroundResource(R.color.transparent);
        ((ImageView) view.findViewById(R.id.img_close)).setImageResource(R.drawable.icon_close);
        ((RelativeLayout) view.findViewById(R.id.layout_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ImageView content = (ImageView) view.findViewById(R.id.img_content);
        int defaultResId = ThemeUtils.getDrawableRes(this, R.drawable.banner_default);
        content.setImageResource(defaultResId);
        // GIFs cache their source data on disk; still images use Glide's default caching. The
        // banner default shows until the load finishes and also on error.
        if (imageUrl.endsWith(".gif")) {
            Glide.with(this).load(imageUrl).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .error(defaultResId).dontAnimate().into(content);
        } else {
            Glide.with(this).load(imageUrl).error(defaultResId).dontAnimate().into(content);
        }
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlUtils.jump(jumpUrl, "", 2804, true);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = 17;
        attributes.dimAmount = 0.7F;
        // Each axis is capped on its own by the sizes worked out in the field initialisers.
        if (defaultDialogWidth > maxDialogWidth) {
            attributes.width = maxDialogWidth;
        } else {
            attributes.width = defaultDialogWidth;
        }
        if (defaultDialogHeight > maxDialogHeight) {
            attributes.height = maxDialogHeight;
        } else {
            attributes.height = defaultDialogHeight;
        }
        attributes.windowAnimations = R.style.PushUpInAnimation;
        dialog.onWindowAttributesChanged(attributes);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawable(new ColorDrawable(0));
        dialog.setOwnerActivity(this);
        UiThreadHelper.postDelayed(() -> PushEventRegistry.enqueue("first_page_moni_yunying_dialog",
                new PushEventRegistry.Task() {
                    @Override
                    public boolean run(PushEventRegistry.Callback callback) {
                        return showDialogWithCallback(dialog, callback);
                    }
                }), 500L);
    }

    /**
     * Returns whether the dialog was shown; a null dialog gives false. The callback fires on
     * dismiss, telling the registry this entry is finished.
     */
    private boolean showDialogWithCallback(Dialog dialog, final PushEventRegistry.Callback callback) {
        boolean shown;
        if (dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface di) {
                    if (callback != null) {
                        callback.onFinish();
                    }
                }
            });
            dialog.show();
            shown = true;
        } else {
            shown = false;
        }
        return shown;
    }

    @Override
    public void onSidChanged(String oldId, String newId) {
    }

    public void setFirstPageListener(FirstPageListener firstPageListener) {
        this.firstPageListener = firstPageListener;
    }

    /** The first page's head view, told of the status bar's translucency while it shows (null: none). When the activity tells it is not shown in the tree. */
    private TranStatusListener statusCallback;

    public void setStatusCallback(TranStatusListener callback) {
        this.statusCallback = callback;
    }

    private void handleBackwash() {
        if (isFirstLaunch()) {
            PageManager.getInstance().handleDownloadBackwash();
        } else {
            Logger2.info("AM_WASHBACK", "Hexin_handleDownloadBackwash(): app not first time launch.");
        }
    }

    /**
     * Registered in initDeferred and released in onDestroy. The null check in
     * unregisterReactNativeReceiver covers starts that never got this far.
     */
    private void registerReactNativeReceiver() {
        reactNativeReceiver = new ReactNativeReceive();
        IntentFilter filter = new IntentFilter("com.evtanix.plat.android.ReactNativeReceive");
        registerReceiver(reactNativeReceiver, filter);
    }

    private void unregisterReactNativeReceiver() {
        if (reactNativeReceiver != null) {
            unregisterReceiver(reactNativeReceiver);
            reactNativeReceiver = null;
        }
    }

    /**
     * Follows the opening ad's link only when the ad was shown, has a jump URL and no stock jump
     * from another app is waiting. The statistics key joins the page prefix with the ad id.
     */
    private void showLaunchAd(boolean isAdDisplayed) {
        OpeningAdvertising.OpenAdModel advertising = LaunchView.getOpenAdModel();
        if (isAdDisplayed && advertising != null && !TextUtils.isEmpty(advertising.jumpUrl)
                && JumpFromOtherAppReceiver.stockJumpParam == null) {
            NetworkStateHelper.reset();
            String key = UserBehaviorRecorder.pagePrefix + String.format("func_kaiping.ad%s", advertising.adId);
            // 先判断RN插件是否加载
            if (handleAdJump(advertising.jumpUrl, advertising.title, key)) {
                // handleAdJump returns false when it had to start loading a module and store the
                // jump as pending. No jump is made here in that case.
                HexinUtils.loadKaiPingJumpPage(advertising, key);
            }
        }
        // 处理外部App跳转
        accessFromOtherApp(getIntent(), 1);
    }

    /**
     * RN模块按需加载；未加载时先加载模块并记录跳转
     *
     * @return true 表示可以直接跳转
     */
    private boolean handleAdJump(String jumpUrl, String title, String tjid) {
        // Web id 2719 needs the voice-assistant module, and ids in RnWebIds.STOCK_WEB_IDS need the
        // stock module; the first matching id decides. E.g. a URL with webid=2719 while that
        // module is not loaded starts the load, stores the jump and returns false. URLs matching
        // neither may jump at once.
        if (TextUtils.isEmpty(jumpUrl)) {
            return true;
        }
        if (jumpUrl.contains("webid=" + 2719)) {
            if (!NetworkStateHelper.isVoiceAssistantLoaded()) {
                NetworkStateHelper.loadRnModule("VoiceAssistant");
                NetworkStateHelper.setPendingJump(jumpUrl, title, tjid);
                return false;
            }
        } else {
            for (int webId : RnWebIds.STOCK_WEB_IDS) {
                if (jumpUrl.contains("webid=" + webId)) {
                    if (!NetworkStateHelper.isStockProjectLoaded()) {
                        NetworkStateHelper.loadRnModule("StockRnProject");
                        NetworkStateHelper.setPendingJump(jumpUrl, title, tjid);
                        return false;
                    }
                    return true;
                }
            }
        }
        return true;
    }

    public void applyTranslucentStatus() {
        MiddlewareProxy.statusTranslucent(this);
        MiddlewareProxy.setFakeStatusBarTranslucent(this);
    }

    public void resetApplink() {
        ApplinkService applinkService = ApplinkService.getInstance();
        if (applinkService != null) {
            applinkService.resetProxy();
        }
    }

    /**
     * Registers host implementations with the plugin bridge under fixed action keys: sharing,
     * location, user, shortcut, behavior saving, account back-jump, message delivery and speech
     * recognition. Nothing happens when service 5 is not an ObjectBridge.
     */
    private void registerBullObjects() {
        Object object = BullBundleManager.getInstance(HexinApplication.getInstance())
                .peekServiceInstance(5);
        if (object instanceof ObjectBridge) {
            ObjectBridge objectBridge = ((ObjectBridge) object);
            objectBridge.putObject("action_weixin_share", ShareManager.getShareMgr(this));
            objectBridge.putObject("action_baidu_loc", new BullGPRSManager(this));
            objectBridge.putObject("action_hexin_thsuser", new BullTHSUserManager());
            objectBridge.putObject("action_shortcut", new PluginShortCutImpl());
            objectBridge.putObject("action_userbehavior_save", new BullUserBehaviorSaveInterfaceImpl());
            objectBridge.putObject("action_kaihu_back_weituo", new KaihuBackWeituoHandler());
            objectBridge.putObject("Host2PluginBullCommMsgDeliverer", new BullCommMsgDeliverer());
            objectBridge.putObject("action_recognized", new SpeechRecognizerImpl(this));
        }
    }

    private int getStartCount() {
        return SharedPrefsHelper.getInt(HexinApplication.getInstance(),
                "sp_firstpage", "sp_key_app_start_count", 0);
    }

    /**
     * onCreate raises the count before this is read, so the first start sees 1. A count of 0 only
     * shows up if this is read before that raise.
     */
    private boolean isFirstLaunch() {
        int count = SharedPrefsHelper.getInt(HexinApplication.getInstance(),
                "sp_firstpage", "sp_key_app_start_count", 0);
        return count == 1 || count == 0;
    }

    private FeedBackStyle buildFeedbackStyle() {
        FeedBackStyle style = new FeedBackStyle();
        style.setTitleColor(ThemeManager.getColor(this, R.color.text_dark_color));
        style.setStampColor(ThemeManager.getColor(this, R.color.feedback_dialog_stamp_color));
        style.setSupportColor(ThemeManager.getColor(this, R.color.feedback_dialog_support_color));
        style.setTextColor(ThemeManager.getColor(this, R.color.feedback_dialog_text_color));
        style.setLastTextColor(ThemeManager.getColor(this, R.color.feedback_dialog_last_text_color));
        style.setSupportButtonRes(ThemeManager.getDrawableRes(this, R.drawable.feedback_dialog_support_button_selector));
        style.setStampButtonRes(ThemeManager.getDrawableRes(this, R.drawable.feedback_dialog_stamp_button_selector));
        style.setZanRes(ThemeManager.getDrawableRes(this, R.drawable.feedback_dialog_zan));
        style.setBackgroundRes(ThemeManager.getDrawableRes(this, R.drawable.feedback_dialog_background));
        style.setCloseButtonRes(ThemeManager.getDrawableRes(this, R.drawable.feedback_dialog_close_button));
        return style;
    }

    /**
     * Asks for a rating once, after more than 20 starts. The shown flag is written before the
     * dialog appears, so it never comes back even if closed. The delay is 3 s normally and 6 s
     * while an opening ad still plays.
     */
    private void scheduleFeedbackDialog() {
        boolean feedbackShowed = SharedPrefsHelper.getBoolean(HexinApplication.getInstance(),
                "sp_firstpage", "sp_key_has_show_feedback", false);
        if (!feedbackShowed && getStartCount() > 20 && uiHandler != null) {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SharedPrefsHelper.putBoolean(Hexin.this, "sp_firstpage", "sp_key_has_show_feedback", true);
                    AppInstallChecker.showFeedBackDialog(Hexin.this, R.style.FeedBackDialog, new FeedBackCallback() {
                        @Override
                        public void onRave() {
                            StatisticsUtil.send(5700,
                                    StatisticsUtil.getPagePrefix() + "_dialog.rateapp.rave", null, false);
                            // When no app market can be opened, it falls back to in-app feedback
                            // frame 1722.
                            if (!AppInstallChecker.openAppMarket(Hexin.this.getBaseContext(), Hexin.this.getPackageName())) {
                                MiddlewareProxy.executorAction(new ActionRequest(1, 1722));
                            }
                        }

                        @Override
                        public boolean onTucao() {
                            StatisticsUtil.sendJump(5700,
                                    StatisticsUtil.getPagePrefix() + "_dialog.rateapp.tucao",
                                    new StatParam(String.valueOf(1722)), false);
                            if (MiddlewareProxy.getmRuntimeDataManager() != null) {
                                MiddlewareProxy.getmRuntimeDataManager().setFeedbackJump(true);
                            }
                            MiddlewareProxy.executorAction(new ActionRequest(1, 1722));
                            return true;
                        }

                        @Override
                        public void onClose() {
                            StatisticsUtil.send(5700,
                                    StatisticsUtil.getPagePrefix() + "_dialog.rateapp.close", null, false);
                        }
                    }, buildFeedbackStyle());
                }
            }, launchViewDone ? 3000L : 6000L);
        }
    }

    private void showNeedSdcardDialog() {
        final Dialog dialog =
                DialogFactory.createSingleButtonDialog((Context) this, getResources().getString(R.string.notice),
                        (CharSequence) getResources().getString(R.string.needSdcard),
                        getResources().getString(R.string.label_ok_key));
        if (dialog != null) {
            Button okbt = dialog.findViewById(R.id.ok_btn);
            okbt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View enterSender) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Runs each intent processor in turn. Each one acts only when its own access key matches
     * (RZRQ_ACCESS for margin notices), then removes the keys it read from that bundle.
     */
    private void handleIntentExtras() {
        Intent intent = getIntent();
        processPushIntent(intent);
        processStockDiary(intent);
        processApplyNotice(intent);
        processRzrqApply(intent);
        processDbq(intent);
    }

    /**
     * Last step shared by both start paths. It selects the default tab and builds the views
     * through initAfterLaunch, reads function flags, registers receivers, then runs the deferred
     * setup.
     */
    private void initAppServices() {
        selectTab(mainController.getDefaultTab());
        initAfterLaunch();
        readFunctionFlags();
        registerSystemReceivers();
        initDeferred();
    }

    /**
     * Activity初始化启动完之后，注册一些Receiver
     */
    private void registerSystemReceivers() {
        // Listens for low battery, and for screen off and on so the trade screens can be quit when
        // the screen goes dark.
        batteryReceiver = new BetteryLowReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_LOW);
        registerReceiver(batteryReceiver, filter);

        // 初始化熄屏退出委托界面
        quitReceiver = new QuitWeiTuoReceiver();
        IntentFilter quitIntentFilter = new IntentFilter();
        quitIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        quitIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(quitReceiver, quitIntentFilter);
    }

    /**
     * 读取是否是自动测试工具的环境。
     */
    private void readFunctionFlags() {
        // With a function manager but no is_autotest entry, the flag becomes 1 and
        // killProcessIfIdle will not kill the process. Without a manager it stays 0.
        if (MiddlewareProxy.getFunctionManager() != null) {
            autoTestFlag = MiddlewareProxy.getFunctionManager().getInt("is_autotest", 1);
            logLocalFlag = MiddlewareProxy.getFunctionManager().getInt("is_loglocal", 0);
            Logger2.setLogLocal(logLocalFlag);
        }
    }

    private void restartHome() {
        goToLogo((Intent) null);
    }

    /**
     * Leaving through Home schedules a finish in 30 minutes, unless a standout window is showing
     * and audio is playing at the same time.
     */
    @Override
    protected void onUserLeaveHint() {
        boolean isPlaying = AudioPlayService.getInstance() != null && AudioPlayService.getInstance().isPlaying();
        if (!MiddlewareProxy.isStandoutWindowShow() || !isPlaying) {
            scheduleFinish();
        }
        Logger2.error("Hexin", "LandscapeActivity -> onUserLeaveHint==================");
        super.onUserLeaveHint();
    }

    /**
     * 30分钟后结束该Activity
     */
    public void scheduleFinish() {
        if (uiHandler != null) {
            // 1,800,000 ms is 30 minutes. onResume removes message 29, so returning within that
            // time cancels the finish.
            uiHandler.sendEmptyMessageDelayed(29, 1800000L);
        }
    }

    public void cancelScheduledFinish() {
        if (uiHandler != null) {
            uiHandler.removeMessages(29);
        }
    }

    /**
     * onSaveInstanceState always stores killed=true, so any non-null saved state here means the
     * system recreated the activity.
     */
    private boolean wasKilled(Bundle savedInstanceState) {
        Boolean wasKilled = false;
        return savedInstanceState != null ? BundleExtras.getBoolean(savedInstanceState, "killed", false) : wasKilled;
    }

    /**
     * push_type 0 shows the raw push data in the popup. Type 1 parses the new-format data into a
     * deal-back model and passes 4000 ms to the popup. Type 3 builds a condition-order model.
     * Other types do nothing. Each popup shown records a show behavior with the push id.
     */
    private void showTopPushDialog(Message msg) {
        if (!isFinishing()) {
            Bundle bundle = (Bundle) msg.obj;
            if (bundle == null) {
                Logger2.error("Hexin", "showHandlerTopPushDialog: no push bundle error!");
            } else {
                int pushType = BundleExtras.getIntValue(bundle, "push_type");
                String pushId = BundleExtras.getString(bundle, "push_id");
                int pushDbId = BundleExtras.getIntValue(bundle, "push_db_id");
                Logger2.debug("AM_PUSH", "hexin showHandlerTopPushDialog() called with: pushType = ["
                        + pushType + "]");
                switch (pushType) {
                    case 0: {
                        String pushData = BundleExtras.getString(bundle, "push_data");
                        KeyboardPopupFactory.getInstance().show(this, pushData);
                        MiddlewareProxy.saveBehaviorStr(String.format("dialog_push.show.%s", pushId), 5700);
                        break;
                    }
                    case 1: {
                        String pushDataNew = BundleExtras.getString(bundle, "push_newdata");
                        if (!TextUtils.isEmpty(pushDataNew)) {
                            DealBackShowModel showModel = DealBackShowModel.buildDealBackShowModel(pushDataNew);
                            if (showModel != null) {
                                KeyboardPopupFactory.getInstance().show(this, showModel, pushId, pushDbId, 4000L);
                                MiddlewareProxy.saveBehaviorStr(String.format("dialog_push.show.%s", pushId), 5700);
                            }
                        }
                        break;
                    }
                    case 3:
                        showConditionOrderDialog(pushId, pushDbId, BundleExtras.getString(bundle, "push_style"));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void showConditionOrderDialog(String pushId, int pushDbId, String style) {
        ConditionOrderShowModel showModel =
                ConditionOrderShowModel.buildConditionOrderShowModel(pushDbId, style);
        if (showModel != null) {
            KeyboardPopupFactory.getInstance().show(this, showModel, pushId, pushDbId);
            MiddlewareProxy.saveBehaviorStr(String.format("dialog_push.show.%s", pushId), 5700);
        }
    }

    /**
     * Acts only while this activity is current. The handler returns the dialog now on screen, kept
     * in currentDialog so the queue waits on it.
     */
    private void handleDialogMessage(Message msg) {
        if (MiddlewareProxy.getCurrentActivity() instanceof Hexin) {
            currentDialog = DialogMessageHandler.getInstance().showDialog(msg, currentDialog, this);
        }
    }

    /**
     * A stored brightness from 0 to 255 maps to the window's 0 to 1 scale, e.g. 128 gives about
     * 0.50. The default of -1 leaves the window untouched. onStart posts message 23, which leads
     * here.
     */
    private void applyBrightness() {
        SharedPreferences preferences = getSharedPreferences("electric_setting.dat", Context.MODE_PRIVATE);
        if (preferences != null) {
            int brightness = preferences.getInt("brighten", -1);
            if (brightness != -1) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.screenBrightness = brightness / 255.0f;
                getWindow().setAttributes(lp);
            }
        }
    }

    /**
     * When the rotate-screen preference is off and RotationManager has locked portrait,
     * orientation 1 is forced whatever was asked for.
     */
    private void applyOrientation(Message msg) {
        int screenOrientation = BundleExtras.getIntValue(msg.getData(), "screenOrientation");
        boolean supportConverseScreen = SharedPrefsHelper.getBoolean(
                "sp_hexin_rotate_screen", "sp_key_rotate_screen", false);
        if (!supportConverseScreen && RotationManager.portraitLocked) {
            setRequestedOrientation(1);
        } else {
            setRequestedOrientation(screenOrientation);
        }
    }

    /**
     * 父控制器的功能处理回调
     */
    public void setFunctionCallback(MainController.FunctionCallback controllerCallback) {
        if (mainController != null) {
            mainController.setFunctionCallback(controllerCallback);
        }
    }

    /**
     * 获取父控制器的功能处理回调
     */
    public MainController.FunctionCallback getPageCallback() {
        return mainController != null ? mainController.getFunctionCallback() : null;
    }

    /**
     * Selects the tab view first, marks the switch for the financial jump helper, then asks the
     * controller to switch pages, passing whether this came from going back.
     */
    private void handleChangeTab(Message msg) {
        Bundle data = msg.getData();
        int toIndex = BundleExtras.getIntValue(data, "toTabIndex");
        boolean fromGoBack = BundleExtras.getFlag(data, "isGoBack");
        selectTab(toIndex);
        Logger2.debug("AM_FIRSTPAGE", "Hexin_doHandlerChangeTab: to index=" + toIndex);
        markTabSwitched(toIndex);
        switchTab(toIndex, fromGoBack);
    }

    private void showToastMessage(Message msg) {
        String toastBody = BundleExtras.getString((Bundle) msg.obj, "toastBody");
        if (toastBody != null && !toastBody.equals("")) {
            ToastUtil2.make(this, toastBody, 4000, 0).show();
        }
    }

    /**
     * Flag 4 is set before finishing so the handler ignores messages that arrive during teardown.
     * The controller then exits and is released, and radio playback stops.
     */
    private void exitApp() {
        ExitRecorder.record(1);
        addStateFlag(4);
        AppController.getInstance().exit();
        AppController.release();
        RadioPlayerManager.getInstance().stop();
        finish();
    }

    /**
     * Without storage the user gets a notice dialog. Otherwise the message data is passed on to
     * the upgrade service.
     */
    private void handleUpgrade(Message msg) {
        if (!NetworkUtils2.isSdcardAvailable()) {
            showNeedSdcardDialog();
        } else {
            Bundle data = msg.getData();
            Intent upgradeIntent = new Intent(this, AppUpgradeService.class);
            upgradeIntent.putExtras(data);
            ServiceStarter.start(this, upgradeIntent);
        }
    }

    private void updateCookie(Message msg) {
        Bundle data = msg.getData();
        String cookieUrl = BundleExtras.getString(data, "zixunCookieUrl");
        String sessionId = BundleExtras.getString(data, "cookieSessionid");
        String lastSessionId = BundleExtras.getString(data, "lastSessionid");
        assert cookieUrl == null || cookieUrl.length() == 0;
        try {
            new CookieUpdateWebView(this).loadCookieUrl(cookieUrl, sessionId, lastSessionId);
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    /**
     * Creates a dialog only when none is showing, using the progressDialigTitle and
     * progressDialigBody keys; it is indeterminate and cancelable. A cancel listener is only taken
     * from msg.obj when a new dialog is made, so an existing dialog keeps its own.
     */
    private ProgressDialog showProgressDialog(ProgressDialog progressDialog, Message msg) {
        DialogInterface.OnCancelListener cancelListener = null;
        if (progressDialog == null || !progressDialog.isShowing()) {
            cancelListener = (DialogInterface.OnCancelListener) msg.obj;
            Bundle bundle = msg.getData();
            msg.getData();
            String body = BundleExtras.getString(bundle, "progressDialigBody");
            progressDialog = ProgressDialog.show(this, BundleExtras.getString(bundle, "progressDialigTitle"),
                    body, true, true);
        }
        if (cancelListener != null) {
            progressDialog.setOnCancelListener(cancelListener);
        }
        return progressDialog;
    }

    /**
     * Shows a push as an alert with Close and Look-over. Both buttons cancel it and move on to the
     * next queued item. Look-over also caches the push as read with the current time, clears its
     * red dot and opens the push. The back key only dismisses it, with a close statistic, and does
     * not advance the queue.
     */
    private void showPushDialog(Message msg) {
        if (this == null || isFinishing() || msg == null) {
            return;
        }
        Bundle bundle = (Bundle) msg.obj;
        String title = BundleExtras.getString(bundle, "pushDialogTitle");
        String body = BundleExtras.getString(bundle, "pushDialogBody");
        final String pushId = BundleExtras.getString(bundle, "push_id");
        final int pushDbId = BundleExtras.getIntValue(bundle, "push_db_id");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(body);

        DialogInterface.OnClickListener close = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String key = StatisticsUtil.getPagePrefix();
                StatisticsUtil.send(1, (TextUtils.isEmpty(key) ? "" : key + "_")
                        + String.format("dialog.push.close.%s", pushId), null, false);
                currentDialog.cancel();
                showNextQueued();
            }
        };
        builder.setNegativeButton(R.string.button_close, close);
        DialogInterface.OnClickListener lookOver = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                currentDialog.cancel();
                showNextQueued();
                PushConnect.getInstance().getPushFileManager()
                        .savePushToCache(0, pushId, String.valueOf(System.currentTimeMillis()));
                PushModule.resetRedPointState(pushId);
                PushService.getInstance().doPushMessage(pushDbId, 1);
            }
        };
        builder.setPositiveButton(R.string.button_lookover, lookOver);

        // currentDialog holds just one dialog, so any dialog still showing is dismissed first.
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
            currentDialog = null;
        }
        currentDialog = builder.create();
        currentDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dlg, int keyCode, KeyEvent event) {
                boolean ret = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_BACK && currentDialog != null) {
                    String key = StatisticsUtil.getPagePrefix();
                    StatisticsUtil.send(1, (TextUtils.isEmpty(key) ? "" : key + "_")
                            + String.format("dialog.push.close.%s", pushId), null, false);
                    currentDialog.dismiss();
                    ret = true;
                }
                return ret;
            }
        });
        currentDialog.show();
        MiddlewareProxy.saveBehaviorStr(String.format("dialog_push.show.%s", pushId), 5700);
    }

    /**
     * A missing or blank body is ignored, and a null title becomes the notice string. Without the
     * login flag the tip goes to the floating popup and the alert built here is never used. With
     * it, the alert offers OK (which opens login) and Cancel, and replaces whatever currentDialog
     * held.
     */
    private void showTipDialog(Message msg) {
        if (this == null || isFinishing()) {
            return;
        }

        Bundle bundle = (Bundle) msg.obj;
        String dialogTitle = BundleExtras.getString(bundle, "tipDialogTitle");
        String dialogBody = BundleExtras.getString(bundle, "tipDialogBody");
        if (dialogBody == null || "".equals(dialogBody.trim())) {
            Logger2.log("Hexin -> handleMessage -> null content for dialog  dialogTitle = " + dialogTitle);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (dialogTitle == null) {
            dialogTitle = getResources().getString(R.string.notice);
        }
        builder.setTitle(dialogTitle);
        builder.setMessage(dialogBody);

        final boolean jumpLogin = BundleExtras.getFlag(bundle, "tipDialogLogin");
        DialogInterface.OnClickListener ok = (dialog, which) -> {
            if (jumpLogin) {
                MiddlewareProxy.gotoLoginActivity();
            }
            currentDialog.cancel();
            showNextQueued();
        };
        builder.setPositiveButton(R.string.button_ok, ok);

        if (jumpLogin) {
            DialogInterface.OnClickListener cancel = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    currentDialog.cancel();
                    showNextQueued();
                }
            };
            builder.setNegativeButton(R.string.button_cancel, cancel);
        }

        if (!jumpLogin) {
            KeyboardPopupFactory.getInstance().show(this, dialogTitle, dialogBody);
        } else {
            if (currentDialog != null && currentDialog.isShowing()) {
                currentDialog.cancel();
            }
            currentDialog = builder.create();
            currentDialog.show();
        }
    }

    /**
     * toastLengthShort picks 2000 ms, otherwise 4000 ms. toastInCenter applies gravity 17. A
     * NullPointerException while building the toast is only logged.
     */
    private void showToast(Message msg) {
        Bundle bundle = (Bundle) msg.obj;
        String toastBody = BundleExtras.getString(bundle, "toastBody");
        if (toastBody != null && !toastBody.equals("")) {
            boolean inCenter = BundleExtras.getBoolean(bundle, "toastInCenter", false);
            int toastLength = BundleExtras.getBoolean(bundle, "toastLengthShort", false) ? 2000 : 4000;
            try {
                ToastUtil2 toast = ToastUtil2.make(this, toastBody, toastLength, 0);
                if (inCenter) {
                    toast.setGravity(17);
                }
                toast.show();
            } catch (NullPointerException e) {
                Logger2.logException(e);
            }
        }
    }

    /**
     * 检查是否需要显示一键登录界面
     */
    private void checkOnekeyLogin() {
        boolean isOneKeyEnable =
                CommunicationService.getInstance() != null ? CommunicationService.getInstance().isOneKeyLoginEnabled() : false;
        // Only when the service has one-key login on. A temporary user is offered it once: the
        // show flag is cleared before asking the server. A signed-in user just has the flag
        // cleared, so it is never offered later.
        if (isOneKeyEnable) {
            if (MiddlewareProxy.isUserInfoTemp()) {
                if (shouldShowOnekeyLogin()) {
                    disableOnekeyLogin();
                    requestOnekeyLogin();
                }
            } else {
                disableOnekeyLogin();
            }
        }
    }

    private void showMTLoginView() {
        EQGotoParam param = new EQGotoParam(25, null);
        Action2 action = new GotoPageAction(1, 4, false);
        action.setParam(param);
        MiddlewareProxy.executorAction(action);
        MiddlewareProxy.saveBehaviorStr("showMTLoginView");
    }

    public void updateFloatingDialog(int value) {
        if (floatingDialogHolder != null && floatingDialogHolder.isShowing()) {
            floatingDialogHolder.update(value);
        }
    }

    /** Gives the push dialog on screen a height in pixels. */
    public void setPushDialogHeight(int height) {
        if (floatingDialogHolder != null && floatingDialogHolder.isShowing()) {
            floatingDialogHolder.setHeight(height);
        }
    }

    /**
     * Also called before the landscape hand-off. When no popup is tracked, a leftover popup
     * container found on the decor view is removed.
     */
    public void dismissFloatingDialog() {
        if (floatingDialogHolder != null && floatingDialogHolder.isShowing()) {
            floatingDialogHolder.dismiss();
        }

        // 兜底 如果容器还在, 那就移除掉
        if (floatingDialogHolder == null) {
            View decor = getWindow().getDecorView();
            if (decor != null && decor instanceof ViewGroup) {
                View dialogContainer = decor.findViewById(R.id.dialogplus_outmost_container);
                if (dialogContainer != null) {
                    ((ViewGroup) decor).removeView(dialogContainer);
                }
            }
        }
    }

    /**
     * Any alert in currentDialog is dismissed first. A replaceable popup that is showing is
     * swapped after delayMs, but only if it has gone by then. With no popup tracked, or a
     * replaceable one not showing, the new popup shows at once. A tracked popup that cannot be
     * replaced blocks the new one, showing or not.
     */
    public void showFloatingDialog(final KeyboardPopup popup, long delayMs) {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
        if (uiHandler != null && floatingDialogHolder != null && floatingDialogHolder.isShowing()
                && floatingDialogHolder.canReplace()) {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!floatingDialogHolder.isShowing()) {
                        floatingDialogHolder.release();
                        popup.show();
                        floatingDialogHolder = popup;
                    }
                }
            }, delayMs);
        } else if (floatingDialogHolder == null || floatingDialogHolder.canReplace()) {
            popup.show();
            floatingDialogHolder = popup;
        }
    }

    /**
     * Flag 2 marks start-up as complete. handleResumeState only restores frames once it is set.
     */
    private void initAfterLaunch() {
        selectTab(0);
        mainController.setPageDialogListener((PageDialogListener) this);
        mainController.initViews();
        handleIntentExtras();
        addStateFlag(2);
    }

    /**
     * Icons are found by name, with default_image as the fallback and an optional <name>_big icon
     * as the active one. The list position becomes the choice index. A null or empty list keeps
     * the existing choices.
     */
    public void addFloatItems(List<FloatMenuItem> menuItems) {
        if (menuItems != null && menuItems.size() != 0) {
            clearMainChoices();
            int count = menuItems.size();
            for (int i = 0; i < count; i++) {
                FloatMenuItem item = menuItems.get(i);
                int normalResId = DrawableIds.getDrawableId(item.getIconName(), R.drawable.default_image);
                int activeResId = DrawableIds.getDrawableId(item.getIconName() + "_big", 0);
                addMainChoice(item.getTitle(), getResources().getDrawable(normalResId),
                        activeResId != 0 ? getResources().getDrawable(activeResId) : null, i);
            }
        }
    }

    /**
     * 外部App访问SCHEME跳转
     */
    private void accessFromOtherApp(final Intent intent, final int type) {
        // type 1 comes from the launch path and type 2 from onNewIntent. For a scheme jump it
        // stops page restore, marks the jump as backwash, clears stored backwash info that
        // contains backwash_id, and posts the jump so it runs after the current message.
        Logger2.info("AM_WASHBACK", "Hexin_accessFromOtherAPP(): type = " + type);
        if (PageManager.getInstance().isSchemeJump(intent, type)) {
            if (MiddlewareProxy.getUiManager() instanceof ExtendedUiManager) {
                RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
                if (runtimeDataManager != null) {
                    runtimeDataManager.setNeedRestorePage(Boolean.valueOf(false));
                    runtimeDataManager.setFromBackwash(true);
                }
            }
            String backwashId = BackwashStore.getInstance().getBackwashInfo();
            if (!TextUtils.isEmpty(backwashId) && backwashId.contains("backwash_id")) {
                BackwashStore.getInstance().clear();
            }
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    PageManager.getInstance().handleSchemeJump(intent, Hexin.this, type);
                }
            });
        } else {
            Logger2.info("AM_WASHBACK", "Hexin_accessFromOtherAPP(): is not scheme jump.");
        }
    }

    public void setActivityResultListener(HexinCallback listener) {
        activityResultListener = listener;
    }

    public void setHexinCallback(HexinCallback callback) {
        setActivityResultListener(callback);
    }

    /**
     * Debug builds first offer React Native developer menus and page menu handling. Then, with a
     * behavior recorder available, search opens the search frame. Back is tried in order by the
     * account manager, the lifecycle state, a jump back to the source app, a pending move to
     * background, the voice assistant, the built-in plugin, a registered back listener and finally
     * the controller. Volume keys change media volume while the voice assistant shows. Without a
     * recorder, keys not taken by the debug checks report not consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        if (NetworkUtils2.isDebug()) {
            // RN DEBUG 模式的触发事件
            if (keyCode == KeyEvent.KEYCODE_MENU && (PageStateChecker.getInstance().isVoiceAssistantShowing()
                    || PageStateChecker.getInstance().isVoiceAssistantFloating())
                    && VoiceManager.getInstance().isDebug()) {
                ReactInstanceManager manager = VoiceManager.getInstance().getReactInstanceManager();
                if (manager != null) {
                    manager.showDevOptionsDialog();
                    return true;
                }
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                ReactInstanceManager manager = VaPluginManager.getInstance().getReactInstanceManager();
                if (manager != null && VaPluginManager.getInstance().isDebugMode()
                        && VaPluginManager.getInstance().isShowing()) {
                    manager.showDevOptionsDialog();
                    return true;
                }
            }
            // With a menu already created and no menu entries on the current page, the menu key is
            // swallowed.
            if (keyCode == KeyEvent.KEYCODE_MENU && optionsMenu != null && !hasPendingTasks()) {
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_MENU && NetworkUtils2.isDebug()) {
                UiManager uiManager = MiddlewareProxy.getUiManager();
                if (uiManager != null) {
                    Page page = uiManager.getCurrentPage();
                    if (page != null && page.onMenuKeyDown()) {
                        return true;
                    }
                }
            }
        }

        if (MiddlewareProxy.getUserBehaviorInstance() != null) {
            if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                StatisticsUtil.recordKeyClick(0);
                ActionExecutor.execute(new ActionRequest(1, SearchConfig.getSearchFrameId()));
                consumed = true;
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                QuickAddDialogHelper.Companion.dismiss();
                if (AccountManager5.Companion.handleBackPressed()) {
                    consumed = true;
                } else if (lifecycleState.isActiveState()) {
                    // isActiveState is true while stopped or paused (or state 7); back is
                    // swallowed then.
                    consumed = true;
                } else {
                    StatisticsUtil.recordKeyClick(1);
                    if (tryJumpFromOtherApp()) {
                        consumed = true;
                    } else if (BackFlags.pendingMoveToBack) {
                        // A move to background requested elsewhere is carried out once, then
                        // cleared.
                        moveToBack();
                        BackFlags.pendingMoveToBack = false;
                        consumed = true;
                    } else {
                        if (PageStateChecker.getInstance().isVoiceAssistantShowing()
                                || PageStateChecker.getInstance().isVoiceAssistantFloating()) {
                            ReactInstanceManager manager = VoiceManager.getInstance().getReactInstanceManager();
                            if (manager != null) {
                                manager.onBackPressed();
                                return true;
                            }
                        }

                        // 内置插件优先
                        if (VaPluginManager.getInstance().isShowing()
                                && VaPluginManager.getInstance().getReactInstanceManager() != null) {
                            VaPluginManager.getInstance().getReactInstanceManager().onBackPressed();
                            consumed = true;
                        } else {
                            BackActionManager.BackActionListener listener =
                                    BackActionManager.getInstance().getBackActionListener();
                            if (listener != null && listener.onKeyDownBack(keyCode, event)) {
                                consumed = true;
                            } else {
                                // Last resort. Back always reports consumed here, so the system
                                // never finishes the activity on its own.
                                if (mainController != null) {
                                    mainController.onBackKey(keyCode);
                                }
                                consumed = true;
                            }
                        }
                    }
                }
            } else {
                if (keyCode == KeyEvent.KEYCODE_MENU) {
                    StatisticsUtil.recordKeyClick(2);
                } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    // 语音助手显示时只调节媒体音量
                    if (PageStateChecker.getInstance().isVoiceAssistantShowing()
                            || PageStateChecker.getInstance().isVoiceAssistantFloating()) {
                        // While the voice assistant shows, the music stream is adjusted rather
                        // than the default stream, and the key is consumed.
                        AudioManager audioManager = (AudioManager) HexinApplication.getInstance()
                                .getSystemService(Context.AUDIO_SERVICE);
                        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 5);
                        return true;
                    }
                } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                        && (PageStateChecker.getInstance().isVoiceAssistantShowing()
                        || PageStateChecker.getInstance().isVoiceAssistantFloating())) {
                    AudioManager audioManager = (AudioManager) HexinApplication.getInstance()
                            .getSystemService(Context.AUDIO_SERVICE);
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 5);
                    return true;
                }
                consumed = super.onKeyDown(keyCode, event);
            }
        }
        return consumed;
    }

    /**
     * 尝试跳转回来源App
     */
    private boolean tryJumpFromOtherApp() {
        // Returns to the app that launched this one when its stored jump parameter allows it and
        // getAppState reports 2 for that component. The parameter is cleared first, so the return
        // happens only once.
        StockJumpParam param = JumpFromOtherAppReceiver.stockJumpParam;
        if (param != null && param.canJumpBack()) {
            String packageName = param.getPackageName();
            String className = param.getClassName();
            if (className != null && packageName != null
                    && NetworkUtils2.getAppState(packageName, className, this) == 2) {
                JumpFromOtherAppReceiver.stockJumpParam = null;
                Intent mIntent = new Intent();
                mIntent.setComponent(new ComponentName(packageName, className));
                mIntent.setAction(Intent.ACTION_MAIN);
                mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                mIntent.setFlags(270532608);
                startActivity(mIntent);
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the menu on first creation, then adds one suggestion item with id 6035 that never
     * shows as an action. Older platform versions fall back to the base menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean returnVal = true;
        if (optionsMenu == null) {
            setMenu(menu);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            menu.add(1, 6035, 0, getResources().getString(R.string.menu_suggession)).setShowAsAction(0);
        } else {
            returnVal = super.onCreateOptionsMenu(menu);
        }
        return returnVal;
    }

    /**
     * True when the current page offers at least one menu entry.
     */
    private boolean hasPendingTasks() {
        boolean hasTasks = false;
        if (mainController != null) {
            BasePage currentPage = mainController.getCurrentBasePage();
            Iterator<MenuEntry> iterator = null;
            if (currentPage != null) {
                iterator = currentPage.getMenuIterator();
            }
            if (iterator != null && iterator.hasNext()) {
                hasTasks = true;
            }
        }
        return hasTasks;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        setMenu(menu);
        if (mainController != null) {
            this.tabIndex = mainController.prepareMenu(this.tabIndex);
        }

        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH ? true
                : super.onPrepareOptionsMenu(menu);
    }

    /**
     * Records the item id for behavior statistics, then lets the controller handle it for the
     * current tab index. It always reports handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null) {
            UserBehaviorRecorder userBehaviorSave = MiddlewareProxy.getUserBehaviorInstance();
            if (userBehaviorSave != null) {
                userBehaviorSave.record(item.getItemId());
            }
            mainController.onMenuItemSelected(tabIndex, item);
        }
        return true;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    /**
     * 打开当前页面对应的横屏页面
     */
    public void openDefaultLandscape() {
        changeToLandscape((EQBasicStockInfo) null, (Bundle) null);
    }

    /**
     * id 0 means no landscape frame, and nothing happens. The current page is told it is leaving,
     * and the tab animation is skipped on the way back. In assistant mode, extra gains ASSISTANT
     * and LASTFRAMEID (it is created if null), which onNewIntent uses to return to the assistant
     * frame. stockInfo must be non-null.
     */
    public void startLandscapeFrame(int id, EQBasicStockInfo stockInfo, Bundle extra, boolean isAssistant, int lastFrameId) {
        if (id == 0) {
            return;
        }
        String stockCode = stockInfo.mStockCode;
        String stockName = stockInfo.mStockName;
        String marketId = stockInfo.mMarket;
        Page currentPage = mainController.getCurrentPage();
        if (currentPage instanceof BasePage) {
            ((BasePage) currentPage).onLeave();
        }
        if (currentPage instanceof ZhongweiPage) {
            ((ZhongweiPage) currentPage).dismissPopup();
        }
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager != null) {
            runtimeDataManager.setSkipTabAnimation(true);
        }
        if (isAssistant) {
            if (extra != null) {
                extra.putBoolean("ASSISTANT", true);
                extra.putInt("LASTFRAMEID", lastFrameId);
            } else {
                extra = new Bundle();
                extra.putBoolean("ASSISTANT", true);
                extra.putInt("LASTFRAMEID", lastFrameId);
            }
        }
        MiddlewareProxy.setIsGoingToLand(true);
        MiddlewareProxy.resetPositionStandoutWindow();
        dismissFloatingDialog();
        // Launches with a new stock info built from the three fields read above.
        startLandscapeActivity(id, new EQBasicStockInfo(stockName, stockCode, marketId), false, extra);
    }

    /**
     * 旋转屏幕动作
     *
     * @param stockInfo 股票信息对象
     * @param extra     携带的扩展参数
     */
    public void changeToLandscape(EQBasicStockInfo stockInfo, Bundle extra) {
        // Maps the current portrait frame to its landscape frame; 0 means there is none, and
        // nothing happens. When stockInfo is null or lacks a valid market or code, the current
        // page's stock is used instead.
        BasePage page = mainController.getCurrentBasePage();
        if (page != null) {
            int portraitFrameId = page.getFrameId();
            int landFrameId = ScreenManager.getLandFrameId(portraitFrameId, 0);
            Logger2.info("sendlog", "Hexin onChangeToLandscape portraitFrameId="
                    + portraitFrameId + ", landFrameId=" + landFrameId);
            if (landFrameId != 0) {
                VoiceManager.getInstance().stop();
                // 如果传入的是空，则使用当前页面的股票
                if (stockInfo == null || !stockInfo.isMarketIdValiable() || !stockInfo.isStockCodeValiable()) {
                    stockInfo = new EQBasicStockInfo(page.getStockName(), page.getStockCode(), page.getStockMarket());
                }
                Page currentPage = mainController.getCurrentPage();
                if (currentPage instanceof BasePage) {
                    ((BasePage) currentPage).onLeave();
                }
                if (currentPage instanceof ZhongweiPage) {
                    ((ZhongweiPage) currentPage).dismissPopup();
                }

                RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
                if (runtimeDataManager != null) {
                    runtimeDataManager.setSkipTabAnimation(true);
                }
                MiddlewareProxy.setIsGoingToLand(true);
                MiddlewareProxy.resetPositionStandoutWindow();
                ProtocolManager.getInstance().closeFloat();
                dismissFloatingDialog();
                startLandscapeActivity(landFrameId, stockInfo, false, extra);
            }
        }
    }

    /** The view of the page shown now (the stock page's curve page when a stock is open); null when none. */
    public View getCurvePage() {
        BasePage page = mainController == null ? null : mainController.getCurrentBasePage();
        return page == null ? null : page.getRootView();
    }

    public void startLandscape(int id, EQBasicStockInfo stockInfo) {
        startLandscapeActivity(id, stockInfo, false, null);
    }

    /**
     * 进入横屏Activity
     *
     * @param landFrameId 横屏框架Id
     * @param stockInfo   股票信息对象
     * @param floatWindow 是否为悬浮窗
     * @param param       附加Bundle
     */
    public void startLandscapeActivity(int landFrameId, EQBasicStockInfo stockInfo, boolean floatWindow, Bundle param) {
        // Notch phones below O_MR1 get the notch landscape activity. The bundle carries the frame
        // id, the PIP flag and the stock fields, then the caller's extras, which can overwrite
        // them. The intent is not started here; it is wrapped in an action for frame 1998 and run
        // through the action pipeline.
        Intent goToLand = new Intent();
        if (NotchUtils.isNotchPhone() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            goToLand.setClass(this, NotchPhoneLandscapeActivity.class);
        } else {
            goToLand.setClass(this, LandscapeActivity.class);
        }
        goToLand.setFlags(262144);
        Bundle bundle = new Bundle();
        bundle.putInt("landscapeFrameId", landFrameId);
        bundle.putBoolean("PIP", floatWindow);
        if (stockInfo != null) {
            bundle.putString("stockCode", stockInfo.mStockCode);
            bundle.putString("stockName", stockInfo.mStockName);
            bundle.putString("stockMarket", stockInfo.mMarket);
        }
        if (param != null) {
            bundle.putAll(param);
        }
        goToLand.putExtras(bundle);
        goToLand.setFlags(262144);
        ActionRequest actionRequest = new ActionRequest(1, 1998);
        actionRequest.setParam(new EQParam(62, goToLand));
        MiddlewareProxy.executorAction(actionRequest);
    }

    /**
     * Runs only when not stopped or paused and not exiting. A switch to landscape records a leave
     * for the current page, resets rotation and opens the landscape version of that page, unless
     * it is already frame 1998. Exceptions in this block are swallowed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger2.info("AM_PS", "HEXIN onConfigurationChanged");
        super.onConfigurationChanged(newConfig);

        try {
            if (!lifecycleState.isActiveState() && !hasStateFlag(4)) {
                UiManager manager = MiddlewareProxy.getUiManager();
                UserBehaviorRecorder userBehaviorInstance = MiddlewareProxy.getUserBehaviorInstance();
                BasePage currentPage = null;
                if (manager != null) {
                    currentPage = manager.getCurrentBasePage();
                    if (currentPage != null && userBehaviorInstance != null) {
                        userBehaviorInstance.record(currentPage.getCbasId());
                    }
                }

                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    Logger2.warn("sendlog", "Hexin onConfigurationChanged to landscape");
                    BasePage page = mainController.getCurrentBasePage();
                    if (page != null && page.getFrameId() != 1998) {
                        if (currentPage != null) {
                            PageLeaveRecorder.record(0, currentPage, currentPage.getPageParam(), 3);
                        }
                        RotationManager.reset();
                        openDefaultLandscape();
                    }
                } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Routes results by request code: 2 to the registered listener, 3 to the album picker, 5 to
     * frame 3304, 6 to 8 to the image module, 9 to drafts, 16 to frame 2052, 1002 and 1003 to a
     * one-shot backwash callback, 2006 to the camera picker, 3002 and 3003 to the permission
     * manager, and 10103, 10104 and 11101 to their checkers. Other codes look for a pay_result
     * extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.info("Hexin", "activiy result  code=" + requestCode + "  resultcode=" + resultCode
                + "  onactivity=" + activityResultListener);
        switch (requestCode) {
            case 2:
                if (activityResultListener != null) {
                    activityResultListener.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case 3:
                if (resultCode == RESULT_OK && data != null) {
                    AlbumPicker.getInstance().onResult(data, this);
                } else {
                    AlbumPicker.getInstance().onCancel();
                }
                break;
            case 5:
                if (resultCode == RESULT_OK && data != null) {
                    ActionRequest actionRequest = new ActionRequest(0, 3304);
                    actionRequest.setParam(new EQGotoParam(62, data));
                    // Selections made from the album skip recording and animation for the frame
                    // change.
                    if (PhotoSelectionManager.getInstance().fromAlbum) {
                        actionRequest.skipRecord = true;
                        actionRequest.skipAnimation = true;
                    }
                    MiddlewareProxy.executorAction(actionRequest);
                }
                break;
            case 6:
                if (resultCode == RESULT_OK && data != null) {
                    ImageModule.getInstance().sendImageDataToRN(data);
                }
                break;
            case 7:
                if (resultCode == RESULT_OK && data != null) {
                    ImageModule.getInstance().sendVAImgPathToRN(data);
                }
                break;
            case 8:
                if (resultCode == RESULT_OK && data != null) {
                    ImageModule.getInstance().translateBase64AndSendToVA(data);
                }
                break;
            case 9:
                if (resultCode == RESULT_OK && data != null) {
                    DraftManager.getInstance().onEditResult(data);
                }
                break;
            case 16:
                if (resultCode == RESULT_OK && data != null) {
                    ActionRequest actionRequest = new ActionRequest(0, 2052);
                    actionRequest.setParam(new EQGotoParam(62, data));
                    MiddlewareProxy.executorAction(actionRequest);
                }
            default:
                if (data != null && data.getExtras() != null) {
                    String payResult = BundleExtras.getString(data.getExtras(), "pay_result");
                    if (payResult != null) {
                        MessageDispatcher.getInstance().handlePayResult(payResult, this);
                    }
                }
                break;
            case 1002:
            case 1003: {
                RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
                if (runtimeDataManager != null) {
                    BackwashCallback backwashCallback = runtimeDataManager.getBackwashCallback();
                    if (backwashCallback != null) {
                        backwashCallback.onResult(data, requestCode, this, resultCode);
                    }
                    // Cleared after use, so a later result cannot reach a stale callback.
                    runtimeDataManager.setBackwashCallback((BackwashCallback) null);
                }
                break;
            }
            case 2006:
                if (resultCode == RESULT_OK && data != null) {
                    CameraPicker.getInstance().onResult(data, this);
                } else {
                    CameraPicker.getInstance().onCancel();
                }
                break;
            case 3002:
                PermissionManager.getInstance().onDocumentTreeResult();
                break;
            case 3003:
                PermissionManager.getInstance().onManageAllFilesResult();
                break;
            case 10103:
            case 10104:
                QqInstallChecker.onActivityResult(requestCode, resultCode, data);
                break;
            case 11101:
                PushManager.getInstance().onActivityResult(requestCode, resultCode, data);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Unless just back from landscape (flag 32), it stops data requests and real-time quotes. The
     * home-key receiver from onResume is unregistered, with errors logged. A saved frame is
     * dropped if the current page has moved to another frame, and the pause time feeds the
     * stale-ad check in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        NotchUtils.setNotchFlag(getWindow(), 0);
        Logger2.info("AM_PS", "HEXIN onPause");
        PushService.getInstance().unBindDialogWindow();
        lifecycleState.state = LifecycleState.ACTIVITY_ON_PAUSE;
        MiddlewareProxy.setLifeCycle(this, lifecycleState.state);

        // 从横屏返回时不停止请求
        if (!hasStateFlag(32)) {
            AppController.getInstance().stopRequests();
            MiddlewareProxy.requestStopRealTimeData();
        }

        try {
            unregisterReceiver(homeKeyReceiver);
        } catch (Exception e) {
            Logger2.logException(e);
        }

        if (savedFrame != null && MiddlewareProxy.getUiManager() != null) {
            BasePage currentPage = MiddlewareProxy.getUiManager().getCurrentBasePage();
            if (currentPage != null && savedFrame.getFrameId() != currentPage.getFrameId()) {
                savedFrame = null;
            }
        }
        pauseTime = System.currentTimeMillis();
        RotationManager.onPause();
        VoiceManager.getInstance().onLifecycleChanged(0, (Activity) null);
    }

    private void cancelToasts() {
        ToastUtil2.cancelAll();
    }

    public Vector<QueuedMessage> getTaskQueue() {
        return messageQueue;
    }

    /**
     * Removes every pending message and callback on uiHandler, so delayed work such as a timed
     * finish or a push replay is dropped. It also unregisters the system receivers and discards
     * the dialog queue.
     */
    private void releaseResources() {
        // 释放重力感应相关资源
        RotationManager.release();

        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        RequestCache.clear();
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
        }
        if (quitReceiver != null) {
            unregisterReceiver(quitReceiver);
        }
        messageQueue = null;
        SocketErrorNotifier.release();
        WeituoSingleNetWorkClientManager.getInstance().closeAll();
        PageResourceMonitor.unregister();
    }

    /**
     * Called from onDestroy only on a full exit. It re-arms the push alarm 1.5 s ahead when
     * open_push is on and cancels it otherwise, arms the condition-order alarm when enabled, and
     * sets the upgrade check 10 s ahead without waking the device. The finally block always shuts
     * the thread pool and may kill the process, even if scheduling failed.
     */
    private void scheduleAlarms() {
        try {
            SharedPreferences preferences = getSharedPreferences("push_setting.dat", Context.MODE_PRIVATE);
            boolean openPush = preferences != null ? preferences.getBoolean("open_push", false) : true;
            AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            if (openPush) {
                mgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime() + 1500L,
                        HexinApplication.getInstance().getPushAlarmIntent(this));
            } else {
                mgr.cancel(PushService.getInstance().getAlarmAction());
            }
            if (ConditionOrderUtil.isEnabled()) {
                mgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime() + 1500L,
                        HexinApplication.getInstance().getConditionOrderAlarmIntent(this));
            }
            mgr.set(AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime() + 10000L,
                    getUpgradePendingIntent(this));
        } catch (Exception e) {
            Logger2.logException(e);
        } finally {
            ThreadPool.shutdown();
            killProcessIfIdle();
        }
    }

    /**
     * An instance that only relayed to the logo activity (restartFlag) releases nothing. Otherwise
     * listeners and caches go first, and teardown stops there while a guide is showing. A full
     * teardown unbinds audio, stops services and releases resources. When the communication
     * service is gone or closed, or the timed finish fired (flag 8), it disconnects and schedules
     * alarms, which may end the process.
     */
    @Override
    public void onDestroy() {
        if (restartFlag) {
            super.onDestroy();
            return;
        }
        UserInfoManager.getInstance().removeUserChangeListener(this);
        NetworkChangeManager.getInstance().unregister();
        TrafficMonitor.Companion.getInstance().stop();

        ComponentContainer.getInstance().release();
        super.onDestroy();
        LoginManager2.getInstance().release();

        ListUtils.release();
        ListUtils.clear();
        // Returning here leaves audio, plugin, receiver and communication resources in place.
        if (GuideUtils.isGuideShowing()) {
            return;
        }
        DataSyncManager.getInstance().release();
        ResourceCache.release();
        unbindAudio();
        stopStandOutService();
        releaseResources();
        VoiceManager.getInstance().onLifecycleChanged(2, this);
        VaPluginManager.getInstance().release();
        CommunicationService cService = CommunicationService.getInstance();
        if (cService == null || cService.isClosed() || hasStateFlag(8)) {
            CommunicationService.setExiting(true);
            CommunicationService.disconnect(5);
            scheduleAlarms();
        }
        resetApplink();

        stopRadioService();

        unregisterReactNativeReceiver();

        ScanResultRouter.clear();
    }

    /**
     * 停止后台音频播放
     */
    private void stopRadioService() {
        RadioPlayerManager.getInstance().stop();
    }

    private void stopStandOutService() {
        Intent service = new Intent(this, StandOutService.class);
        stopService(service);
    }

    /**
     * Request code 133 with FLAG_UPDATE_CURRENT always yields a matching pending intent, so
     * cancelUpgradeAlarm can cancel the alarm scheduleAlarms set. ad_flag is always 1 here.
     */
    public static PendingIntent getUpgradePendingIntent(Context context) {
        Intent i = new Intent(context, AppUpgradeService.class);
        i.putExtra("ad_flag", 1);
        return PendingIntent.getService(context, 133, i, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void cancelUpgradeAlarm(Context context) {
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.cancel(getUpgradePendingIntent(context));
    }

    /**
     * 非测试环境下停止通讯服务并结束进程
     */
    private void killProcessIfIdle() {
        // Skipped when autoTestFlag is non-zero, and during a restart through the logo activity
        // (flag 16), so the activity just started is not killed along with this process.
        if (autoTestFlag != 0 || hasStateFlag(16)) {
            return;
        }

        Logger2.info("Hexin", "call stop communicationService and kill Application: "
                + android.os.Process.myPid());
        Intent intent = new Intent(this, CommunicationService.class);
        stopService(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Stores only killed=true and does not call super, so no view state is saved. On recreation,
     * handleRestore sees the flag and restarts through the logo activity.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("killed", true);
    }

    // 该Activity从后台返回的时候，自动被执行。
    @Override
    protected void onRestart() {
        // When AppController reports it is not initialised, it restarts through the logo activity.
        // Otherwise it resets runtime state, records the restart, hands the controller back if the
        // UI manager is gone, and restarts communication if needed.
        super.onRestart();
        Logger2.info("AM_PS", "Hexin_onRestart().");
        if (!AppController.getInstance().isInitialized()) {
            Logger2.error("AM_LOGIN", "onRestart():Hexin Activity was killed or not initialized...");
            addStateFlag(16);
            restartHome();
        } else {
            if (AppController.getInstance() != null) {
                RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
                if (runtimeDataManager != null) {
                    runtimeDataManager.resetState();
                    runtimeDataManager.isAppExited();
                    runtimeDataManager.setSkipTabAnimation(false);
                }
            }
            lifecycleState.state = LifecycleState.ACTIVITY_ON_RESTART;
            MiddlewareProxy.setLifeCycle(this, lifecycleState.state);
            ensureCoreReady();
            checkCommunicationService();
        }
    }

    private void ensureCoreReady() {
        if (MiddlewareProxy.getUiManager() == null) {
            AppController.getInstance().setMainController(mainController);
        }
    }

    /**
     * Cancels any pending timed finish (message 29 and flag 8) and registers the home-key
     * receiver. Pending restoreWxts and runtime tip messages are queued before showNextQueued, so
     * they can show now. A socket error left by other pages shows after 1 s, and ads are fetched
     * again after a pause of more than 10 minutes.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger2.info("AM_PS", "HEXIN onResume");
        NotchUtils.setNotchFlag(getWindow(), 1);

        AppController.getInstance().setMainController(mainController);

        stateFlags &= ~8;
        uiHandler.removeMessages(29);
        setRequestedOrientation(1);

        PushService.getInstance().bindDialogWindow(this);

        homeKeyReceiver = new HomeKeyEventBroadCastReceive();
        registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        lifecycleState.state = LifecycleState.ACTIVITY_ON_RESUME;
        MiddlewareProxy.setLifeCycle(this, lifecycleState.state);

        restoreWxts();
        handleResumeState();
        recordLoginType();
        ConnectionMonitor.getInstance().setForeground(true);

        // 其他页面遗留的未提示的socket连接异常
        if (!SocketErrorNotifier.getInstance().hasShownError()) {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SocketErrorNotifier.getInstance().showError();
                }
            }, 1000L);
        }

        showRuntimeTip();
        showNextQueued();
        reloadAdsIfStale();
        pauseTime = 0L;
        handleLockscreen();
        startPipLandscape();
        TradeTabGuard.getInstance().setIntercept(false);
        VoiceManager.getInstance().onLifecycleChanged(1, (Activity) null);
        showQuitAccountDialog();

        if (getIntent() != null) {
            new ActivityEntranceChecker(this, getIntent());
        }
    }

    /**
     * 当应用程序再次切换到前台的时候恢复跳转框架
     */
    private void handleResumeState() {
        // Acts only after start-up (flag 2) and not on a resume skipped as a duplicate. If the app
        // was not exited, the frame saved by a landscape return is restored and dropped; otherwise
        // restore runs with null. Flag 64 is then reset, and after a landscape return (32) it is
        // set again while 32 is removed 500 ms later.
        if (hasStateFlag(2) && shouldHandleResume()) {
            RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
            if (runtimeDataManager != null) {
                boolean result = runtimeDataManager.isAppExited();
                Logger2.info("Hexin", "HEXIN onAppResume");
                if (!result) {
                    AppController.getInstance().restoreFrame(savedFrame);
                    savedFrame = null;
                } else {
                    AppController.getInstance().restoreFrame((SavedFrame) null);
                }
                runtimeDataManager.setSkipTabAnimation(false);
            }
        }

        removeStateFlag(64);
        if (hasStateFlag(32)) {
            addStateFlag(64);
            UiThreadHelper.postDelayed(() -> removeStateFlag(32), 500L);
        }
    }

    /**
     * Skips a resume within 1,500 ms of the previous one while flag 64 is set. E.g. resumes at
     * 10,000 and 11,000 ms after a landscape return: the second is skipped. resumeTime moves on at
     * every call, skipped or not.
     */
    private boolean shouldHandleResume() {
        boolean should = true;
        long thistime = System.currentTimeMillis();
        Logger2.info("Hexin", "resume gap = " + (thistime - resumeTime));
        if (hasStateFlag(64)) {
            removeStateFlag(32);
            if (thistime - resumeTime < 1500L) {
                should = false;
            }
        }
        resumeTime = thistime;
        return should;
    }

    /**
     * One-shot. The flag is cleared only after the dialog service was found and used, so a missing
     * service leaves it for the next resume.
     */
    private void showQuitAccountDialog() {
        boolean shouldShowDialog = SharedPrefsHelper.getBoolean("sp_name_quit_account_dialog",
                "sp_key_should_show_dialog", false);
        if (shouldShowDialog) {
            AuthErrorService quitService = (AuthErrorService) ServiceRouter.getService(AuthErrorService.class,
                    "iAuthErrorService");
            if (quitService != null) {
                quitService.showDevOverbalanceDialogOneBtn(this, 3);
                SharedPrefsHelper.putBoolean("sp_name_quit_account_dialog", "sp_key_should_show_dialog", false);
            }
        }
    }

    /**
     * 检测communication service的状态
     */
    private void checkCommunicationService() {
        // Restarts communication when the service instance is missing or not initialised;
        // otherwise it only logs.
        if (CommunicationService.getInstance() != null && CommunicationService.getInstance().isInitialized()) {
            Logger2.info("AM_NET", "Hexin_checkCommunicationService(): initial = "
                    + CommunicationService.getInstance().isInitialized());
        } else {
            Logger2.info("AM_NET", "Hexin_checkCommunicationService(): communication service is null, "
                    + "so we must restart it.");
            AppController.getInstance().startCommunication();
        }
    }

    /**
     * Queued as type 1, so the duplicate filter compares its tipDialogBody.
     */
    private void restoreWxts() {
        Message message = WXTSController.restoreWxts(uiHandler);
        if (message != null) {
            enqueueMessage(message, 1);
        }
    }

    /**
     * Tips starting with @ are dropped without a dialog. Other tips become message 10 with the
     * notice title and login flag, queued as type 1. Either way the tip is cleared, so it is
     * handled once.
     */
    private void showRuntimeTip() {
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager != null) {
            String tips = runtimeDataManager.getTipMessage();
            boolean jumpLogin = runtimeDataManager.getTipLogin();
            if (!TextUtils.isEmpty(tips)) {
                String title = getResources().getString(R.string.notice);
                if (!tips.startsWith("@")) {
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("tipDialogTitle", title);
                    bundle.putString("tipDialogBody", tips);
                    bundle.putBoolean("tipDialogLogin", jumpLogin);
                    msg.obj = bundle;
                    msg.what = 10;
                    enqueueMessage(msg, 1);
                }
                runtimeDataManager.setTip(null, false);
            }
        }
    }

    /**
     * 开启横屏悬浮窗
     */
    private void startPipLandscape() {
        // Opens landscape in PIP mode for a stock left by the runtime data manager, using frame
        // 2215 when no frame id was stored. Both values are cleared afterwards, so this runs once.
        // The second setFlags replaces the first, so only FLAG_ACTIVITY_NEW_TASK stays set.
        if (MiddlewareProxy.getmRuntimeDataManager() == null
                || MiddlewareProxy.getmRuntimeDataManager().getPipStockInfo() == null) {
            return;
        }

        EQBasicStockInfo stockInfo = MiddlewareProxy.getmRuntimeDataManager().getPipStockInfo();

        Intent goToLand = new Intent();
        if (NotchUtils.isNotchPhone() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            goToLand.setClass(this, NotchPhoneLandscapeActivity.class);
        } else {
            goToLand.setClass(this, LandscapeActivity.class);
        }
        goToLand.setFlags(262144);

        Bundle bundle = new Bundle();
        int frameId = MiddlewareProxy.getmRuntimeDataManager().getPipFrameId();
        bundle.putInt("landscapeFrameId", frameId == 0 ? 2215 : frameId);
        bundle.putBoolean("PIP", true);
        bundle.putString("stockCode", stockInfo.mStockCode);
        bundle.putString("stockName", stockInfo.mStockName);
        bundle.putString("stockMarket", stockInfo.mMarket);
        goToLand.putExtras(bundle);
        goToLand.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(goToLand);

        MiddlewareProxy.getmRuntimeDataManager().setPipStockInfo((EQBasicStockInfo) null);
        MiddlewareProxy.getmRuntimeDataManager().setPipFrameId(0);
    }

    /**
     * With the applink service present, it either reopens the lock-screen activity or broadcasts
     * the lockscreen action with LOCK set to false.
     */
    private void handleLockscreen() {
        ApplinkService service = ApplinkService.getInstance();
        if (service != null) {
            if (service.isLockscreenShown()) {
                Intent it = new Intent(this, ALockscreenActivity.class);
                startActivity(it);
            } else {
                Intent it = new Intent();
                it.setAction("com.kyle.lockscreen");
                it.putExtra("LOCK", false);
                sendBroadcast(it);
            }
        }
    }

    /**
     * 600,000 ms is 10 minutes. A pauseTime of 0 means no pause was recorded, so a resume without
     * an earlier pause never triggers a fetch.
     */
    private void reloadAdsIfStale() {
        if (pauseTime != 0L && System.currentTimeMillis() - pauseTime > 600000L) {
            HxAdManager.getInstance(getApplicationContext()).reRequestNewAds();
        }
    }

    public boolean isLifecycleResumed() {
        return lifecycleState.state == LifecycleState.ACTIVITY_ON_RESUME;
    }

    public boolean isLifecyclePaused() {
        return lifecycleState.state == LifecycleState.ACTIVITY_ON_PAUSE;
    }

    /**
     * Clears the exiting mark on communication before super, posts message 23 so brightness is
     * applied on the main thread, and drops any held push bundle.
     */
    @Override
    public void onStart() {
        Logger2.info("AM_PS", "HEXIN onStart");
        Logger2.error("Hexin", "Hexin -> onStart ->  ");
        CommunicationService.setExiting(false);
        super.onStart();

        if (uiHandler != null) {
            uiHandler.sendEmptyMessage(23);
        }

        lifecycleState.state = LifecycleState.ACTIVITY_ON_START;
        MiddlewareProxy.setLifeCycle(this, lifecycleState.state);

        VoiceManager.getInstance().attach((Context) this);
        PushJumpHolder.instance().setPushBundle(null);
    }

    /**
     * Fragments are hidden before super.onStop when runtime data says some were shown, and the
     * mark is reset.
     */
    @Override
    public void onStop() {
        Logger2.info("AM_PS", "HEXIN onStop");
        cancelToasts();
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                && runtimeDataManager != null && runtimeDataManager.hasFragment()
                && getFragmentManager() != null) {
            mainController.hideFragments();
            runtimeDataManager.setHasFragment(false);
        }
        super.onStop();

        lifecycleState.state = LifecycleState.ACTIVITY_ON_STOP;
        MiddlewareProxy.setLifeCycle(this, lifecycleState.state);
        HandlerChecker.stop(3);
        VoiceManager.getInstance().stop();
    }

    /**
     * 过滤相同的弹出框，将待执行的弹出框加入到队列中。
     *
     * @param type 1 tips message. 2 push message.
     */
    public void enqueueMessage(Message message, int type) {
        // Page dialogs (type 3) come through showPageDialog instead. Duplicates are judged by
        // isDuplicateOf against every queued entry, and nothing shows until showNextQueued runs.
        QueuedMessage queuedMessage = new QueuedMessage(null, message, type);
        if (messageQueue == null) {
            messageQueue = new Vector<>();
        }

        if (!isDuplicateMessage(messageQueue, queuedMessage)) {
            messageQueue.add(queuedMessage);
        }
    }

    private boolean isDuplicateMessage(List<QueuedMessage> queues, QueuedMessage message) {
        for (QueuedMessage mes : queues) {
            if (message.isDuplicateOf(mes)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds without the duplicate check, then tries to show at once. The result tells whether a
     * show was posted, not whether this message is the one shown.
     */
    public boolean queueMessageAndShow(Message message, int type) {
        QueuedMessage queuedMessage = new QueuedMessage(null, message, type);
        if (messageQueue == null) {
            messageQueue = new Vector<>();
        }
        messageQueue.add(queuedMessage);
        return showNextQueued();
    }

    /**
     * 展示下一个队列中的信息
     */
    public boolean showNextQueued() {
        // Checked twice: here to decide whether to post, and again inside the post, because a
        // dialog may appear or the activity may pause in between. The head of the queue is taken
        // first. Type 3 shows its page dialog, which outside touches cannot close. A message with
        // what 25 shows a push dialog, and any other message goes back through the handler. Type 1
        // also flips the wxts status.
        if (canShowNextDialog()) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Any floating popup still on screen is dismissed before the next item.
                    dismissCurrentFloat();
                    if (canShowNextDialog() && messageQueue != null && messageQueue.size() > 0) {
                        QueuedMessage nextMessage = messageQueue.get(0);
                        messageQueue.remove(0);
                        if (nextMessage == null) {
                            return;
                        }
                        if (nextMessage.type == 3) {
                            pendingDialog = nextMessage.dialog;
                            if (!isFinishing() && pendingDialog != null && !pendingDialog.isShowing()) {
                                pendingDialog.setCanceledOnTouchOutside(false);
                                pendingDialog.show();
                            }
                        } else {
                            if (nextMessage.type == 1) {
                                WXTSController.changeWXTSStatus();
                            }
                            if (nextMessage.message != null && nextMessage.message.what == 25) {
                                showPushDialog(nextMessage.message);
                            } else {
                                uiHandler.sendMessage(nextMessage.message);
                            }
                        }
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * page must be a DialogPage. The call is ignored while an earlier page dialog still shows.
     */
    @Override
    public void showPageDialog(Page page) {
        if (pendingDialog == null || !pendingDialog.isShowing()) {
            Dialog dialog = ((DialogPage) page).getDialog();
            if (messageQueue == null) {
                messageQueue = new Vector<>();
            }
            QueuedMessage queuedMessage = new QueuedMessage(dialog, null, 3);
            messageQueue.add(queuedMessage);
            showNextQueued();
        }
    }

    public void dismissCurrentFloat() {
        if (floatingDialogHolder != null && floatingDialogHolder.isShowing()) {
            floatingDialogHolder.dismiss();
        }
    }

    public void setFloatingDialogVisible(boolean visible) {
        if (floatingDialogHolder != null) {
            floatingDialogHolder.setVisible(visible);
        }
    }

    /**
     * True only when the queue has items, no alert, page dialog or non-replaceable popup is
     * present, the activity is neither paused nor stopped, and the launch view is done. E.g. a tip
     * queued during the opening ad waits for a later showNextQueued call.
     */
    public boolean canShowNextDialog() {
        return !((currentDialog != null && currentDialog.isShowing())
                || (pendingDialog != null && pendingDialog.isShowing())
                || (messageQueue == null || messageQueue.size() <= 0)
                || (floatingDialogHolder != null && !floatingDialogHolder.canReplace())
                || (lifecycleState.state == LifecycleState.ACTIVITY_ON_PAUSE)
                || (lifecycleState.state == LifecycleState.ACTIVITY_ON_STOP))
                && launchViewDone;
    }

    @Override
    public void setControllerContent(Page page, int direction) {
        if (page != null) {
            switchPageAnimation(page, direction);
        }
    }

    /**
     * Directions 1 and 2 run the first half of a 3D flip (0 to 90 and 360 to 270 degrees) and let
     * TabAnimationListener swap in the content. Directions -1 and 3 place the content directly, 3
     * with a slide-out snapshot. Other values do nothing. Content already inside the container is
     * left as is.
     */
    private void switchPageAnimation(Page page, int direction) {
        if (direction != -1 && direction != 3) {
            if (direction == 1) {
                rotateAnimation(0.0f, 90.0f, page, direction);
            } else if (direction == 2) {
                rotateAnimation(360.0f, 270.0f, page, direction);
            }
        } else {
            View content = (View) page.getContentView();
            if (content != null && content.getParent() != contentContainer) {
                // Detached from its old parent first, since a view can have only one parent.
                if (content.getParent() instanceof ViewGroup) {
                    ((ViewGroup) content.getParent()).removeView(content);
                }

                try {
                    if (contentContainer != null) {
                        if (direction == 3) {
                            animateViewSwap(content, page);
                        } else if (content.getParent() == null) {
                            contentContainer.removeAllViews();
                            contentContainer.addView(content, new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT));
                        } else {
                            new StringBuilder().append("Hexin_setControllerContent():cbasid=").append(page.getCbasId())
                                    .append("_id=").append(page.getFrameId());
                        }
                    }
                } catch (Exception exp) {
                    Logger2.logException(exp);
                }
            }
        }
    }

    /**
     * Snapshots the old content into an ImageView, stacks it over the new view in a FrameLayout
     * and slides the snapshot out. When done, the new view goes into the container only if its
     * page is still current; otherwise only the snapshot and caches are released. Any failure
     * during setup falls back to placing the view directly.
     */
    private void animateViewSwap(final View view, final Page page) {
        final FrameLayout frame = new FrameLayout(this);
        final ImageView imageView = new ImageView(this);
        try {
            contentContainer.buildDrawingCache();
            Bitmap bitmap = contentContainer.getDrawingCache();
            if (bitmap != null && !bitmap.isRecycled()) {
                imageView.setImageBitmap(bitmap);
            }
            frame.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            frame.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (outAnimation == null) {
                outAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.out_to_right);
            }
            contentContainer.removeAllViews();
            contentContainer.addView(frame);
            outAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Posted, so the views change outside the animation callback.
                    if (uiHandler != null) {
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    frame.removeAllViews();
                                    final int id = page.getFrameId();
                                    if (!isCurrentPage(id)) {
                                        clearViews(new View[]{imageView, contentContainer});
                                    } else {
                                        clearViews(new View[]{imageView, contentContainer});
                                        contentContainer.removeAllViews();
                                        contentContainer.addView(view,
                                                new ViewGroup.LayoutParams(
                                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                                        ViewGroup.LayoutParams.MATCH_PARENT));
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                }
            });
            imageView.startAnimation(outAnimation);
        } catch (Exception e) {
            clearViews(new View[]{imageView, contentContainer});
            frame.removeAllViews();
            contentContainer.removeAllViews();
            contentContainer.addView(view,
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Image views lose their bitmap, other views lose their background, and both lose their
     * drawing cache. Null entries are skipped.
     */
    private void clearViews(View... views) {
        for (View view : views) {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageBitmap(null);
                view.destroyDrawingCache();
            } else if (view != null) {
                view.setBackgroundDrawable(null);
                view.destroyDrawingCache();
            }
        }
    }

    // 判断当前是否是该页面
    private boolean isCurrentPage(int id) {
        // Also true when there is no controller or no current page, so a swap goes ahead in those
        // cases.
        if (mainController != null) {
            Page current = mainController.getCurrentPage();
            if (current != null && current.getFrameId() != id) {
                return false;
            }
        }
        return true;
    }

    /**
     * Turns the container about its centre for 500 ms with fill-after, speeding up towards the
     * edge-on angle. The listener then runs the second half.
     */
    private void rotateAnimation(float fromDegrees, float toDegrees, Page content, int orientation) {
        float centerX = contentContainer.getWidth() / 2.0f;
        float centerY = contentContainer.getHeight() / 2.0f;

        Rotate3dAnimation rotation = new Rotate3dAnimation(fromDegrees, toDegrees, centerX,
                centerY, 0.0f, true);
        rotation.setDuration(500L);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        if (contentContainer != null) {
            rotation.setAnimationListener(new TabAnimationListener(content, orientation));
            contentContainer.startAnimation(rotation);
        }
    }

    /**
     * 切换Tab
     *
     * @return 是否处理了切换。
     */
    @Override
    public boolean handleTabChange(int oldIndex, int index) {
        // Tab 0 refreshes frame 6629 before switching. Tab 2 is refused (returns false) while the
        // trade guard intercepts. Selecting the current tab again resets it. Tab 4 also checks for
        // a server settings update. Every accepted click is tracked.
        if (oldIndex != index) {
            if (index == 0) {
                mainController.refreshFrame(6629);
            } else if (index == 2 && TradeTabGuard.getInstance().isIntercepting()) {
                return false;
            }
            Logger2.debug("AM_FIRSTPAGE", "Hexin_onTabClick: newIndex=" + index);
            markTabSwitched(index);
            StatisticsUtil.resetTab();
            MiddlewareProxy.setSelectTabIndex(index);
            MiddlewareProxy.clearLandPageTitleLabelListStruct();

            // The page switch is skipped while finishing or when no activity is current.
            if (!isFinishing() && MiddlewareProxy.getCurrentActivity() != null) {
                switchTab(index, false);
            }

            if (index == 4) {
                ServerSettingManager.getInstance().checkUpdate();
            }
        } else {
            mainController.resetTab(oldIndex);
        }
        TabClickTracker.getInstance().onTabClick(oldIndex, index);
        return true;
    }

    /**
     * Tabs 0 and 5 leave the mark alone; e.g. moving to tab 2 sets it.
     */
    private void markTabSwitched(int position) {
        if (position != 5 && position != 0) {
            FinancialJumpHelper.setTabSwitched(true);
        }
    }

    private void switchTab(int index, boolean fromGoBack) {
        mainController.switchTab(index, fromGoBack);
    }

    /**
     * An uninitialised app restarts through the logo activity with this intent. A requestCode of 1
     * marks a return from landscape. Flag 32 keeps onPause from stopping data, a SavedFrame
     * records the portrait frame and stock, and the controller goes to frame 1998, the assistant
     * frame or the portrait frame. Back type 3 then replays a push after 1 s, and type 4 runs the
     * footer back action. Any other intent is handled as an external, push or radio launch.
     */
    @Override
    public void onNewIntent(final Intent intent) {
        String stockMarket = null;
        if (intent != null) {
            Logger2.info("Hexin", "Hexin_onNewIntent(): " + HexinUtils.buildIntentInfo(intent));
            if (!AppController.getInstance().isInitialized()) {
                Logger2.error("AM_LOGIN", "onNewIntent(): Hexin activity was killed or not initialized...");
                addStateFlag(16);
                goToLogo(intent);
                return;
            }

            super.onNewIntent(intent);
            setIntent(intent);

            setRequestedOrientation(1);
            // 从横屏返回
            if (BundleExtras.getIntExtra(intent, "requestCode", 0) == 1) {
                VoiceManager.getInstance().attach((Context) this);
                if (NotchUtils.isNotchPhone()) {
                    getWindow().clearFlags(3072);
                } else {
                    ProtocolManager.getInstance().restoreFloat(this);
                }
                addStateFlag(32);
                AppController.getInstance().setMainController(mainController);

                Bundle data = intent.getExtras();
                if (data != null) {
                    EQParam param = ((HexinApplication) getApplicationContext()).getLandscapeParam();
                    int landscapeBackType = BundleExtras.getIntValue(data, "landscapeBackType");
                    int portraitId = BundleExtras.getIntValue(data, "portraitFrameId");
                    int landscapePushDbId = BundleExtras.getIntValue(data, "landscapePushdbid");
                    boolean isAssistant = BundleExtras.getBoolean(data, "ASSISTANT", false);
                    savedFrame = new SavedFrame(portraitId);
                    EQBasicStockInfo stock;
                    if (param != null && param.getValue() instanceof EQBasicStockInfo) {
                        stock = (EQBasicStockInfo) param.getValue();
                        // The portrait frame id is written into the shared landscape parameter
                        // before that parameter reaches gotoFrame.
                        param.putExtraKeyValue("portraitFrameId", portraitId);
                    } else {
                        stock = null;
                    }
                    savedFrame.setStockInfo(stock);
                    final String stockCode = stock == null ? null : stock.mStockCode;
                    final String stockName = stock == null ? null : stock.mStockName;
                    if (stock != null) {
                        stockMarket = stock.mMarket;
                    }
                    StatisticsUtil.setLandscapeBackType(landscapeBackType);
                    RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
                    if (runtimeDataManager != null) {
                        runtimeDataManager.setNeedRestorePage(Boolean.valueOf(false));
                    }
                    if (ScreenManager.isLandscapeFrame(portraitId)) {
                        mainController.gotoFrame(1998, stockCode, stockName, stockMarket, param);
                    } else if (isAssistant) {
                        mainController.gotoAssistantFrame(portraitId, stockCode, stockName, stockMarket, param);
                    } else {
                        mainController.gotoFrame(portraitId, stockCode, stockName, stockMarket, param);
                    }

                    if (landscapeBackType == 3 && landscapePushDbId != -1) {
                        Message message = Message.obtain();
                        message.obj = landscapePushDbId;
                        message.what = 26;
                        uiHandler.sendMessageDelayed(message, 1000L);
                    } else if (landscapeBackType == 4) {
                        LandscapeFooterHandler.handleBack();
                    }
                }
            } else {
                // 外部App访问，SCHEME跳转
                accessFromOtherApp(intent, 2);

                processPushIntent(intent);
                processStockDiary(intent);
                processApplyNotice(intent);
                processRzrqApply(intent);
                processDbq(intent);

                launchPlugin(intent);
                processRadioIntent(intent);
            }
        }
    }

    /**
     * action_extra 5 opens the radio player. With notification_netcheck set, it also plays
     * audio_index (-1 when missing) and skips the click statistic. process_notification 1 runs the
     * radio notification handler.
     */
    private void processRadioIntent(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && !BundleExtras.isEmpty(bundle)) {
                int action = BundleExtras.getIntValue(bundle, "action_extra");
                int process = BundleExtras.getIntValue(bundle, "process_notification");
                if (action == 5) {
                    boolean netCheck = BundleExtras.getFlag(bundle, "notification_netcheck");
                    if (!netCheck) {
                        StatisticsUtil.sendClickWithType("radio_tongzhi.click", 5700);
                    }
                    RadioPlayerManager.getInstance().showPlayer();
                    if (netCheck) {
                        int playIndex = BundleExtras.getInt(bundle, "audio_index", -1);
                        RadioPlayerManager.getInstance().play(playIndex);
                    }
                }
                if (process == 1) {
                    RadioNotificationHandler.getInstance().process();
                }
            }
        }
    }

    /**
     * 其他应用直接启动插件
     */
    private void launchPlugin(final Intent intent) {
        // Waits 1.5 s, then launches the plugin named by PluginPkgName and PluginClassName,
        // passing the current user id. Intents lacking either extra are ignored. The Handler is
        // bound to the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!BundleExtras.hasExtra(intent, "PluginPkgName")
                        || !BundleExtras.hasExtra(intent, "PluginClassName")) {
                    return;
                }
                String pkgname = BundleExtras.getStringExtra(intent, "PluginPkgName");
                String classname = BundleExtras.getStringExtra(intent, "PluginClassName");
                DLIntent dlIntent = new DLIntent();
                dlIntent.setPluginPackage(pkgname);
                dlIntent.setPluginClass(classname);
                dlIntent.addFlags(262144);
                dlIntent.putExtra("userid", MiddlewareProxy.getUserId());
                PluginLauncher.launch(Hexin.this, dlIntent);
            }
        }, 1500L);
    }

    /**
     * 判断是否需要跳转Logo页面
     */
    private boolean isSchemeJump(Intent intent) {
        // Any data URI with a scheme and a non-empty scheme-specific part counts, e.g. scheme app
        // with part //stock. A URI without a scheme does not.
        if (intent != null && intent.getData() != null) {
            String scheme = intent.getData().getScheme();
            String spart = intent.getData().getSchemeSpecificPart();
            if (scheme != null && !TextUtils.isEmpty(spart)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 跳转到Logo页面重新初始化，并结束当前Activity
     */
    private void goToLogo(Intent intent) {
        // Marks the application for restart and copies the URI's scheme parts to the new intent. A
        // push launch (ACCESS set to PUSH, PUSH_ID of 0 or more) also passes its extras as PUSH.
        // Any held push bundle is then added before this activity finishes.
        HexinApplication.getInstance().setRestartFlag(true);
        Intent indent = new Intent(this, AndroidLogoActivity.class);
        if (intent != null) {
            if (intent.getData() != null) {
                final String scheme = intent.getData().getScheme();
                final String spart = intent.getData().getSchemeSpecificPart();
                indent.putExtra("scheme", scheme);
                indent.putExtra("schemeSpecificPart", spart);
            }
            Bundle extras = intent.getExtras();
            if (extras != null && !BundleExtras.isEmpty(extras)) {
                String access = BundleExtras.getString(extras, "ACCESS");
                int pushid = BundleExtras.getInt(extras, "PUSH_ID", -1);
                if ("PUSH".equals(access) && pushid >= 0) {
                    indent.putExtra("PUSH", extras);
                }
                extras.clear();
            }
        }
        stuffPushBundle(indent);
        startActivity(indent);
        finish();
    }

    /**
     * A push bundle held by PushJumpHolder is attached as PUSH when it is a valid push (ACCESS set
     * to PUSH, PUSH_ID of 0 or more). The holder is emptied either way, so the bundle is used
     * once.
     */
    private void stuffPushBundle(Intent intent) {
        Bundle bundle = PushJumpHolder.instance().getPushBundle();
        if (bundle != null) {
            String from = BundleExtras.getString(bundle, "ACCESS");
            int pushId = BundleExtras.getInt(bundle, "PUSH_ID", -1);
            Logger2.info("Hexin", "Hexin_stuffPushBundle(): has push bundle data=> from = " + from
                    + ", id = " + pushId);
            if ("PUSH".equals(from) && pushId >= 0) {
                intent.putExtra("PUSH", bundle);
            }
            PushJumpHolder.instance().setPushBundle(null);
        } else {
            Logger2.info("Hexin", "Hexin_stuffPushBundle(): has no push bundle data.");
        }
    }

    /**
     * A valid push start posts message 26 with the id after 1 s, then removes ACCESS and PUSH_ID
     * from the bundle it read. Negative ids and pushes PushService already flags as shown are
     * skipped. Nothing is posted when the runtime data manager is missing.
     */
    private void processPushIntent(Intent intent) {
        Logger2.info("Hexin", "Hexin_processIntent():  start ---->");
        Bundle bundle = null;
        if (intent != null) {
            bundle = intent.getExtras();
        }
        if (bundle != null && !BundleExtras.isEmpty(bundle)
                && "PUSH".equals(BundleExtras.getString(bundle, "ACCESS"))) {
            int pushId = BundleExtras.getInt(bundle, "PUSH_ID", -1);
            if (pushId < 0) {
                Logger2.info("Hexin", "Hexin_processIntent(): return cause db id = " + pushId);
                return;
            }

            PushService.PushMessage pushMessage = PushService.getInstance().getMessage(pushId);
            if (pushMessage != null && !TextUtils.isEmpty(pushMessage.getPushId())
                    && PushService.getInstance().isMiuiPushRed(pushMessage.getPushId())) {
                Logger2.info("Hexin",
                        "Hexin_processIntent(): return cause push has showed and push id = "
                                + pushMessage.getPushId());
                return;
            }

            Logger2.info("Hexin", "Hexin_processIntent():  push msg -> " + pushMessage);
            if (MiddlewareProxy.getmRuntimeDataManager() != null) {
                MiddlewareProxy.getmRuntimeDataManager().setFromPush(true);
                Message push = Message.obtain();
                push.obj = pushId;
                push.what = 26;
                if (uiHandler != null) {
                    uiHandler.sendMessageDelayed(push, 1000L);
                }
                BundleExtras.remove(bundle, "ACCESS");
                BundleExtras.remove(bundle, "PUSH_ID");
                Logger2.info("Hexin", "Hexin_processIntent():  end ---->");
            }
        }
    }

    /**
     * Posts message 30 after 150 ms when the diary info has content. The keys are removed even
     * when there is nothing to show.
     */
    private void processStockDiary(Intent intent) {
        Bundle bundle = null;
        if (intent != null) {
            bundle = intent.getExtras();
        }
        if (bundle != null && !BundleExtras.isEmpty(bundle)
                && "STOCK_DIARY".equals(BundleExtras.getString(bundle, "ACCESS"))) {
            StockDiaryInfo diaryinfo = (StockDiaryInfo) BundleExtras.getSerializable(bundle, "STOCK_DIARY_INFO");
            if (diaryinfo != null && diaryinfo.getContent() != null) {
                Message message = Message.obtain();
                message.obj = diaryinfo;
                message.what = 30;
                uiHandler.sendMessageDelayed(message, 150L);
            }
            BundleExtras.remove(bundle, "ACCESS");
            BundleExtras.remove(bundle, "STOCK_DIARY_INFO");
        }
    }

    // 处理从消息中而来的申购提示。
    private void processApplyNotice(Intent intent) {
        Bundle bundle = null;
        if (intent != null) {
            bundle = intent.getExtras();
        }
        if (bundle != null && !BundleExtras.isEmpty(bundle)
                && "APPLY_NOTICE".equals(BundleExtras.getString(bundle, "ACCESS"))) {
            // The manager fills the message from the notice and its TYPE before it is sent.
            String type = BundleExtras.getString(bundle, "TYPE");
            ApplyStockInfo stockinfo = (ApplyStockInfo) BundleExtras.getSerializable(bundle, "APPLY_NOTICE_INFO");
            if (stockinfo != null) {
                Message message = Message.obtain();
                ApplyNoticeManager.getInstance().fillMessage(stockinfo, message, type);
                uiHandler.sendMessage(message);
            }
            BundleExtras.remove(bundle, "APPLY_NOTICE_INFO");
            BundleExtras.remove(bundle, "ACCESS");
            BundleExtras.remove(bundle, "TYPE");
        }
    }

    private void processDbq(Intent intent) {
        DialogBoxPushProcessor.getInstance().process(intent);
    }

    /**
     * 处理融资融券打新提醒功能
     *
     * @param intent Activity的Intent
     */
    private void processRzrqApply(Intent intent) {
        // Uses its own RZRQ_ prefixed keys, so it never picks up an ordinary apply notice.
        Bundle bundle = null;
        if (intent != null) {
            bundle = intent.getExtras();
        }
        if (bundle != null && !bundle.isEmpty()
                && "RZRQ_APPLY_NOTICE".equals(BundleExtras.getString(bundle, "RZRQ_ACCESS"))) {
            String type = BundleExtras.getString(bundle, "RZRQ_TYPE");
            ApplyStockInfo info = (ApplyStockInfo) BundleExtras.getSerializable(bundle, "RZRQ_APPLY_NOTICE_INFO");
            if (info != null) {
                Message message = Message.obtain();
                RzrqApplyNoticeManager.getInstance().fillMessage(info, message, type);
                uiHandler.sendMessage(message);
            }
            BundleExtras.remove(bundle, "RZRQ_ACCESS");
            BundleExtras.remove(bundle, "RZRQ_TYPE");
            BundleExtras.remove(bundle, "RZRQ_APPLY_NOTICE_INFO");
        }
    }

    public ViewGroup getContentView() {
        return contentContainer;
    }

    /**
     * One of the LifecycleState constants, or 0 before the first onStart.
     */
    public int getLifecycleState() {
        return lifecycleState.state;
    }

    /** The same lifecycle state (5 paused), as the trade page asks for it. */
    public int getCurrentState() {
        return getLifecycleState();
    }

    public boolean isLifecycleActive() {
        return lifecycleState.isActiveState();
    }

    public void onQuit(boolean moveBack) {
        if (moveBack) {
            moveToBack();
        }
    }

    private void moveToBack() {
        // 退出至后台
        moveTaskToBack(true);
    }

    /**
     * Tests every bit of flag. E.g. stateFlags 1|2|32 = 35 has 2 (35 & 2 = 2) but not 64.
     */
    public boolean hasStateFlag(int flag) {
        return (stateFlags & flag) == flag;
    }

    public boolean isNotDefaultState() {
        return stateFlags != 1;
    }

    private void addStateFlag(int flag) {
        stateFlags |= flag;
    }

    private void removeStateFlag(int flag) {
        stateFlags &= ~flag;
    }

    /**
     * Defaults to true, so a new install can offer one-key login once.
     */
    public boolean shouldShowOnekeyLogin() {
        return SharedPrefsHelper.getBoolean("sp_status", "login_onekey_show_flag", true);
    }

    public void disableOnekeyLogin() {
        SharedPrefsHelper.putBoolean("sp_status", "login_onekey_show_flag", false);
    }

    /**
     * Reads the switch from the one-key login URL on a worker thread. A non-zero isopen shows the
     * login page on the main thread; 0 or a missing value records hideMTLoginView. A reply that
     * fails to parse also shows the page, and an empty reply does nothing.
     */
    private void requestOnekeyLogin() {
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String result = HexinUtils.requestJsonString(getString(R.string.onekey_login_url));
                if (!TextUtils.isEmpty(result)) {
                    try {
                        if (new JSONObject(result).optInt("isopen") != 0 && uiHandler != null) {
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showMTLoginView();
                                }
                            });
                        } else {
                            MiddlewareProxy.saveBehaviorStr("hideMTLoginView");
                        }
                    } catch (JSONException e) {
                        Logger2.logException(e);
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                showMTLoginView();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Each call creates a new connection that plays serviceKey once connected, after passing the
     * binder to JsInterfaceManager.
     */
    public void bindAudioService(String serviceKey) {
        audioConnection = new AudioServiceConnection(serviceKey);
        bindService(new Intent(this, PLAudioService.class), audioConnection, BIND_AUTO_CREATE);
    }

    public void unbindAudio() {
        if (serviceBound) {
            serviceBound = false;
            unbindService(audioConnection);
            JsInterfaceManager.getInstance().release();
            audioBinder = null;
        }
    }

    private void checkVerifyPhone() {
        // 手机号验证相关提醒
        if (ListUtils.needVerifyPhone) {
            UiThreadHelper.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ListUtils.showVerifyPhoneTip(Hexin.this)) {
                        ListUtils.needVerifyPhone = false;
                        String date = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
                        SharedPrefsHelper.putString("sp_weituo",
                                MiddlewareProxy.getUserId() + "_weituo_tip_verify_phone_date", date);
                    }
                }
            }, 2000L);
        }
    }

    public Handler getUiHandler() {
        return uiHandler;
    }

    /**
     * Runs once per instance. The first run of the install reports new_login and clears the stored
     * first-run flag; later runs report old_login. Each is joined with the source id, e.g.
     * new_login_ followed by that id.
     */
    private void recordLoginType() {
        if (firstRunCheck) {
            firstRunCheck = false;
            boolean firstRun = SharedPrefsHelper.getBoolean(this, "sp_first_run", "is_first_run", true);
            String sourceId = MiddlewareProxy.getHangqingConfigManager().getValue("sourceid");
            String loginType;
            if (firstRun) {
                loginType = "new_login";
                SharedPrefsHelper.putBoolean(this, "sp_first_run", "is_first_run", false);
            } else {
                loginType = "old_login";
            }
            StatisticsUtil.sendClick(loginType + "_" + sourceId, true);
        }
    }

    /**
     * Holder for the last lifecycle step. state takes the constants below and is 0 before onStart;
     * 7 is also counted by isActiveState.
     */
    public class LifecycleState {
        public static final int ACTIVITY_ON_RESTART = 2;
        public static final int ACTIVITY_ON_START = 3;
        public static final int ACTIVITY_ON_STOP = 4;
        public static final int ACTIVITY_ON_PAUSE = 5;
        public static final int ACTIVITY_ON_RESUME = 6;

        public boolean launched = false;
        public int state = 0;

        /**
         * True for stop, pause and the value 7. While it is true, onKeyDown swallows back and
         * onConfigurationChanged does nothing.
         */
        public boolean isActiveState() {
            return state == ACTIVITY_ON_STOP || state == ACTIVITY_ON_PAUSE || state == 7;
        }
    }

    /**
     * Keeps the key to play, since the binding finishes later in onServiceConnected.
     */
    class AudioServiceConnection implements ServiceConnection {
        private String serviceKey;

        public AudioServiceConnection(String serviceKey) {
            this.serviceKey = serviceKey;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceBound = true;
            audioBinder = (JsInterfaceManager.AudioBinder) service;
            JsInterfaceManager.getInstance().setAudioBinder(audioBinder);
            JsInterfaceManager.getInstance().play(serviceKey);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // A lost service is handled like an explicit unbind, clearing the bound flag and the
            // binder.
            unbindAudio();
        }
    }

    /**
     * Queue entry: type 1 is a tip, 2 a push, and 3 a page dialog (dialog set, message null).
     */
    public class QueuedMessage {
        public Dialog dialog;
        public Message message;
        public int type;

        public QueuedMessage(Dialog dialog, Message message, int type) {
            this.dialog = dialog;
            this.message = message;
            this.type = type;
        }

        /**
         * A different type or what, or a null own message, means not a duplicate. When both objs
         * are Bundles, type 1 compares tipDialogBody and type 2 compares push_id. Otherwise the
         * same type and what already count as a duplicate. E.g. two type 1 tips that both read
         * Network busy match. other.message must be non-null once the types match.
         */
        public boolean isDuplicateOf(QueuedMessage other) {
            boolean isSame = true;
            if (other == null || type != other.type || message == null
                    || message.what != other.message.what) {
                isSame = false;
            } else if ((message.obj instanceof Bundle) && (other.message.obj instanceof Bundle)) {
                if (type == 1) {  // 普通消息过滤
                    isSame = TextUtils.equals(((Bundle) message.obj).getString("tipDialogBody"),
                            ((Bundle) other.message.obj).getString("tipDialogBody"));
                } else if (type == 2) { // 推送消息过滤
                    isSame = TextUtils.equals(((Bundle) message.obj).getString("push_id"),
                            ((Bundle) other.message.obj).getString("push_id"));
                }
            }
            return isSame;
        }
    }

    /**
     * Second half of the tab flip. At the edge-on angle, if the page is still current, it swaps
     * the page's content into the container. It then turns 270 to 360 degrees for direction 1 or
     * 90 to 0 for direction 2, slowing down over 500 ms.
     */
    public final class TabAnimationListener implements Animation.AnimationListener {
        private final Page controller;
        private final int whichAnimation;

        public TabAnimationListener(Page controller, int whichAnimation) {
            this.controller = controller;
            this.whichAnimation = whichAnimation;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Posted to the container, so sizes are read and views swapped after the animation
            // callback returns.
            contentContainer.post(new Runnable() {
                @Override
                public void run() {
                    final float centerX = contentContainer.getWidth() / 2.0f;
                    final float centerY = contentContainer.getHeight() / 2.0f;
                    View content = (View) controller.getContentView();
                    int id = controller.getFrameId();

                    if (isCurrentPage(id)) {
                        ViewGroup parent = (ViewGroup) content.getParent();
                        if (parent != null) {
                            parent.removeView(content);
                        }
                        ViewGroup finalContent = (ViewGroup) controller.getContentView();
                        if (finalContent != null && contentContainer != null) {
                            contentContainer.removeAllViews();
                            contentContainer.addView(finalContent,
                                    new ViewGroup.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.MATCH_PARENT));
                        }

                        Rotate3dAnimation rotation;
                        if (whichAnimation == 1) {
                            rotation = new Rotate3dAnimation(270.0f, 360.0f, centerX, centerY, 0.0f, false);
                        } else if (whichAnimation == 2) {
                            rotation = new Rotate3dAnimation(90.0f, 0.0f, centerX, centerY, 0.0f, false);
                        } else {
                            rotation = null;
                        }

                        if (rotation != null) {
                            rotation.setDuration(500L);
                            rotation.setFillAfter(true);
                            rotation.setInterpolator(new DecelerateInterpolator());
                            contentContainer.startAnimation(rotation);
                        }
                    }
                }
            });
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
