/*
 * Serves as a static hub that lets pages, services and widgets reach the app's shared managers.
 * init stores the managers built at startup in static fields, and most other methods null-check
 * the matching field and forward to it, so calls made before init or after destroy do nothing or
 * return null, false, -1 or an empty string. Quote and trade requests go into RequestBuilder2
 * buffers and builders. Self-stock, stock-list and database calls go to their managers. Window
 * helpers build or recolor a status-bar view inside the activity's decor view, and chart switches
 * are read from and written to shared preferences through paired getIndex and setIndex keys.
 */
package com.evtanix.middleware;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.evtanix.android.component.FontSettingLayout;
import com.evtanix.android.component.NewsZXContentPage;
import com.evtanix.android.component.pip.PIPStockInfo;
import com.evtanix.android.component.share.picshare.QRData;
import com.evtanix.android.service.StandOutService;
import com.evtanix.android.supportthirdclient.aidl.Manager.AidlSelfStocksManager;
import com.evtanix.android.supportthirdclient.aidl.Manager.YotaPhone.YoTaRule;
import com.evtanix.android.view.TabWidget;
import com.evtanix.android.view.TitleBar;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.hardware.HardwareInfo;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.JumpFromOtherAppReceiver;
import com.evtanix.plat.android.LandscapeActivity;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;
import com.landevex.base.TranStatusActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NetworkUtils;
import unnamed.LoginNavigator;
import unnamed.TradeUtil;
import unnamed.MarketUtils;
import unnamed.CfxfFeatureUtil;
import unnamed.CloudBuyInfo;
import unnamed.PeriodConfig;
import unnamed.PageNavigator;
import unnamed.OverlayPermissionUtil;
import unnamed.ShareInfo;
import unnamed.ShareLauncher;
import unnamed.WeixinInstallChecker;
import unnamed.StockGroupManager;
import unnamed.ActionDispatcher;
import unnamed.ImmersiveHelper;
import unnamed.SearchLogStore;
import unnamed.UserBehaviorRecorder;
import unnamed.DataReceiver;
import unnamed.BasePage;
import unnamed.UiControllerFactory;
import unnamed.UiManager;
import unnamed.TabUiManager;
import unnamed.Page;
import unnamed.ListUtils;
import unnamed.DialogFactory;
import unnamed.BrokerInfo;
import unnamed.AccountTypeUtil;
import unnamed.SpecialPage;
import unnamed.AppVersionInfo;
import unnamed.GgtFrame;
import unnamed.LocalRequestMarker;
import unnamed.ExcludedRequestMarker;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.TradeRequestHelper;
import unnamed.DataSourceManager;
import unnamed.ScreenManager;
import unnamed.NetworkManager;
import unnamed.FunctionManager;
import unnamed.PageJumpManager;
import unnamed.RuntimeDataManager;
import unnamed.ActionExecutor;
import unnamed.Action2;
import unnamed.ActionRequest;
import unnamed.ActionFactory;
import unnamed.TitleLabelList;
import unnamed.NodeInfo;
import unnamed.NodeManager;
import unnamed.PageNode;
import unnamed.ServerInfo;
import unnamed.SharedPrefsHelper;
import unnamed.SubscribeInfo;
import unnamed.RequestIdHelper;
import unnamed.FenshiPageIds;
import unnamed.MobileDataCache;
import unnamed.StockListCacheManager;
import unnamed.TransferStockInfo;
import unnamed.SubscribeManager;
import unnamed.DatabaseService;
import unnamed.SearchLogEntry;
import unnamed.SelfStockChangeListener;
import unnamed.SelfStockManager2;
import unnamed.SelfStockInfo2;
import unnamed.AMConnectionManager;
import unnamed.AuthProcessListener;
import unnamed.AuthProcessManager;
import unnamed.CommunicationStatusListener;
import unnamed.HangqingConfigManager;
import unnamed.RequestBuilder2;
import unnamed.ActivityLifeCycleListener;
import unnamed.PushManager2;
import unnamed.ClockUtil;
import unnamed.ClientIpHolder;
import unnamed.UserIdCache;
import unnamed.ThirdPartyAccount;
import unnamed.UserManager;
import unnamed.ThemeUtils;
import unnamed.ToastUtil2;
import unnamed.BackgroundExecutor;
import unnamed.Logger2;
import unnamed.ConfigManager3;
import unnamed.PushConfig;
import unnamed.JumpParam;
import unnamed.HexinKeyboard;
import unnamed.PermissionManager;
import unnamed.NetworkUtils2;
import unnamed.IntentStarter;
import unnamed.StringUtils2;
import unnamed.ScreenUtils;
import unnamed.ResourceManager;
import unnamed.GuideUtils;
import unnamed.WearConnection;
import unnamed.WearableApiHelper;
import unnamed.VoiceSdkConfig;

/**
 * 
 * MiddlewareProxy This a static class<br>
 */
public class MiddlewareProxy {
    /**
     * Key names for the entries that getFeedbackMapInfo puts into its map and getAppInfo puts into
     * its JSON object; changing a value changes the field name the receiving side sees.
     */
    private static final String APPNAME = "appname";

    private static final String APP_VERSION = "appver";

    private static final String DEVICE = "device";

    private static final String DEVICE_ID = "deviceid";

    /**
     * 直接读取设备串码
     */
    public static final String DEVICE_IMEI = "imei";

    /**
     * 直接读取设备IMSI
     */
    public static final String DEVICE_IMSI = "imsi";

    public static final String ENCODE_TYPE_GBK = "GBK";

    public static final String ENCODE_TYPE_UTF8 = "UTF-8";

    private static final String FOR = "for";

    private static final String INNER_VERSION = "innerver";

    private static final String INTERNALVERSION = "internalVersion";

    private static final String LUNGUDEVICEID = "lungudeviceid";

    private static final String MODEL = "model";

    private static final String NET = "net";

    private static final String OSVERSION = "osversion";

    public static final long OUT_TIME_REQUEST = 20000L;

    private static final String PLATFORM = "platform";

    private static final String POSTSCANID = "postscanid";

    private static final String SDKN = "sdkn";

    private static final String SDK_NUM = "sdknum";

    private static final String SERVERINFO = "serverinfo";

    private static final String SERVER_ADDRESS = "serverAddr";

    private static final String SIGN_AND = "&";

    private static final String SIGN_EQAL = "=";

    private static final String SOURCEID = "sourceid";

    private static final String TYPE = "type";

    private static final String USERID = "userid";

    private static final String USERNAME = "username";

    private static final String TAG = "MiddlewareProxy";

    public static final String HK_MARKET_ID_M = "177"; // 香港市场ID

    public static final String HK_MARKET_ID_C = "178"; // 香港市场ID

    public static final String PORT_PRE_RELEASE = "9530";// 预发布环境ip对应端口

    public static final String PORT_TEST = "9628";// 测试环境ip对应端口

    public static final String PORT_RELEASE = "9528";// 线上正式环境ip对应端口

    /**
     * Filled by init and read by isSupportGMTrade and getFunctionManager; destroy does not reset
     * it, so it keeps the last instance after shutdown.
     */
    private static FunctionManager mFunctionManager;

    /** 
     *  RN 开发者模式
     */
    public static final boolean RN_DEV_MODE = false;

    /**
     * Manager references filled by init and mostly cleared by destroy. Every accessor below checks
     * its field for null first, so code that runs outside the init–destroy window gets null, false
     * or a default instead of an exception.
     */
    private static PageJumpManager mPageJumpManager;

    private static DatabaseService mDatabaseService;

    private static UiControllerFactory mUiControllerFactory;

    private static RuntimeDataManager mRuntimeDataManager;

    /**
     * Rebuilt as a new instance on every init call and not cleared by destroy, so
     * getMobileDataCache can still return the previous cache after shutdown.
     */
    private static MobileDataCache mMobileDataCache; // 用来做Mobile协议的缓存的类

    private static SelfStockManager2 mSelfStockManager;

    private static UiManager mUiManager;

    private static NodeManager mNodeManager;

    private static ConfigManager3 mConfigManager;

    private static HangqingConfigManager mHangqingConfigManager;

    /**
     * Created on demand by initAMConnectManager under a class lock; cancelRequestWaitingDialog
     * uses it only if it already exists and never creates it.
     */
    private static AMConnectionManager mAMConnectionManager;// 管理注册与请求框架的manager

    /**
     * Created on first use by getCloudBuyInfo, so that getter never returns null.
     */
    private static CloudBuyInfo mCloudBuyInfo;

    /**
     * Created together with mWearableApiHelp in initWearResourceManager and released together in
     * clearWearResourceIfNeeded; the send helpers check only mWearableApiHelp.
     */
    private static WearConnection mWearConnectionManager;

    private static WearableApiHelper mWearableApiHelp;

    private static ScreenManager mScreenManager;

    /**
     * Plain flags with setters; the getters log the current value each time they are read.
     */
    private static boolean sUdidReadyToBind = false;

    private static boolean sUdidReadyRoBindDebug = false;

    public static final int TIME_OUT_DEFAULT = 0;

    /**
     * 记录选择的服务器类型
     */
    private static int serverType = -1;

    /**
     * 用户新旧标志位
     */
    private static final int NEWUSER = 1;

    /**
     * 最后一个tabIndex
     */
    private static int lastTabIndex = 0;

    /**
     * setSelectTabIndex copies this value into lastTabIndex before overwriting it, so the pair
     * always holds the two most recent selections.
     */
    private static int selectTabIndex = 0;

    public static final int STANDARD_LENGTH = 32;

    /**
     * Cache for getEncryptUDID, loaded from shared preferences while it is still empty;
     * setEncryptUDID replaces it without writing to preferences.
     */
    private static String encryptUDID;

    /**
     * Cache for getHdInfo; it is rebuilt only when empty or when PermissionManager reports a
     * permission change.
     */
    private static String hdInfo;

    /**
     * Tab indices matched in the title-label switches: DDE, OPEN, ZIXUAN, HQ and FIVE each pick
     * which RuntimeDataManager list is read or written.
     */
    public static final int INDEX_DDE = 0;

    private static final int INDEX_OPEN = 1;

    public static final int INDEX_ZIXUAN = 2;

    public static final int INDEX_HQ = 3;

    public static final int INDEX_FIVE = 5;

    /**
     * Ids accepted by getIndex and setIndex; each one picks a chart display switch stored in
     * shared preferences.
     */
    private static final String INDEX_KLINE_JUNXIAN = "kljx";

    private static final String INDEX_CQ = "cq";

    private static final String INDEX_QFQ = "qfq";

    private static final String INDEX_QK = "qk";

    private static final String INDEX_DKQS = "dkqs";//多空强势

    private static final String INDEX_JYCCCBX = "jycccbx";

    private static final String INDEX_LSMMD = "lsmmd";

    private static final String INDEX_FSMMD = "fsmmd";

    /**
     * 软件启动时取得界面信息，获取创建界面所必须的信息
     */
    public static void init(ConfigManager3 configManager, NodeManager nodeManager, UiManager uiManager, PushConfig updateConfig, DataSourceManager dataSourceManager,
                            NetworkManager networkManager, ScreenManager screenManager, RuntimeDataManager runtimeManager, PageJumpManager pageJumpManager,
                            DatabaseService databaseSer, UiControllerFactory dynaControlFactory, SelfStockManager2 selfStockManager,
                            FunctionManager functionManager, StockListCacheManager stockCacheManager) {

        // The references are stored before anything else runs, so getHangqingConfigManager and any
        // forwarder called afterwards already see them. The quote config manager is built here
        // rather than on first use. The AIDL self-stock listener is registered last, mirroring its
        // removal in destroy.
        mConfigManager = configManager;
        mNodeManager = nodeManager;
        mUiManager = uiManager;
        mScreenManager = screenManager;
        mRuntimeDataManager = runtimeManager;
        mPageJumpManager = pageJumpManager;
        mDatabaseService = databaseSer;
        mUiControllerFactory = dynaControlFactory;
        // A new cache on each init discards whatever the previous cache held.
        mMobileDataCache = new MobileDataCache();
        mSelfStockManager = selfStockManager;
        mFunctionManager = functionManager;
        mStockListCacheManager = stockCacheManager;

        // Forces the lazy config manager to exist right after init, so getQAInfo and other direct
        // reads of the field find it non-null.
        getHangqingConfigManager();
        AidlSelfStocksManager.getInstance().setSelfStockChangeListern();

    }

    /**
     * <p>
     * Description: 重新设置UIManager<br>
     *
     * @param uiManager
     */
    public static void setUIManager(UiManager uiManager) {
        // Swaps only the UI manager. Later calls such as getCurrentActivity, getLastPageNode,
        // getCurrentPageId and the tab helpers resolve against the new one.
        mUiManager = uiManager;
    }

    /**
     * Unregisters the AIDL listener and empties the stock list cache before dropping the
     * references. mUiControllerFactory, mMobileDataCache, mFunctionManager, mCloudBuyInfo and the
     * wear fields are not touched here, so their getters keep returning the old objects.
     */
    public static void destroy() {
        mConfigManager = null;
        mNodeManager = null;
        mUiManager = null;
        mScreenManager = null;
        mRuntimeDataManager = null;
        mPageJumpManager = null;
        mDatabaseService = null;

        AidlSelfStocksManager.getInstance().removeSelfStockChangeListern();
        mSelfStockManager = null;
        if (mStockListCacheManager != null) {
            mStockListCacheManager.clear();
        }
        mStockListCacheManager = null;

        // Nulling this is recoverable: the next getHangqingConfigManager call builds a fresh
        // instance from the application.
        mHangqingConfigManager = null;
        mAMConnectionManager = null;
    }

    /**
     * Builds the manager from the application instance on first call, so it works even without
     * init, for example from getSourceId or getAppInfo.
     */
    public static HangqingConfigManager getHangqingConfigManager() {
        if (mHangqingConfigManager == null) {
            mHangqingConfigManager = new HangqingConfigManager(HexinApplication.getInstance());
        }
        return mHangqingConfigManager;
    }

    @NonNull
    public static CloudBuyInfo getCloudBuyInfo() {
        if (mCloudBuyInfo == null) {
            mCloudBuyInfo = new CloudBuyInfo();
        }
        return mCloudBuyInfo;
    }

    public static void connect(int requestid) {

    }

    /**
     * Hands the server info to the communication service's cancelRequest; nothing happens when the
     * service singleton is not available.
     */
    public static void connectSwitchServer(ServerInfo si) {
        CommunicationService service = CommunicationService.getInstance();
        if (service != null) {
            service.cancelRequest(si);
        }
    }

    /**
     * <p>Description: 连接某个服务器</p>
     *
     *
     * @param index 服务器id
     */
    public static void connectIndicatedServer(int index) {
        // The server type is recorded only when the service exists, and then the service is asked
        // to connect to that index with both option flags set; with no service neither step runs.
        CommunicationService service = CommunicationService.getInstance();
        if (service != null) {
            recordUserSelectedServerType(index);
            service.setConnectOption(index, true, true);
        }
    }

    /**
     * <p> Description: 记录用户选择的服务器类型<br> </p >
     *
     * @param serverTypeTemp
     */
    public static void recordUserSelectedServerType(int serverTypeTemp) {
        // serverType stays -1 until this first runs, so getUserSelectedServerType returns -1 when
        // the user has never picked a server.
        serverType = serverTypeTemp;
    }

    public static int getUserSelectedServerType() {
        return serverType;
    }

    /**
     * 调用请求的入口函数，只支持hangqing请求
     */
    @Deprecated
    public static void addRequestToBuffer(int frameId, int page, int pageId, String data) {
        // Queues into the main quote buffer without sending; requestFlush or a request(...) call
        // sends it later. justAddRequestToBufferForRealdata writes to this same buffer.
        RequestBuilder2.getRequestBuffer().add(frameId, page, pageId, data);
    }

    /**
     * 使用行情2的通道来发起请求
     */
    @Deprecated
    public static void addRequestToHangqingTwoBuffer(int frameId, int page, int pageId, String data) {
        // Queues on the second quote channel's buffer, which requestFlushHangqingTempReqBuf and
        // clearHangqingBufInstanceList act on.
        RequestBuilder2.getHangqingTwoBuffer().add(frameId, page, pageId, data);
    }

    /**
     * 从行情请求缓存中删除数据
     */
    @Deprecated
    public static void removeRequestStruct(int frameId, int page, DataReceiver receiver) {
        // The pageId used for removal is the id RequestIdHelper assigns to the receiver instance,
        // so this matches only entries that were added with that id.
        RequestBuilder2.getRequestBuffer().remove(frameId, page, RequestIdHelper.getInstanceId(receiver));
    }

    /**
     * 从行情请求缓存中删除数据
     */
    @Deprecated
    public static void removeRequestStruct(int frameId, int page, int pageId) {
        RequestBuilder2.getRequestBuffer().remove(frameId, page, pageId);
    }

    /**
     * 清除实时数据行情请求的缓存，只是清除哦~
     */
    @Deprecated
    public static void justClearTempRequestForRealdata() {
        // Drops the queued requests from the temp buffer but keeps its instance list;
        // justClearTempRequestListForRealdata clears the list half.
        RequestBuilder2.getTempBuffer().clearRequests();
    }

    @Deprecated
    public static void justClearTempRequestListForRealdata() {
        RequestBuilder2.getTempBuffer().clearInstanceList();
    }

    /**
     * 清空缓存中实时行情请求缓存，只清缓存不发请求
     */
    @Deprecated
    public static void justClearTempHangqingRequestForRealdata() {
        RequestBuilder2.getHangqingTwoBuffer().clearRequests();
    }

    /**
     * <p>行情2的请求使用这个包装，暂存该请求结构体，然后一次性request，如果新的数据直接request或
     * 暂存到另外一个临时缓存区，切换界面或者刷新之前，清空该缓存区，不发起请求</p>
     */
    @Deprecated
    public static void clearHangqingBufInstanceList() {
        // Clears only the instance list of the second-channel buffer; its queued requests are
        // cleared by justClearTempHangqingRequestForRealdata.
        RequestBuilder2.getHangqingTwoBuffer().clearInstanceList();
    }

    /**
     * 把行情请求添加到请求缓存区中，不立即发送请求
     */
    @Deprecated
    public static void justAddRequestToBufferForRealdata(int frameId, int page, int pageId, String data) {
        RequestBuilder2.getRequestBuffer().add(frameId, page, pageId, data);
    }

    /**
     * 添加请求到临时缓存区，不立即发送请求，如：个股行情切换子功能的显示，显示行情结构后，
     * 会自动刷新一次行情请求，此时成功发出几个行情请求后，不刷新整个页面，
     * 只替换这几个子功能的结果，参照 情况->个股行情
     */
    @Deprecated
    public static void justAddRequestToTempBufferForRealdata(int frameId, int page, int pageId, String data) {
        // Temp-buffer entries stay unsent until requestFlushTempReqbuf moves the ones for a given
        // pageId into the send path.
        RequestBuilder2.getTempBuffer().add(frameId, page, pageId, data);
    }

    /**
     * <p>刷新该请求缓存中所有的未发送的行情请求</p>
     * @param isImmediately 刷新是否立即生效 <code>true:</code>立即生效 <code>false:</code>延迟生效
     */
    @Deprecated
    public static void requestFlush(boolean isImmediately) {
        // isImmediately is passed to the builder's priority flag, and flush then sends all unsent
        // requests held in the main buffer.
        RequestBuilder2.newRequest().priority(isImmediately).flush();
    }

    /**
     * 批量行情请求单个功能的刷新方法，将临时缓存区中的request加入到请求缓存中，并取消自动刷新的定时器，
     * 立即发送请求，发送到最后一个使用tick时间刷新定时器，自动刷新
     *
     * @param isDelayed 刷新是否延迟生效
     * @param pageId 刷新数据id
     * @param isImmediately       是否立即刷新
     */
    @Deprecated
    public static void requestFlushTempReqbuf(boolean isDelayed, int pageId, boolean isImmediately) {
        // The isDelayed argument is what reaches priority(...), and isImmediately reaches
        // immediately(...); only temp entries for pageId are flushed.
        RequestBuilder2.newTempRequest().priority(isDelayed).flushPageId(pageId).immediately(isImmediately).flush();
    }


    /**
     * 行情2的刷新方法，刷新单个功能的方法，将临时缓存区中的request加入到请求缓存中，并取消自动刷新的定时器，立即发送请求，发送到最后一个使用tick时间刷新定时器，自动刷新
     * @param isImmediately 是否立即刷新
     * @param pageId 刷新id
     */
    @Deprecated
    public static void requestFlushHangqingTempReqBuf(boolean isImmediately, int pageId) {
        // Flushes only the second-channel entries for pageId, with isImmediately passed as the
        // priority flag.
        RequestBuilder2.newHangqingTwoRequest().priority(isImmediately).flushPageId(pageId).flush();
    }

    /**
     * 清空缓存中行情请求的缓存并发送请求
     */
    @Deprecated
    public static void request(int frameId, int page, int pageId, String data) {
        // Base overload: low priority and no auto-clear. It passes through the 6-, 7- and
        // 8-argument overloads and ends with a tick of 0 and a timeout of 0x10000.
        request(frameId, page, pageId, data, false, false);
    }

    /**
     * 清空缓存中行情请求的缓存并发送请求 isPriority 优先级，true：high，false:low
     *
     * @param frameId
     * @param page
     * @param pageId
     * @param data
     */
    @Deprecated
    public static void request(int frameId, int page, int pageId, int tick, String data) {
        // The tick variant always sends at high priority without auto-clear and passes the tick
        // straight to the builder.
        request(frameId, page, pageId, data, true, false, true, tick);
    }

    @Deprecated
    public static void request(int frameId, int page, int pageId, String data, boolean isPriority, boolean autoClear) {
        // Adds needCache=true and delegates to the 7-argument overload.
        request(frameId, page, pageId, data, isPriority, autoClear, true);
    }

    @Deprecated
    public static void request(int frameId, int page, int pageId, String data, boolean isPriority, boolean autoClear,
                               boolean needCache) {
        // Fixes the tick at 0 before calling the tick-taking overload. Frames that ListUtils
        // reports as trade frames get a trade request builder, and all others get a quote builder.
        request(frameId, page, pageId, data, isPriority, autoClear, 0, true);
    }

    /**
     * 清空缓存中行情请求的缓存并发送请求 isPriority 优先级，true：high，false:low
     *
     * @param frameId
     * @param page
     * @param pageId
     * @param data
     */
    @Deprecated
    public static void request(int frameId, int page, int pageId, String data, boolean isPriority, boolean autoClear,
                               int tick, boolean needCache) {
        (ListUtils.isWeituoFrame(frameId) ? RequestBuilder2.newTradeRequest(true) : RequestBuilder2.newRequest())
                .frameId(frameId).page(page).pageId(pageId).timeout(0x10000).data(data).priority(isPriority)
                .autoClear(autoClear).tick(tick).send();
    }

    /**
     * 清空缓存中行情请求的缓存并发送请求 isPriority 优先级，true：high，false:low
     *
     * @param frameId
     * @param page
     * @param pageId
     * @param data
     */
    @Deprecated
    public static void request(int frameId, int page, int pageId, String data, boolean isPriority, boolean autoClear,
                               boolean needCache, int TimeOut) {
        (ListUtils.isWeituoFrame(frameId)
                ? RequestBuilder2.newTradeRequest(true).extra("wt_account", AccountManager4.getAccount(119))
                : RequestBuilder2.newRequest())
                .frameId(frameId).page(page).pageId(pageId).timeout(TimeOut).data(data).priority(isPriority)
                .autoClear(autoClear).send();
    }

    /**
     * widget中的请求使用这个包装
     *
     * @param frameId
     * @param page
     * @param pageId
     * @param arg
     * @param data
     */
    public static void requestWidget(int frameId, int page, int pageId, int[] arg, String data) {
        // Sends at once on the second quote channel. arg becomes the builder's field list, so only
        // those fields are requested.
        RequestBuilder2.newHangqingTwoRequest().request(frameId, page, pageId, data).fields(arg).send();
    }

    /**
     * wearable中的请求使用这个包装
     *
     * @param frameId
     * @param page
     * @param pageId
     * @param arg
     * @param data
     */
    public static void requestWearable(int frameId, int page, int pageId, int[] arg, String data) {
        // Wearable requests share the widget path: same channel, same field list handling.
        requestWidget(frameId, page, pageId, arg, data);
    }

    public static void cancelRequestWaitingDialog() {
        // Acts only when the connection manager already exists. It never creates one just to
        // cancel a dialog.
        if (mAMConnectionManager != null) {
            mAMConnectionManager.cancelWaitingDialog();
        }
    }

    /**
     * <p>Description: 实时数据取消请求<br>
     * </p>
     */
    public static void requestStopRealTimeData() {
        // Uses the current page id, which is -1 when there is no UI manager or page; the int
        // overload ignores -1.
        requestStopRealTimeData(getCurrentPageId());
    }

    /**
     * <p>Description: 实时数据域要停止请求<br>
     * </p>
     */
    public static void reqeustStopPIPRealTimedata() {
        // While the floating window is shown, the window's service is asked to reset its requests
        // instead of stopping frame 9001 here.
        if (isStandoutWindowShow()) {
            resetRequestStandoutWindow();
        } else {
            RequestBuilder2.newHangqingTwoRequest().frameId(9001).stop();
        }
    }

    /**
     * <p>Description: 停止强请求<br>
     * </p>
     */
    public static void requestStopRealTimeData(PageNode currentNode) {
        // 获取上个界面的pageid
        PageNode lastNode = getLastPageNode();
        // Compares the previous page, stored as the application's user config, with the incoming
        // node, whose id counts as -1 when the node is null. Leaving a real-time page stops its
        // requests unless the new page is also real-time, but page 2790 never suppresses the stop.
        // Example: last page L is real-time and the new page is 2790, which is also real-time, so
        // L's requests are still stopped.
        if (lastNode != null) {
            int lastPageId = lastNode.getPageId();

            int currentPageId = -1;
            if (currentNode != null) {
                currentPageId = currentNode.getPageId();
            }

            NodeManager nodeManager = getNodeManager();
            // Returning here also skips the picture-in-picture check below, so nothing is stopped
            // without a node manager.
            if (null == nodeManager) {
                return;
            }

            // 如果新界面是实时数据，不止上个界面的强请求
            if (lastPageId != currentPageId) {
                if (nodeManager.isRealTimePage(lastPageId) && (!nodeManager.isRealTimePage(currentPageId) || currentPageId == 2790)) {
                    requestStopRealTimeData(lastPageId);
                }
            }

            // 如果是画中画
            if (lastPageId != currentPageId) {
                // Leaving a picture-in-picture page for a null or non-PIP node stops the PIP feed
                // through reqeustStopPIPRealTimedata.
                if (lastNode.isPipPage()) {
                    if (currentNode == null || !currentNode.isPipPage()) {
                        reqeustStopPIPRealTimedata();
                    }
                }
            }
        }
    }

    /**
     * <p>Description: 实时数据取消请求<br>
     * </p>
     *
     * @param pageid
     */
    public static void requestStopRealTimeData(int pageid) {
        // 9001 takes the picture-in-picture stop path and -1 (no page) is ignored. Any id that
        // ListUtils treats as a trade frame is replaced before the stop is sent on the main quote
        // builder.
        if (pageid == 9001) {
            reqeustStopPIPRealTimedata();
        } else if (pageid != -1) {
            // 实时数据的请求pageid配置成2250
            if (ListUtils.isWeituoFrame(pageid)) {
                pageid = 2250;
            }
            RequestBuilder2.newRequest().frameId(pageid).stop();
        }
    }

    /**
     * Description: 后台更新数据 <br>
     *
     * @param frameId
     * @param page
     * @param pageId
     * @param tick
     * @param data
     * @param isPriority
     */
    public static void requestInBackGround(int frameId, int page, int pageId, int tick, String data,
                                           boolean isPriority) {
        // The tick value is passed as the builder's timeout, and the request goes through
        // sendInBackground rather than send.
        RequestBuilder2.newRequest().request(frameId, page, pageId, data).timeout(tick).sendInBackground();
    }

    /**
     * <p>Description: 清除要请求的页面列表<br>
     * </p>
     */
    public static void clearRequestPageList() {
        // Clears the page list of the main buffer only; the temp and second-channel buffers keep
        // theirs.
        RequestBuilder2.getRequestBuffer().clearPageList();
    }

    /**
     * <p>
     * Description: 清空临时的页面列表
     * </p>
     */
    public static void justClearTempRequestList(int fragmeId, int pageId) {
        // Removes temp-buffer entries for this frame and pageId, passing -1 as the page argument.
        RequestBuilder2.getTempBuffer().remove(fragmeId, -1, pageId);
    }

    /**
     * <p>Description: 直接从本地从取出sessionid<br>
     * </p>
     */
    public static String getSidFromLocal() {

        // Reads the session id kept by UserManager. Nothing is fetched from the network, so this
        // can be empty when no session exists yet.
        String sid = UserManager.INSTANCE.getSessionId();
        return sid;
    }

    /**
     * <p>Description: 删除自选股请求<br>
     * </p>
     *
     * @param frameId
     * @param page
     * @param stockInfo
     */
    public static void deleteSelfcode(int frameId, int page, EQBasicStockInfo stockInfo) {
        // The short overload always shows the toast.
        deleteSelfcode(frameId, page, stockInfo, true);
    }

    /**
     * 删除自选股
     *
     * @param frameId             ncp中请求的frameId
     * @param page                ncp中请求的page
     * @param stockInfo           功能请求的股票信息
     * @param isShowDeleteSucToast 删除是否弹出提示
     */
    public static void deleteSelfcode(int frameId, int page, EQBasicStockInfo stockInfo, boolean isShowDeleteSucToast) {
        // Invalid stock info is rejected before any state changes. The toast flag is written to
        // the runtime data manager before the membership check, so it is updated even when no
        // request is sent.
        if (!HexinUtils.isStockInfoValidate(stockInfo)) {
            return;
        }
        if (mRuntimeDataManager != null) {
            mRuntimeDataManager.setSelfStockToastFlag(isShowDeleteSucToast);
        }
        String stockName = stockInfo.mStockName;
        String stockCode = stockInfo.mStockCode;
        String marketId = stockInfo.mMarket;
        // A null code or a stock not in the list sends no request. The pending name, code and
        // market are reset to empty strings, and the repeat-delete toast appears only when toasts
        // are enabled.
        if (stockCode == null || !isSelfStock(stockCode, marketId)) { // 不在自选股内
            if (mRuntimeDataManager != null) {
                mRuntimeDataManager.setSelfStockName("");
                mRuntimeDataManager.setSelfStockCode("");
                mRuntimeDataManager.setSelfStockMarket("");
            }
            if (isShowDeleteSucToast) {
                Context context = HexinApplication.getInstance();
                ToastUtil2.makeText(context, HexinApplication.getInstance().getResources().getString(R.string.tip_del_selfstock_repeat), 2000, 0).show();
            }
            return;
        }

        // Records which stock the outgoing delete is for in the runtime data manager before
        // sending.
        if (mRuntimeDataManager != null) {
            mRuntimeDataManager.setSelfStockName(stockName);
            mRuntimeDataManager.setSelfStockCode(stockCode);
            mRuntimeDataManager.setSelfStockMarket(marketId);
        }
        // Example: code C and market M give "reqctrl=1402\nstockcode=C\nmarketcode=M". It is sent
        // with -1 as page and the caller's page as pageId, at high priority and without
        // auto-clear.
        StringBuilder sb = new StringBuilder();
        sb.append("reqctrl=1402").append("\n");
        sb.append("stockcode=").append(stockCode).append("\n");
        sb.append("marketcode=").append(marketId);
        request(frameId, -1, page, sb.toString(), true, false);
    }

    /**
     * <p>Description: 增加自选股<br>
     * </p>
     *
     * @param frameId
     * @param page
     * @param stockInfo
     */
    public static void addSelfcode(int frameId, int page, EQBasicStockInfo stockInfo) {
        // Passes true for isFromBanKuai, which addSelfcode stores as the toast flag.
        addSelfcode(frameId, page, stockInfo, true);
    }

    public static void addSelfcode(int frameId, int page, EQBasicStockInfo stockInfo, boolean isFromBanKuai) {
        // Toasts are enabled by default on this overload.
        addSelfcode(frameId, page, stockInfo, isFromBanKuai, true);
    }

    /**
     * Description：增加自选股
     *
     * @param frameId
     * @param page
     * @param stockInfo
     * @param isFromBanKuai
     * @param isToast       是否需要弹吐司提示
     */
    public static void addSelfcode(int frameId, int page, EQBasicStockInfo stockInfo, boolean isFromBanKuai, boolean isToast) {
        // Invalid stock info returns before the isFromBanKuai value is stored as the runtime toast
        // flag.
        if (!HexinUtils.isStockInfoValidate(stockInfo)) {
            return;
        }
        if (mRuntimeDataManager != null) {
            mRuntimeDataManager.setSelfStockToastFlag(isFromBanKuai);
        }
        String stockCode = stockInfo.mStockCode;
        String stockName = stockInfo.mStockName;
        String marketId = stockInfo.mMarket;

        HexinApplication instance = HexinApplication.getInstance();
        if (stockCode != null) {
            // The cap is checked against the size of the local list. At 600 or more entries
            // nothing is sent and the pending fields are left as they were. With no self-stock
            // manager the size reads as 0, so the cap never triggers.
            if (getSelfStockInfoSize() >= 600) {
                if (isToast) {
                    ToastUtil2.makeText(instance, instance.getResources().getString(R.string.selfcode_reach_max), 2000, 0).show();
                }
                return;
            }
            // Only a stock not already in the list leads to an add request. Its format matches the
            // delete request but uses reqctrl=1401, for example
            // "reqctrl=1401\nstockcode=C\nmarketcode=M".
            if (!isSelfStock(stockCode, marketId)) {
                if (mRuntimeDataManager != null) {
                    mRuntimeDataManager.setSelfStockName(stockName);
                    mRuntimeDataManager.setSelfStockCode(stockCode);
                    mRuntimeDataManager.setSelfStockMarket(marketId);
                }
                StringBuilder sb = new StringBuilder();
                sb.append("reqctrl=1401").append("\n");
                sb.append("stockcode=").append(stockCode).append("\n");
                sb.append("marketcode=").append(marketId);
                request(frameId, -1, page, sb.toString(), true, false);
                return;
            }
        }
        // 股票代码为空,或该股票已经在自选股内
        if (mRuntimeDataManager != null) {
            // Reached for a null code or for a stock already in the list: the pending fields are
            // reset to empty strings and the repeat-add toast shows only when isToast is set.
            mRuntimeDataManager.setSelfStockName("");
            mRuntimeDataManager.setSelfStockCode("");
            mRuntimeDataManager.setSelfStockMarket("");
        }
        if (isToast) {
            ToastUtil2.makeText(instance, instance.getResources().getString(R.string.tip_add_selfstock_repeat), 2000,
                    0).show();
        }
    }

    /**
     * <p>Description: 重置下单状态<br>
     * </p>
     */
    public static void resetWeituoState() {
        ListUtils.resetWeituoState();
    }

    /**
     * Description: 根据tabId frameId创建UIController
     *
     * @param tabId
     * @param frameId
     * @return
     */
    public static Page createController(int tabId, int frameId) {
        // Returns null until init supplies a controller factory; destroy does not reset the
        // factory.
        return (mUiControllerFactory != null) ? mUiControllerFactory.createController(tabId, frameId) : null;
    }

    public static Page createController(Context context, int tabId, int frameId) {
        // Same as the two-argument form, but the factory builds the page with the given context.
        return (mUiControllerFactory != null) ? mUiControllerFactory.createControllerWithContext(context, tabId, frameId) : null;
    }

    /**
     * Set by init and cleared then nulled by destroy. The market, name and stock-info lookups
     * below all return null while it is missing.
     */
    private static StockListCacheManager mStockListCacheManager;

    /**
     * 根据股票代码得到该支股票所处的市场id
     *
     * @param stockCode
     * @return 市场代码
     */
    public static String getStockMarket(String stockCode) {
        // Returns null without a cache manager, and otherwise whatever market the cache maps the
        // code to.
        return (mStockListCacheManager != null) ? mStockListCacheManager.getMarket(stockCode) : null;
    }

    /**
     * <p>批量获取股票名称<br>
     * </p>
     */
    public static Map<String, String> getStocksNameFromDB(String stockCodes[], String stockMarket[]) {
        // stockCodes and stockMarket are passed through as paired arrays; the result maps codes to
        // names, or is null without a cache manager.
        return (mStockListCacheManager != null) ? mStockListCacheManager.getStockNames(stockCodes, stockMarket) : null;
    }

    /**
     * <p>
     * Description: 通过代码以及名称获取市场代码<br>
     * </p>
     *
     * @param stockInfo
     * @return
     */
    public static String getStockMarketByCodeAndName(EQBasicStockInfo stockInfo) {
        // Looks in the in-memory cache first and asks the database only when the cache finds no
        // stock at all. A non-empty database answer is written into the caller's stockInfo.mMarket
        // and then cached, so the next lookup is served from memory. A cached stock whose market
        // is null returns null without a database query.
        String market = null;

        EQBasicStockInfo queryStockInfo = null;
        if (mStockListCacheManager != null) {
            queryStockInfo = mStockListCacheManager.queryByCodeAndName(stockInfo);

            if (queryStockInfo != null) {
                market = queryStockInfo.mMarket;
            }
        }
        if (queryStockInfo == null) {
            if (mDatabaseService != null) {
                market = mDatabaseService.queryMarket(stockInfo);
            }
            if (market != null && !TextUtils.isEmpty(market)) {
                stockInfo.mMarket = market;

                if (mStockListCacheManager != null) {
                    mStockListCacheManager.putToCache(stockInfo);
                }
            }
        }

        return market;
    }

    /**
     * 从数据库中获取股票信息<br>
     * (注意本方法仅仅是获取股票信息的一种方案，但此方案可能会出现数据库查询出来的股票信息与获取传入的stockInfo不一致)<br>
     *
     * @param stockInfo
     * @return 股票信息
     */
    public static EQBasicStockInfo getStockInfoFromDB(EQBasicStockInfo stockInfo) {
        // A null stock or one whose code fails isStockCodeValiable gets null without touching the
        // cache.
        if (stockInfo == null || !stockInfo.isStockCodeValiable()) {
            return null;
        }
        return (mStockListCacheManager != null) ? mStockListCacheManager.queryStockInfo(stockInfo) : null;
    }

    /**
     * <p>
     * Description: 从数据库中根据编码和市场代码获取名字<br>
     * </p>
     *
     * @param stockCode
     * @param market
     * @return
     */
    public static String getStockNameFromDB(String stockCode, String market) {
        // Null or empty codes return null before the cache manager is consulted.
        if (stockCode == null || "".equals(stockCode) || mStockListCacheManager == null) {
            return null;
        }
        return mStockListCacheManager.getStockName(stockCode, market);
    }

    /**
     * 判断是否为香港股票
     *
     * @param stockCode
     * @return true是香港股票 false不是香港股票
     */
    public static boolean isHKStock(String stockCode) {

        // The market comes from the stock list cache, so a code the cache doesn't know gives a
        // null market and the result is false.
        boolean isFlag = false;
        if (stockCode == null || "".equals(stockCode)) {
            return isFlag;
        }
        String marketID = getStockMarket(stockCode);
        isFlag = isHKMarket(marketID);
        return isFlag;
    }

    public static boolean isHSDPMarket(String marketID) {
        boolean isFlag = false;
        // The trimmed string must pass the digits check. It is parsed as decimal and compared with
        // hex case labels: " 16 " parses to 16 = 0x10 and matches, while "10" is 0x0a and does
        // not.
        if (marketID == null || "".equals(marketID) || !StringUtils2.isDigits(marketID.trim())) {
            return isFlag;
        }
        int marketTypeID = Integer.parseInt(marketID.trim());
        switch (marketTypeID) {
            case 0x10:
            case 0x20:
            case 0x30:
            case 0x31:
                isFlag = true;
                break;
            default:
                isFlag = false;
                break;
        }
        return isFlag;
    }

    /**
     * Description:
     *
     * @param marketID 市场id
     * @return <code>true:</code>港股 <code>false:</code>其它市场
     */

    public static boolean isHKMarket(String marketID) {
        boolean isFlag;
        // Accepts decimal values 176 to 182, written as 0xb0 to 0xb6. For example, HK_MARKET_ID_M
        // "177" is 0xb1 and gives true. A parse failure, such as a digit string beyond int range,
        // is caught and gives false.
        if (marketID == null || "".equals(marketID) || !StringUtils2.isDigits(marketID.trim())) {
            return false;
        }
        try {
            int marketTypeID = Integer.parseInt(marketID.trim());
            switch (marketTypeID) {
                case 0xb0:
                case 0xb1:
                case 0xb3:
                case 0xb4:
                case 0xb5:
                case 0xb6:
                case 0xb2:
                    isFlag = true;
                    break;
                default:
                    isFlag = false;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isFlag = false;
        }
        return isFlag;
    }

    /**
     * <p>
     * Description: 判断是不是美股市场
     * </p>
     *
     * @param stockCode
     * @return
     */
    public static boolean isUSStock(String stockCode) {

        // Looks up the code's market in the cache and passes the result to MarketUtils.isUSMarket,
        // which receives null for an unknown code.
        boolean isFlag = false;
        if (stockCode == null || "".equals(stockCode)) {
            return isFlag;
        }
        String marketID = getStockMarket(stockCode);
        isFlag = MarketUtils.isUSMarket(marketID);
        return isFlag;
    }

    /**
     * @param marketID 市场id
     * @description: 判断是不是沪深AB市场
     * @return: true:是，false:不是
     */
    public static boolean isHSABMarket(String marketID) {
        boolean isFlag;
        // The matching decimal values are 17, 18, 21, 33, 34 and 37 (0x11, 0x12, 0x15, 0x21, 0x22,
        // 0x25). For example "33" gives true and "19" gives false. Parse failures are caught and
        // give false.
        if (marketID == null || "".equals(marketID) || !StringUtils2.isDigits(marketID.trim())) {
            return false;
        }
        try {
            int marketTypeID = Integer.parseInt(marketID.trim());
            switch (marketTypeID) {
                case 0x21:
                case 0x12:
                case 0x11:
                case 0x22:
                case 0x25:
                case 0x15:
                    isFlag = true;
                    break;
                default:
                    isFlag = false;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isFlag = false;
        }

        return isFlag;
    }

    /**
     * <p>
     * Description: 获得搜索历史信息<br>
     * </p>
     *
     * @param num
     * @return
     */
    public static List<SearchLogEntry> querySearchLog(int num) {
        // num is passed to the database service unchanged; the result is null, not an empty list,
        // when no service is set.
        return (mDatabaseService != null) ? mDatabaseService.querySearchLog(num) : null;
    }

    /**
     * <p>Description: 查询银证转账的银行历史<br>
     * </p>
     *
     * @return
     */
    public static List<String> queryBrokerHistory() {
        return (mDatabaseService != null) ? mDatabaseService.queryBrokerHistory() : null;
    }

    public static void updateBrokerToDb(final BrokerInfo brokerInfo) {
        // A null broker is ignored. The write runs on the background executor, and the service
        // field is read when the task runs, so a destroy that happens first turns the write into a
        // no-op.
        if (brokerInfo == null) {
            return;
        }
        BackgroundExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (mDatabaseService != null) {
                    mDatabaseService.updateBroker(brokerInfo);
                }
            }
        });
    }

    /**
     * <p>Description: 删除所有银证转账的银行历史<br>
     * </p>
     */
    public static void delAllBrokerLogData() {
        // Runs on the caller's thread, unlike updateBrokerToDb.
        if (mDatabaseService != null) {
            mDatabaseService.deleteAllBrokerLog();
        }
    }

    /**
     * <p>Description: 执行一个特殊的sql<br>
     * </p>
     *
     * @param sql
     * @return
     */
    public static Cursor queryWithSqlInHexin(String sql) {
        // The SQL string goes to rawQuery as-is. The caller owns the returned Cursor and must
        // close it, and it is null when no database service is set.
        return (mDatabaseService != null) ? mDatabaseService.rawQuery(sql) : null;
    }

    /**
     * <p>Description: 插入或更新一个股票信息<br>
     * </p>
     *
     * @param stockInfo
     */
    public static void updateStockInfoToDb(final EQBasicStockInfo stockInfo) {
        // Invalid stock info is dropped. The memory index and cache are updated at once so lookups
        // see the stock immediately. The database write runs later on the background executor and
        // reads stockInfo then, so changes the caller makes to that object in the meantime are
        // what get stored.
        if (stockInfo == null || !HexinUtils.isStockInfoValidate(stockInfo)) {
            return;
        }

        // 插入到内存和数据库当中
        if (mStockListCacheManager != null) {
            mStockListCacheManager.addToIndex(stockInfo);
            mStockListCacheManager.putToCache(stockInfo);
        }
        BackgroundExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (stockInfo != null && mDatabaseService != null) {
                    mDatabaseService.updateStockInfo(stockInfo);
                }
            }
        });
    }

    /**
     * <p>Description: 插入一条搜索记录<br>
     * </p>
     *
     * @param stockInfo
     */
    public static void recordSearchLog(EQBasicStockInfo stockInfo) {
        // stockInfo must be non-null. Only stocks whose market passes StringUtils2.isInteger go
        // into the in-memory search log, because SearchLogEntry takes an int market. Missing
        // showcode, gnw and stockAttr values default to "".
        String marketID = stockInfo.mMarket;
        // 只有market为数字的股票才能加入搜索历史
        if (StringUtils2.isInteger(marketID)) {
            SearchLogEntry searchLog = new SearchLogEntry(stockInfo.mStockCode, stockInfo.mStockName,
                    Integer.parseInt(stockInfo.mMarket),
                    stockInfo.getMoreParamValue("showcode", ""),
                    stockInfo.getMoreParamValue("gnw", ""),
                    stockInfo.getMoreParamValue("stockAttr", ""));
            SearchLogStore.INSTANCE.add(searchLog);
        }
        // The database insert runs for every stock, including those skipped by the in-memory log
        // above.
        if (mDatabaseService != null)
            mDatabaseService.insertSearchLog(stockInfo);
    }

    /**
     * <p>Description: 删除所有搜索记录<br>
     * </p>
     */
    public static void delAllSearchLogData() {
        // Clears the in-memory log first, then the database, which is skipped when no service is
        // set.
        SearchLogStore.INSTANCE.clear();
        if (mDatabaseService != null)
            mDatabaseService.deleteAllSearchLog();
    }

    /**
     * <p>
     * Description: 判断stockcode是否在自选股内<br>
     * </p>
     *
     * @param stockCode
     * @param marketId
     * @return
     */
    public static boolean isSelfStock(String stockCode, String marketId) {
        // Gives false when no manager is set, so callers such as addSelfcode then treat every
        // stock as not yet added.
        return (mSelfStockManager != null) ? mSelfStockManager.isSelfStock(stockCode, marketId) : false;
    }

    /**
     * <p>Description: 根据自选股返回的数据同步自选股<br>
     * </p>
     */
    public static void syncSelfstock(String[] codeArr, String[] typeArr, String[] nameArr) {
        // codeArr, typeArr and nameArr are parallel arrays. They go to the local manager and, when
        // YoTaRule applies, are also mirrored to the AIDL manager, even if the local manager is
        // missing.
        if (mSelfStockManager != null) {
            mSelfStockManager.sync(codeArr, typeArr, nameArr);
        }
        if (YoTaRule.isBelongYoTa()) {
            AidlSelfStocksManager.getInstance().syncSelfstock(codeArr, typeArr, nameArr);
        }
    }

    /**
     * 清一下自选股数据
     */
    public static void clearSelfCodeList() {
        if (mSelfStockManager != null) {
            mSelfStockManager.clear();
        }
    }

    /**
     * <p>
     * Description: 获取自选股代码列表<br>
     * </p>
     *
     * @return
     */
    public static String[][] getSelfCodeList() {
        // The shape of the array is set by SelfStockManager2; the result is null without a
        // manager.
        return (mSelfStockManager != null) ? mSelfStockManager.getSelfCodeList() : (String[][]) null;
    }

    /**
     * 从当前板块中获得指定数量的股票代码组
     *
     * @param size
     * @param isEncode 是否已编码方式保存
     * @param charsetName 字符集类型
     * @return
     */
    public static String getCurrentBanKuaiStockCodeStr(int size, boolean isEncode, String charsetName) {

        // Returns null unless the group has at least two rows, codes and markets. With isEncode
        // the joined string is URL-encoded in charsetName. An unsupported charset is logged and
        // the unencoded string is returned instead.
        String stockCodeStr = null;

        StockGroupManager mStockGroupManager = StockGroupManager.getInstance();
        String[][] stockCodes = mStockGroupManager.getStockCodes();
        StringBuffer buffer = new StringBuffer();

        if (isStockCodesAvailable(stockCodes)) {
            buffer = buildBuffer(stockCodes, size);

            if (isEncode) {
                try {
                    return URLEncoder.encode(buffer.toString(), charsetName);
                } catch (UnsupportedEncodingException e) {
                    Logger2.logException(e);
                }
            }
            stockCodeStr = buffer.toString();
        }

        return stockCodeStr;
    }

    private static boolean isStockCodesAvailable(String[][] stockCodes) {
        // Row 0 holds codes and row 1 holds markets; both rows must exist before buildBuffer
        // indexes them.
        return stockCodes != null && stockCodes.length > 1;
    }

    private static StringBuffer buildBuffer(String[][] stockCodes, int size) {
        // Joins up to size codes with "|". When row 1 has any non-empty entry, it adds a comma and
        // the markets at the same positions, leaving an empty slot for a market that fails
        // isMarketIdAvailable. Example: codes A,B,C with markets X,Y,Z and size 2 give "A|B,X|Y"
        // when both markets pass. Row 1 must be at least as long as the number of codes taken.
        StringBuffer codebuffer = new StringBuffer();
        StringBuffer marketbuffer = new StringBuffer();

        int length = stockCodes[0].length;
        String code = null;
        String market = null;

        // A market row that is null, zero-length or all empty leaves the output as codes only.
        boolean shouldGetMarket = stockCodes[1] != null && stockCodes[1].length > 0
                && !NetworkUtils2.isAllEmpty(stockCodes[1]);

        // The count is capped at size, but a size of zero or less means every code: length 3 with
        // size 0 takes all 3.
        length = length < size ? length : size;
        if (size <= 0) {
            length = stockCodes[0].length;// 没有整数，则取所有结果
        }
        // The first item is written without a leading separator and the loop adds "|" before each
        // later one, so there is no trailing separator.
        if (length >= 1) {
            code = stockCodes[0][0];
            codebuffer.append(code);
            if (shouldGetMarket) {
                market = stockCodes[1][0];
                if (HexinUtils.isMarketIdAvailable(market)) {
                    marketbuffer.append(market);
                } else {
                    marketbuffer.append("");
                }
            }
        }
        for (int i = 1; i < length; i++) {
            code = stockCodes[0][i];
            codebuffer.append("|" + code);

            if (shouldGetMarket) {
                market = stockCodes[1][i];
                if (HexinUtils.isMarketIdAvailable(market)) {
                    marketbuffer.append("|" + market);
                } else {
                    marketbuffer.append("|");
                }
            }
        }

        // If only one code is taken and its market fails the check, the market buffer is empty and
        // no comma is added, so the result is just the code.
        if (shouldGetMarket && marketbuffer.length() > 0) {
            codebuffer.append(",").append(marketbuffer);
        }

        return codebuffer;
    }

    /**
     * <p>Description: 获得自选股信息<br>
     * </p>
     *
     * @return
     */
    public static Vector<SelfStockInfo2> getSelfStockInfoList() {
        // 懒汉式创建
        if (mSelfStockManager == null) {
            // Creates a manager when init has not supplied one, so this method never returns null.
            // The field then points to this new instance.
            mSelfStockManager = new SelfStockManager2();
        }
        return mSelfStockManager.getSelfStockList();
    }

    public static List<EQBasicStockInfo> getTransferSelfStockInfoList() {
        // Each entry is copied into a new EQBasicStockInfo holding only market, code and name. The
        // loop holds the Vector's lock, which its own methods also use, so additions and removals
        // through the Vector wait until the copy is done.
        List<EQBasicStockInfo> list = new ArrayList<EQBasicStockInfo>();
        Vector<SelfStockInfo2> myselfList = getSelfStockInfoList();
        synchronized (myselfList) {
            for (SelfStockInfo2 selfstock : myselfList) {
                EQBasicStockInfo stockinfo = new EQBasicStockInfo();
                stockinfo.mMarket = selfstock.getMarket();
                stockinfo.mStockCode = selfstock.getStockCode();
                stockinfo.mStockName = selfstock.getStockName();

                list.add(stockinfo);
            }
        }
        return list;
    }

    public static void updateStockNameInSelfStockList(EQBasicStockInfo basicStockInfo) {
        // Only the first entry that isSameStock matches is renamed. A null stock or a null name
        // changes nothing.
        if (null != basicStockInfo && basicStockInfo.mStockName != null) {
            Vector<SelfStockInfo2> myselfList = getSelfStockInfoList();
            if (myselfList != null && myselfList.size() >= 1) {
                for (SelfStockInfo2 selfStockInfo : myselfList) {
                    if (selfStockInfo.isSameStock(basicStockInfo)) {
                        selfStockInfo.setStockName(basicStockInfo.mStockName);
                        break;
                    }
                }
            }
        }
    }

    /***
     * 本地存储的自选股数量<br>
     */
    public static int getSelfStockInfoSize() {
        // Reads the live list size and gives 0 without a manager. This is the value addSelfcode
        // compares with its cap of 600.
        return (mSelfStockManager == null) ? 0 : mSelfStockManager.getSelfStockList().size();
    }

    /***
     * 本地存储的自选股<br>
     */
    public static SelfStockManager2 getSelfStockManager() {
        return mSelfStockManager;
    }

    /**
     * <p>Description: 根据stockcode和marketid插入数据<br>
     * </p>
     *
     * @param stockCode
     * @param marketId
     */
    public static void addSelfStockToDB(String stockCode, String marketId, String stockName) {
        if (mSelfStockManager != null) {
            // Writes only through the manager's database method and does nothing without a
            // manager.
            mSelfStockManager.addToDb(stockCode,marketId, stockName);
        }
    }

    /**
     * @param stockCode 股票信息code
     * @param marketId  股票信息market id
     * @descrption: 删除自选股
     */
    public static void deleteSelfStock(String stockCode, String marketId) {
        if (mSelfStockManager != null) {
            // Forwards to the manager's delete and does nothing without a manager.
            mSelfStockManager.delete(stockCode, marketId);
        }
    }

    /**
     * <p>Description: 阅读了一条新闻<br>
     * </p>
     */
    public static void insertNewsReaded(long newsId, String userId, long time) {
        if (mDatabaseService != null) {
            // Stores the state NEWS_READED with the caller's time and passes true as the trailing
            // flag to the service.
            mDatabaseService.insertNewsState(newsId, userId, time, NEWS_READED, true);
        }
    }

    /**
     * News state codes. getNewsState returns NEWS_INVALID when no database service is set.
     */
    public static final int NEWS_INVALID = 0;

    public static final int NEWS_UNREAD = 1;

    public static final int NEWS_READED = 2;

    /**
     * <p>Description: 查询一条新闻的状态<br>
     * </p>
     */
    public static int getNewsState(long newsId, String userId) {
        return (mDatabaseService != null) ? mDatabaseService.queryNewsState(newsId, userId) : NEWS_INVALID;
    }

    /**
     * <p>Description: ui层发出的动作<br>
     * 不管是refresh还是go类的动作都在这里<br>
     * </p>
     */
    public static void executorAction(Action2 action) {
        // The action is rewritten first, then executed, then dispatched, so listeners receive the
        // rewritten action after it has already run.
        Action2 resultAction = transferAction(action);
        ActionExecutor.execute(resultAction);
        ActionDispatcher.getInstance().dispatch(resultAction);
    }

    private static Action2 transferAction(Action2 action2) {
        // Requests targeting a frame accepted by isZXFrameId are replaced by an ActionRequest for
        // 2929 that carries the same extra data. The original target travels in the param. Any
        // other action is returned unchanged.
        if (action2 instanceof ActionRequest) {
            int destFrameId = ((ActionRequest) action2).getTargetFrameId();
            if (isZXFrameId(destFrameId)) {
                ActionRequest actionRequest = new ActionRequest(1, 2929);
                actionRequest.setExtraData(((ActionRequest) action2).getExtraData());
                EQParam eqParam;
                if (action2.getParam() != null) {
                    // The existing param object is modified in place, not copied. Its old value
                    // type and value are kept under key_zx_value_type and key_zx_value, then
                    // replaced by type 10001 and the original target frame id.
                    eqParam = action2.getParam();
                    eqParam.putExtraKeyValue("key_zx_value_type", eqParam.getValueType());
                    eqParam.putExtraKeyValue("key_zx_value", eqParam.getValue());
                    eqParam.setValueType(10001);
                    eqParam.setValue(((ActionRequest) action2).getTargetFrameId());
                } else {
                    // Without a param, a new goto param carries type 10001 and the target frame
                    // id.
                    eqParam = new EQGotoParam(10001, ((ActionRequest) action2).getTargetFrameId());
                }
                actionRequest.setParam(eqParam);
                action2 = actionRequest;
            }
        }
        return action2;
    }

    private static boolean isZXFrameId(int frameId) {
        // Exactly five target frame ids trigger the rewrite; adding one here reroutes it through
        // 2929 as well.
        return frameId == 2690
                || frameId == 1564
                || frameId == 1565
                || frameId == 1566
                || frameId == 1567;
    }

    public static void showPageChanged(int pageId) {
        // Tells the screen manager which page was shown; nothing happens before init.
        if (mScreenManager != null) {
            mScreenManager.onPageJump(pageId);
        }
    }

    /**
     * <p>Description: 客户端配置<br>
     * </p>
     *
     * @return
     */
    public static boolean getDebugMode() {
        // Gives false when no config manager is set, so debug-only paths stay off before init.
        return (mConfigManager != null) ? mConfigManager.isDebugMode() : false;
    }

    /**
     * <p>Description: 获取调试信息<br>
     * </p>
     *
     * @return
     */

    public static String getQAInfo() {
        // Builds the debug text in sections. Server info and an https line come from the quote
        // config manager. The versions block appears only with a runtime manager. Config and extra
        // debug info follow, then a network section only when the communication service exists,
        // and finally NetworkUtils debug text.
        StringBuilder builder = new StringBuilder();
        if (mHangqingConfigManager != null) {
            builder.append(mHangqingConfigManager.getServerDebugInfo());
            builder.append("https=").append("true").append("\n");
        }

        if (mRuntimeDataManager != null) {
            builder.append("\n").append("----- VERSIONS -----").append("\n");
            builder.append("userid=").append(getUserId()).append("\n");
            builder.append("username=").append(getUserName()).append("\n");
            builder.append("versionCode=").append(mRuntimeDataManager.getVersionCode()).append("\n");
            builder.append("versionName=").append(mRuntimeDataManager.getVersionName()).append("\n");
            builder.append("voiceConfigVersion=").append(VoiceSdkConfig.getInstance().getVoiceConfigVersion()).append("\n");
            builder.append("voiceVersion=").append(VoiceSdkConfig.getInstance().getVoiceVersion()).append("\n");
            builder.append("voiceGit=").append(VoiceSdkConfig.getInstance().getVoiceGit()).append("\n");
            builder.append("stockRnVersion=").append(VoiceSdkConfig.getInstance().getStockRnVersion()).append("\n");
            builder.append("stockRnGit=").append(VoiceSdkConfig.getInstance().getStockRnGit()).append("\n");
            builder.append("XCSCalAssetsVersion=").append(AppVersionInfo.getAssetsVersion()).append("\n");
            builder.append("XCSCalLocalVersion=").append(AppVersionInfo.getLocalVersion()).append("\n");
        }
        if (mHangqingConfigManager != null) {
            builder.append(mHangqingConfigManager.getConfigDebugInfo());
        }
        if (mHangqingConfigManager != null) {
            builder.append(mHangqingConfigManager.getExtraDebugInfo());
        }

        CommunicationService service = CommunicationService.getInstance();
        if (service != null) {
            builder.append("\n").append("----- NETWORK -----");
            builder.append(service.getDebugInfo());
        }
        builder.append(NetworkUtils.getDebugInfo());
        return builder.toString();
    }

    /**
     * <p>Description: 组装反馈信息<br>
     * </p>
     *
     * @return
     */
    public static StringBuffer getFeedbackInfo() {
        // Builds a query-style string from the device model with spaces turned into underscores,
        // the OS release, a fixed inner version, the app version when the runtime manager exists,
        // and the service token when the service exists. Example: model "Model X 2" gives
        // "type=Model_X_2".
        StringBuffer feedBackInfo = new StringBuffer();
        feedBackInfo.append("platform");
        feedBackInfo.append("&").append("type").append("=").append(Build.MODEL.replace(" ", "_"));
        feedBackInfo.append("&").append("sdkn").append("=").append(Build.VERSION.RELEASE);
        feedBackInfo.append("&").append("innerver").append("=").append("G037.08.431");
        if (mRuntimeDataManager != null) {
            feedBackInfo.append("&").append("appver").append("=").append(mRuntimeDataManager.getVersionName());
        }
        CommunicationService service = CommunicationService.getInstance();
        if (service != null) {
            feedBackInfo.append("&").append("serverAddr").append("=").append(service.getToken());
        }
        return feedBackInfo;
    }

    public static HashMap<String, String> getFeedbackMapInfo(Context ctx) {
        // Needs init to have run: the runtime data manager is read here without a null check. The
        // user id and name are added only when logged in. The name is URL-decoded as GBK, and a
        // decode failure is logged with the user id already in the map.
        HangqingConfigManager configManager = getHangqingConfigManager();
        HashMap<String, String> feedbackInfo = new HashMap<String, String>();

        feedbackInfo.put(PLATFORM, "gPhone");
        feedbackInfo.put(APP_VERSION, mRuntimeDataManager.getVersionName());
        feedbackInfo.put(INNER_VERSION, "G037.08.431");
        feedbackInfo.put(POSTSCANID, "96");
        feedbackInfo.put(SDK_NUM, Build.VERSION.RELEASE);
        feedbackInfo.put(MODEL, Build.MODEL.replace(" ", "_"));
        feedbackInfo.put(FOR, configManager.getValue(FOR));
        // DEVICE_ID is filled with the same underscore-joined model string as MODEL.
        feedbackInfo.put(DEVICE_ID, Build.MODEL.replace(" ", "_"));

        if (UserManager.INSTANCE.isLoggedIn()) {
            try {
                feedbackInfo.put(USERID, UserManager.INSTANCE.getUserId());
                feedbackInfo.put(USERNAME, URLDecoder.decode(UserManager.INSTANCE.getUserName(), ENCODE_TYPE_GBK));
            } catch (UnsupportedEncodingException e) {
                Logger2.logException(e);
            }
        }

        CommunicationService service = CommunicationService.getInstance();
        if (service != null) {
            feedbackInfo.put(SERVER_ADDRESS, service.getToken());
        }
        return feedbackInfo;
    }

    /**
     * Description: 顶象验密码接口所需要的sourceid<br>
     * 用于区分来源
     *
     * @return <p>
     */
    public static String getSourceId() {
        // Reads sourceid from the quote config manager, which is created on demand if init has not
        // run.
        HangqingConfigManager configManager = getHangqingConfigManager();
        return configManager.getValue(SOURCEID);
    }

    /**
     * 获取应用及设备信息
     *
     * @param mContext
     */

    public static JSONObject getAppInfo(Context mContext) {
        // Returns an empty object when mContext is null and null when a JSONException occurs.
        // Without the communication service the network type is "unknow". With the service, a
        // missing network type becomes an empty string and any other value is lowercased.
        JSONObject jsonObj = new JSONObject();
        try {
            if (mContext != null) {
                HangqingConfigManager configManager = getHangqingConfigManager();
                jsonObj.put(APPNAME, mContext.getString(R.string.ch_app_name));
                jsonObj.put(OSVERSION, Build.VERSION.RELEASE);
                jsonObj.put(DEVICE, Build.MODEL.replace(" ", "_"));
                CommunicationService service = CommunicationService.getInstance();
                if (service != null) {
                    String netType = NetworkUtils.getNetworkType();
                    jsonObj.put(NET, netType == null ? "" : netType.toLowerCase());
                    jsonObj.put(SERVERINFO, service.getLogInfo());
                } else {
                    jsonObj.put(NET, "unknow");
                }
                if (mRuntimeDataManager != null) {
                    jsonObj.put(APP_VERSION, mRuntimeDataManager.getVersionName());
                } else {
                    jsonObj.put(APP_VERSION, "");
                }
                jsonObj.put(INTERNALVERSION, "G037.08.431");
                jsonObj.put(SOURCEID, configManager.getValue(SOURCEID));
                // An empty system UDID is stored as an empty string, so the deviceid key is always
                // present.
                String h10ID = HardwareInfo.INSTANCE.getUDID(HardwareInfo.UDIDType.SYSTEM);
                if (TextUtils.isEmpty(h10ID)) {
                    jsonObj.put(DEVICE_ID, "");
                } else {
                    jsonObj.put(DEVICE_ID, h10ID);
                }

                jsonObj.put(LUNGUDEVICEID, getEncryptUDID());
                jsonObj.put(DEVICE_IMEI, HardwareInfo.INSTANCE.getIMEI(HardwareInfo.IMEIType.SYSTEM_WITH_UDID));
                jsonObj.put(DEVICE_IMSI, HardwareInfo.INSTANCE.getIMSI(HardwareInfo.IMSIType.SYSTEM_IMSI_WITH_UDID));
            }
        } catch (JSONException e) {
            jsonObj = null;
            Logger2.logException(e);
        }
        return jsonObj;
    }

    // 加密后的设备号
    public static String getEncryptUDID() {
        // Reads the stored value from shared preferences while the cache is empty; a non-empty
        // value is then kept and the preferences are not read again.
        if (TextUtils.isEmpty(encryptUDID)) {
            encryptUDID = SharedPrefsHelper.getString("sp_name_device_sign", "sp_key_device_sign");
        }
        return encryptUDID;
    }

    public static void setEncryptUDID(String u) {
        encryptUDID = u;
    }

    /**
     * 根据id获取node
     *
     * @param nodeid
     * @return
     */
    public static NodeInfo getNode(int nodeid) {
        // Returns null before init or after destroy.
        return (mNodeManager != null) ? mNodeManager.getNode(nodeid) : null;
    }

    public static NodeManager getNodeManager() {
        return mNodeManager;
    }

    /**
     * <p>
     * Description: 将选择的底层tabIndex记录下来，供子标签接口使用<br>
     * </p>
     *
     * @param index
     */
    public static void setSelectTabIndex(int index) {
        // The previous selection must be copied before it is overwritten. Example: selecting 3 and
        // then 2 gives last 3 and select 2; selecting 2 again gives last 2.
        lastTabIndex = selectTabIndex;
        selectTabIndex = index;
    }

    public static int getLastTabIndex() {
        return lastTabIndex;
    }

    public static int getSelectTabIndex() {
        return selectTabIndex;
    }

    /**
     * <p>Description: 得到子功能列表对应的struct<br>
     * </p>
     *
     * @return
     */
    public static TitleLabelList getTitleLabelListStruct() {
        // DDE reads the DDE list, HQ and OPEN read the quote list, and ZIXUAN reads the self-stock
        // list. Any other selected index, and a missing runtime manager, give null.
        TitleLabelList labelList = null;
        if (mRuntimeDataManager != null) {
            switch (selectTabIndex) {
                case INDEX_DDE:
                    labelList = mRuntimeDataManager.getDdeTitleLabelList();
                    break;
                case INDEX_HQ:
                case INDEX_OPEN:
                    labelList = mRuntimeDataManager.getHangqingTitleLabelList();
                    break;
                case INDEX_ZIXUAN:
                    labelList = mRuntimeDataManager.getZixuanTitleLabelList();
                    break;
                default:
                    break;
            }
        }
        return labelList;
    }

    /**
     * <p>Description: 保存子功能列表的struct<br>
     * </p>
     *
     * @param labelStruct
     */
    public static void saveTitleLabelListStruct(TitleLabelList labelStruct) {
        // -1 tells the two-argument overload to use the currently selected tab.
        saveTitleLabelListStruct(labelStruct, -1);
    }

    /**
     * <p>Description: 保存子标签数据到全局数据IRuntimeDataManager中<br>
     * </p>
     *
     * @param labelStruct
     * @param tabIndex    如果得不到值一般为-1，否则为具体的tab值
     */

    public static void saveTitleLabelListStruct(TitleLabelList labelStruct, int tabIndex) {
        // A negative tabIndex falls back to selectTabIndex. HQ, OPEN and FIVE all write the quote
        // list, and when the previous tab was HQ the same struct also becomes the self-stock list.
        // Example: lastTabIndex 3 and save(list, 5) set both lists.
        if (mRuntimeDataManager != null) {
            tabIndex = tabIndex < 0 ? MiddlewareProxy.selectTabIndex : tabIndex;
            switch (tabIndex) {
                case INDEX_DDE:// DDE
                    mRuntimeDataManager.setDdeTitleLabelList(labelStruct);
                    break;
                case INDEX_HQ:/* 行情 */
                case INDEX_OPEN:/* 开户 */
                case INDEX_FIVE:/* 发现 */
                    mRuntimeDataManager.setHangqingTitleLabelList(labelStruct);
                    if (lastTabIndex == INDEX_HQ) {
                        mRuntimeDataManager.setZixuanTitleLabelList(labelStruct);
                    }
                    break;
                case INDEX_ZIXUAN:// zixaun
                    mRuntimeDataManager.setZixuanTitleLabelList(labelStruct);
                    break;
                default:
                    break;
            }
            // In landscape the land list gets a copy, so later edits to the saved struct do not
            // change it; a null struct clears the land list.
            if (HexinUtils.isLandscape()) {
                mRuntimeDataManager.setLandTitleLabelList(labelStruct == null ? null : labelStruct.copy());
            }
        }
    }

    /**
     * 备份当前的子功能数据
     * <p>
     * Description: 备份数据,同RuntimeDataManager配合使用<br>
     */
    public static void backupTitleLabelListStruct() {
        if (mRuntimeDataManager != null) {
            // Stores the list that getTitleLabelListStruct returns for the selected tab as-is,
            // without copying; it can be null for tabs outside the switch.
            mRuntimeDataManager.setBackupTitleLabelList(getTitleLabelListStruct());
        }
    }

    /**
     * 取出之前备份的数据
     * <p>
     * Description: 得到之前备份的数据<br>
     *
     * @return TitleLabelList
     */
    public static TitleLabelList getBackupTitleLabelListStruct() {
        // Null when nothing has been backed up, after removeBackupTitleLabelListStruct, or without
        // a runtime manager.
        return (mRuntimeDataManager != null) ? mRuntimeDataManager.getBackupTitleLabelList() : null;
    }

    /**
     * 移除之前备份的数据
     * <p>
     * Description: 移除备份数据<br>
     */
    public static void removeBackupTitleLabelListStruct() {
        if (mRuntimeDataManager != null) {
            mRuntimeDataManager.setBackupTitleLabelList((TitleLabelList) null);
        }
    }

    /**
     * 保存横屏hanqing数据保存
     *
     * @param titleDate
     */
    public static void saveBackupTitileLabelForPIP(TitleLabelList titleDate) {
        // Keeps the picture-in-picture backup apart from the ordinary backup, so the two do not
        // overwrite each other.
        if (mRuntimeDataManager != null) {
            mRuntimeDataManager.setPipBackupTitleLabelList(titleDate);
        }
    }

    public static void removeBackupTitileLabelForPIP() {
        if (mRuntimeDataManager != null) {
            mRuntimeDataManager.setPipBackupTitleLabelList((TitleLabelList) null);
        }
    }

    public static TitleLabelList getLandPageTitleLabelListStruct() {
        return (mRuntimeDataManager != null) ? mRuntimeDataManager.getLandTitleLabelList() : null;
    }

    public static void saveLandPageTitleLabelListStruct(TitleLabelList labelStruct) {
        if (mRuntimeDataManager != null) {
            mRuntimeDataManager.setLandTitleLabelList(labelStruct);
        }
    }

    public static void clearLandPageTitleLabelListStruct() {
        if (mRuntimeDataManager != null) {
            mRuntimeDataManager.setLandTitleLabelList((TitleLabelList) null);
        }
    }

    /**
     * <p>
     * Description: 获取之前备份的子标签数据<br>
     * </p>
     *
     * @return
     */
    public static TitleLabelList getBackupTitleLabelForPIP() {
        return (mRuntimeDataManager != null) ? mRuntimeDataManager.getPipBackupTitleLabelList() : null;
    }

    /**
     * <p>Description: 获得上页node<br>
     * </p>
     *
     * @return
     */
    public static PageNode getLastPageNode() {
        // The previous page node lives on the application as its user config. A set UiManager is
        // assumed to return a non-null activity; without a UiManager the result is null.
        HexinApplication hexinApplication = mUiManager == null ? null : (HexinApplication) mUiManager.getActivity().getApplication();
        return (hexinApplication == null ? null : hexinApplication.getUserConfig());
    }

    /**
     * <p>Description: 保存当前node到上node数据中<br>
     * </p>
     *
     * @param node
     */
    public static void setLastPageNode(PageNode node) {
        // Without a UiManager the node is not stored, so a later getLastPageNode still returns the
        // older node.
        HexinApplication hexinApplication = mUiManager == null ? null : (HexinApplication) mUiManager.getActivity().getApplication();
        if (hexinApplication != null) {
            hexinApplication.setUserConfig(node);
        }
    }

    /**
     * <p>Description: 是否支持国美通行的交易<br>
     * </p>
     *
     * @return
     */
    public static boolean isSupportGMTrade() {
        // Reads is_gmtrade_support with a default of 0, so a missing function manager or key gives
        // false.
        return (mFunctionManager != null ? mFunctionManager.getFunctionValue("is_gmtrade_support", 0) : 0) != 0;
    }

    /**
     * <p>Description: 注册跳转listener<br>
     * </p>
     *
     * @param listener
     */
    public static void registerPageJumpListener(PageJumpManager.PageJumpListener listener) {
        // Listeners registered before init or after destroy are not added and will never be
        // notified.
        if (mPageJumpManager != null) {
            mPageJumpManager.addListener(listener);
        }
    }

    /**
     * <p>Description: 注销跳转listener<br>
     * </p>
     *
     * @param listener
     */
    public static void removePageJumpListener(PageJumpManager.PageJumpListener listener) {
        if (mPageJumpManager != null) {
            mPageJumpManager.removeListener(listener);
        }
    }

    public static void registerCommunicationStatusChangeListener(CommunicationStatusListener liser) {
        // Listeners are attached to the communication service singleton, not stored here, so they
        // are lost if the service is missing.
        CommunicationService service = CommunicationService.getInstance();
        if (service != null) {
            service.addListener(liser);
        }
    }

    public static void removeCommunicationStatusChangeListener(CommunicationStatusListener liser) {
        CommunicationService service = CommunicationService.getInstance();
        if (service != null) {
            service.removeListener(liser);
        }
    }

    /**
     * <p>
     * Description: 通知跳转的pageId<br>
     * </p>
     *
     * @param pageId
     */
    public static void notifyPageJump(int pageId) {
        // Fans the page id out to the listeners registered through registerPageJumpListener.
        if (mPageJumpManager != null) {
            mPageJumpManager.notifyPageJump(pageId);
        }
    }

    /**
     * <p>
     * Description: 创建侧边菜单
     * </p>
     */
    public static void creatMenu(int menutype) {
        // menutype is passed unchanged to the UI manager; nothing happens without one.
        if (mUiManager != null) {
            mUiManager.createMenu(menutype);
        }
    }

    /**
     * Description: 打开指定文件<br>
     */
    public static InputStream openPassportFile(String filePath) {
        // Returns null when the file is missing; the exception is only logged. The caller owns the
        // returned stream and must close it.
        InputStream bios = null;
        File xml = new File(filePath);
        try {
            bios = new FileInputStream(xml);
        } catch (FileNotFoundException e) {
            Logger2.logException(e);
        }
        return bios;
    }

    /**
     * 业务中的回调函数中需要调用此方法区分新老用户
     * <p>
     * Description: 获得用户的身份id (0:老用户 1:新用户)<br>
     *
     * @return int gid
     */
    public static int getUserGid() {
        // Logged-out users count as gid 0, so isNewUser is false for them unless they are new
        // third-party users.
        if (UserManager.INSTANCE.isLoggedIn()) {
            return UserManager.INSTANCE.getGid();
        }
        return 0;
    }

    @NonNull
    public static String getUserId() {
        // Both getters use the NonNull variants of UserManager, matching the @NonNull annotations.
        return UserManager.INSTANCE.getUserIdNonNull();
    }

    @NonNull
    public static String getUserName() {
        return UserManager.INSTANCE.getUserNameNonNull();
    }

    /**
     * 判断当前用户是否是临时用户
     */
    public static boolean isUserInfoTemp() {
        return UserManager.INSTANCE.isTempUser();
    }

    /**
     * <p>Description: 检查是否登录并且是已绑定手机号的用户<br>
     * </p>
     *
     * @return
     */
    public static boolean isUserBindPhonenumber() {
        // True only when logged in and either the user name passes isPhoneNumber or a non-empty
        // phone number is stored.
        return UserManager.INSTANCE.isLoggedIn() && (NetworkUtils2.isPhoneNumber(UserManager.INSTANCE.getUserName()) ||
                !TextUtils.isEmpty(UserManager.INSTANCE.getPhoneNumber()));
    }

    /**
     * 读取指定key的属性，如果不包含，则返回空串
     *
     * @param key
     * @return 对应的属性，没有则返回空串
     */
    public static String getProperty(String key) {
        // Gives an empty string, not null, when no config manager is set.
        return mConfigManager != null ? mConfigManager.getProperty(key) : "";
    }


    /**
     * <p>Description: 重新获取passport<br>
     * </p>
     */
    public static void refreshPassport() {
        UserIdCache.INSTANCE.refreshPassport();
    }

    /**
     * 是否认证成功
     * <p>Description: 是否认证成功<br>
     * </p>
     *
     * @return
     */
    public static boolean isAuthSuccess() {
        return ClientIpHolder.INSTANCE.isAuthSuccess();
    }

    /**
     * <p>Description: 获取连接管理器<br>
     * </p>
     */
    public static AMConnectionManager getAMConnectionManager() {
        // Creates the manager on demand, so the result is non-null even before init.
        initAMConnectManager();
        return mAMConnectionManager;
    }

    private static void initAMConnectManager() {
        // The outer check skips the lock once the manager exists. The inner check stops a second
        // instance when two threads pass the outer check together.
        if (mAMConnectionManager == null) {
            synchronized (MiddlewareProxy.class) {
                if (mAMConnectionManager == null) {
                    mAMConnectionManager = new AMConnectionManager();
                }
            }
        }

    }

    /**
     * <p>Description: 获得ncpmobile数据缓存策略<br>
     * </p>
     *
     * @return
     */
    public static MobileDataCache getMobileDataCache() {
        // Returns the instance built by the last init, or null if init never ran.
        return mMobileDataCache;
    }

    /**
     * <p>Description: 得到UI接口管理器<br>
     * </p>
     *
     * @return
     */
    public static UiManager getUiManager() {
        return mUiManager;
    }

    /**
     * <p>Description: 添加验证过程显监听<br>
     * </p>
     *
     * @param listener
     */
    public static void addAuthProcessListener(AuthProcessListener listener) {
        // Both add methods register the listener the same way with the AuthProcessManager
        // singleton.
        AuthProcessManager.Companion.getInstance().addListener(listener);
    }

    /**
     * Description: 添加验证过程显监听
     *
     * @param listener
     */
    public static void addAuthProcessListenerNoResponse(
            AuthProcessListener listener) {
        AuthProcessManager.Companion.getInstance().addListener(listener);
    }

    /**
     * <p>Description: 移除验证过程显监听<br>
     * </p>
     *
     * @param listener
     */
    public static void removeAuthProcessListener(AuthProcessListener listener) {
        AuthProcessManager.Companion.getInstance().removeListener(listener);
    }

    /**
     * <p>Description: 添加自选股改变的监听<br>
     * </p>
     *
     * @param listener
     */
    public static void addSelfStockChangeListener(SelfStockChangeListener listener) {
        // No-op without a manager, so a listener added before init never hears about changes.
        if (mSelfStockManager != null) {
            mSelfStockManager.addListener(listener);
        }
    }

    /**
     * <p>Description: 删除自选股改变的监听<br>
     * </p>
     *
     * @param listener
     */
    public static void removeSelfStockChangeListener(SelfStockChangeListener listener) {
        if (mSelfStockManager != null) {
            mSelfStockManager.removeListener(listener);
        }
    }

    /**
     * <p>Description: 获取连接到的服务器的网络连接类型<p>
     *
     */
    public static int getConnectServerNetType() {
        CommunicationService service = CommunicationService.getInstance();
        // Gives 0 without the service; otherwise whatever session status the service reports.
        return service != null ? service.getSessionStatus() : 0;
    }

    public static UserBehaviorRecorder getUserBehaviorInstance() {
        return PushManager2.getUserBehavior();
    }

    public static void saveBehaviorStr(String functionName) {
        // Records under frame 5700 by default.
        saveBehaviorStr(functionName, 5700);
    }

    public static void saveBehaviorStr(String functionName, int frameId) {
        UserBehaviorRecorder ub = getUserBehaviorInstance();
        // A missing recorder or a null function name skips recording; the timestamp comes from
        // ClockUtil.now.
        if (ub != null && functionName != null) {
            ub.saveBehavior(functionName, frameId, ClockUtil.now());
        }
    }

    public static FunctionManager getFunctionManager() {
        return mFunctionManager;
    }

    /**
     * 记录连接通道发生异常的数据到用户行为中进行存储 <br>
     */
    public static void recordNetException(int errorCode, int frameId) {
        UserBehaviorRecorder ub = PushManager2.getUserBehavior();
        if (ub != null) {
            // Network-channel exceptions are recorded with category 15, while
            // recordWeituoException uses 23.
            ub.recordException(15, errorCode, frameId);
        }
    }

    /**
     * 记录交易websocket异常信息
     *
     * @param errorCode
     * @param frameId
     */
    public static void recordWeituoException(int errorCode, int frameId) {

        UserBehaviorRecorder ub = PushManager2.getUserBehavior();
        if (ub != null) {
            ub.recordException(23, errorCode, frameId);
        }
    }

    /**
     * 记录网络状态信息
     *
     * @param currentFrameType
     * @param changeFrameType
     * @param currentType
     */
    public static void recordNetConnectType(int currentFrameType, int changeFrameType, int currentType) {

        UserBehaviorRecorder ub = PushManager2.getUserBehavior();
        if (ub != null) {
            ub.recordNetConnectType(currentFrameType, changeFrameType, currentType);
        }
    }

    /**
     * 获取竖屏标签索引
     *
     * @return 直接错误返回-1
     */

    public static int getProtraitTabIndexSelect() {
        // Gives -1 when the UI manager is missing or is not a TabUiManager.
        return mUiManager instanceof TabUiManager ? ((TabUiManager) mUiManager).getSelectedTabIndex() : -1;
    }

    /**
     * 获取该tab顶部的topstack页面
     *
     * @param tabIndex tab索引
     * @param defaultPageId 默认页
     * @return
     */
    public static Page getButtomStack(int tabIndex, int defaultPageId) {
        // Null unless the UI manager is a TabUiManager; otherwise the tab's bottom stack, with
        // defaultPageId passed through.
        return mUiManager instanceof TabUiManager ? ((TabUiManager) mUiManager).getBottomStack(tabIndex, defaultPageId) : null;
    }

    /**
     * Description: 获取RuntimeDataManager
     *
     * @return
     */
    public static RuntimeDataManager getmRuntimeDataManager() {

        return mRuntimeDataManager;
    }

    /**
     * <p>Description: 获取hdinfo<br>
     * </p>
     *
     * @return 包含mac、imei、imsi的hdinfo
     */

    public static String getHdInfo(boolean isGettingDeviceSign) {
        // Reuses the cached string unless it is empty or a permission change was reported, and the
        // change flag is reset before rebuilding. isGettingDeviceSign therefore affects only a
        // rebuild, not a cached result. No rebuild happens without a UiManager.
        if (hdInfo == null || hdInfo.length() == 0 || PermissionManager.getInstance().isPermissionChanged()) {
            PermissionManager.getInstance().resetPermissionChanged();
            if (mUiManager != null) {
                String macAddress = HardwareInfo.INSTANCE.getMACAddress(isGettingDeviceSign ? HardwareInfo.MACType.SYSTEM_MAC_WITH_UDID : HardwareInfo.MACType.SYSTEM_MAC_WITHOUT_UDID);
                if (macAddress != null) {
                    // Colons in the MAC are replaced by dashes before truncation, for example
                    // "a:b:c" becomes "a-b-c".
                    macAddress = macAddress.replaceAll(":", "-");
                    // Each field is cut to its first 32 characters, so a 40-character value keeps
                    // 32; a null value becomes "".
                    if (macAddress.length() > 32) {
                        macAddress = macAddress.substring(0, 32);
                    }
                } else {
                    macAddress = "";
                }
                String imeiAddr = HardwareInfo.INSTANCE.getIMEI(isGettingDeviceSign ? HardwareInfo.IMEIType.SYSTEM_WITH_UDID : HardwareInfo.IMEIType.SYSTEM_WITHOUT_UDID);
                if (imeiAddr != null) {
                    if (imeiAddr.length() > 32) {
                        imeiAddr = imeiAddr.substring(0, 32);
                    }
                } else {
                    imeiAddr = "";
                }
                String imsiAddr = HardwareInfo.INSTANCE.getIMSI(isGettingDeviceSign ? HardwareInfo.IMSIType.SYSTEM_IMSI_WITH_UDID : HardwareInfo.IMSIType.SYSTEM_IMSI_WITHOUT_UDID);
                if (imsiAddr != null) {
                    if (imsiAddr.length() > 32) {
                        imsiAddr = imsiAddr.substring(0, 32);
                    }
                } else {
                    imsiAddr = "";
                }
                // The MAC variable is reused to hold the whole result, for example
                // "HDInfo=MAC:a-b,IMEI:x,IMSI:y".
                macAddress = new StringBuffer().append("HDInfo=MAC:").append(macAddress).append(",IMEI:")
                        .append(imeiAddr).append(",IMSI:").append(imsiAddr).toString();
                hdInfo = macAddress;
            }
        }
        Logger2.debug(TAG, "getHdInfo: macinfo" + hdInfo);
        return hdInfo;
    }

    /**
     * <p>Description: 从其他应用跳转 通知界面<br>
     * </p>
     */
    public static void notifyJumpFromOtherApp() {
        // A pending WeChat jump takes priority. A valid one jumps, and an invalid one is
        // discarded. In both cases any pending other-app jump is cleared.
        JumpParam jumpParam = WeixinInstallChecker.weixinJumpParam;
        if (jumpParam != null) {
            // 微信跳转
            int pageId = jumpParam.getWxPageId();
            String stockcode = jumpParam.getWxStockCode();
            String market = jumpParam.getWxMarket();
            String stockname = jumpParam.getWxStockName();
            if (isFrameIdAndStockInfoAvailable(pageId, stockcode, market)) {
                jumpFromWeixin(pageId, stockcode, market, stockname);
            } else {
                WeixinInstallChecker.weixinJumpParam = null;
            }
            // 微信跳转的时候把其他 （包括活动和股票助手）跳转清空
            JumpFromOtherAppReceiver.stockJumpParam = null;
        } else {
            // 其他应用跳转
            JumpParam ojumpParam = JumpFromOtherAppReceiver.stockJumpParam;
            // A target page id other than -1 jumps when the current page differs. When it is
            // already the current page, or there is no UiManager, action 2790 is run instead.
            if (isNeedJumpToOtherPage(ojumpParam)) {
                int pageId = ojumpParam.getPageId();
                if (isCurrentFocusPageNotWeiXinPage(pageId)) {
                    jumpFromOtherApp(ojumpParam, pageId);
                } else {
                    executorAction(new ActionRequest(1, 2790));
                }
            } else if (isTargetpageidAvalilavle(ojumpParam)) {
                // A -1 page id with a stock code clears the parameter, unless the current page is
                // in the refresh list and already shows the same stock. In that case the method
                // returns and the parameter stays pending.
                if (ojumpParam.hasStockCode()) {
                    int currentPage = -1;
                    if (getUiManager() != null) {
                        currentPage = getUiManager().getCurrentPage().getPageId();
                    }
                    // 判断下他当前所在的界面跟跳转过来的界面是不是一样，是的话 判断下该页面要不要跟着刷新
                    if (ojumpParam.getRefreshPageIds() != null) {
                        int[] pageIds = ojumpParam.getRefreshPageIds();
                        // binarySearch needs ascending order, so the array is sorted in place
                        // first. Example: {5,2,9} becomes {2,5,9}, and searching for 5 gives index
                        // 1.
                        Arrays.sort(pageIds); // 这里做下排序
                        // 二分查找动态设置有没有currentpageid存在 存在的话判断下当前股票是不是一样
                        int index = Arrays.binarySearch(pageIds, currentPage);
                        if (index >= 0) {
                            BasePage currentPageInstance = getUiManager().getCurrentPage();
                            String currentStockCode = currentPageInstance == null ? null : currentPageInstance.getStockCode();
                            if (equalsCurrentStockCode(ojumpParam, currentStockCode)) {
                                // 是一支股票 直接返回 不该跳转
                                return;
                            }
                        }
                    }
                    JumpFromOtherAppReceiver.stockJumpParam = null;
                } else {
                    JumpFromOtherAppReceiver.stockJumpParam = null;
                }

            } else {
                JumpFromOtherAppReceiver.stockJumpParam = null;
            }

        }
    }

    private static boolean isFrameIdAndStockInfoAvailable(int pageId, String stockcode, String market) {
        // Rejects page ids -1 and 0 as well as null or blank code and market.
        return pageId != -1 && pageId != 0 && stockcode != null && !"".equals(stockcode.trim()) && market != null
                && !"".equals(market.trim());
    }

    /**
     * 当前页面是否不是目标页面
     *
     * @param pageId
     * @return
     */
    private static boolean isCurrentFocusPageNotWeiXinPage(int pageId) {
        // False when there is no UiManager. A set manager is assumed to have a current page, since
        // getPageId is called without a null check.
        return getUiManager() != null && getUiManager().getCurrentPage().getPageId() != pageId;
    }

    /**
     * 是否需要跳转到别的页面
     *
     * @param jumpParam
     * @return
     */
    private static boolean isNeedJumpToOtherPage(JumpParam jumpParam) {
        // The two predicates split non-null parameters by whether the page id is -1; a null
        // parameter fails both and ends in the final else branch.
        return jumpParam != null && jumpParam.getPageId() != -1;
    }

    private static boolean isTargetpageidAvalilavle(JumpParam jumpParam) {
        return jumpParam != null && jumpParam.getPageId() == -1;
    }

    private static boolean isStockAssistant(JumpParam jumpParam) {
        return "stock_assistant".equals(jumpParam.getJumpType());
    }

    private static boolean isDataModeAvailable(JumpParam jumpParam) {
        // Only empty strings are rejected; a null code or name passes this check.
        return !"".equals(jumpParam.getStockCode()) && !"".equals(jumpParam.getStockName());
    }

    private static boolean equalsCurrentStockCode(JumpParam jumpParam, String currentStockcode) {

        // A null stock code on the parameter never matches, so the jump proceeds.
        return jumpParam.getStockCode() != null && jumpParam.getStockCode().equals(currentStockcode);
    }

    /**
     * <p>Description: 微信跳转<br>
     * </p>
     *
     * @param pageId
     * @param stockcode
     * @param market
     * @param stockname
     */
    private static void jumpFromWeixin(int pageId, String stockcode, String market, String stockname) {
        // The WeChat parameter is cleared only when the jump is actually made. If the target is
        // already the current page, action 2790 runs and the parameter stays set.
        if (isCurrentFocusPageNotWeiXinPage(pageId)) {
            // 当前用户正在哪一个界面 他需要跳转到自己要跳转的界面
            WeixinInstallChecker.weixinJumpParam = null;

            // The goto param marked usedForAll carries the stock built from market, code and name,
            // and the stock name also becomes the action name.
            ActionFactory action = new ActionFactory(1, pageId, (byte) 1, null);
            action.setName(stockname);
            EQBasicStockInfo stockInfo = new EQBasicStockInfo(market, stockcode, stockname);
            EQGotoParam goto2Stock = new EQGotoParam(1, stockInfo);
            goto2Stock.setUsedForAll();
            action.setParam(goto2Stock);
            executorAction(action);
        } else {
            executorAction(new ActionRequest(1, 2790));

        }
    }

    /**
     * Description: 其他应用跳转
     *
     * @param jumpParam
     * @param pageId
     */
    private static void jumpFromOtherApp(JumpParam jumpParam, int pageId) {
        // The page id is set to -1 before dispatching, so a later notifyJumpFromOtherApp takes the
        // -1 branch instead of jumping again.
        jumpParam.setPageId(-1);
        if (isStockAssistant(jumpParam)) {
            // 判断是不是我们的股票助手
            if (isDataModeAvailable(jumpParam)) {
                // 下单使用
                ActionFactory action = new ActionFactory(1, pageId, (byte) 1, null);
                String name = jumpParam.getStockName();
                String code = jumpParam.getStockCode();
                EQBasicStockInfo info = new EQBasicStockInfo(name, code);
                EQGotoParam orderparam = new EQGotoParam(1, info);
                orderparam.setUsedForAll();
                // Order extras are attached only for a non-empty order type, and the whole jump
                // parameter travels as orderData.
                if (!TextUtils.isEmpty(jumpParam.getOrderType())) {
                    orderparam.putExtraKeyValue("orderType", jumpParam.getOrderType());
                    orderparam.putExtraKeyValue("orderData", jumpParam);
                }
                action.setParam(orderparam);
                executorAction(action);
            }
        } else if ("stock_startallpage_type".equals(jumpParam.getJumpType()) && pageId > 0) {
            executorAction(new ActionRequest(1, pageId));
        }

    }

    /**
     * 弹出字体设置框
     */
    public static final void showFontSettingDialog(Context context) {
        // Opening the dialog is recorded as a behavior right away, before the user chooses
        // anything.
        saveBehaviorStr("zitizuofang");
        final FontSettingLayout fontSettingLayout = (FontSettingLayout) (LayoutInflater.from(context).inflate(R.layout.page_font_setting,
                null));

        final Dialog dialog = DialogFactory.createDialog(context, context.getResources().getString(R.string.font_setting_title),
                fontSettingLayout,
                context.getResources().getString(R.string.button_cancel),
                context.getResources().getString(R.string.button_ok), true);
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The font data must be saved before the zoom level is read back from preferences,
                // otherwise the previous level would be recorded.
                fontSettingLayout.saveFontData();
                String behaviorStr = null;
                // Levels 0, 1 and 2 map to small, medium and large behavior strings. The default
                // -1, or any other value, records nothing.
                int zoomLevel = SharedPrefsHelper.getInt(fontSettingLayout.getContext(), "_sp_font_size", "news_font_size",
                        -1);
                if (zoomLevel == 1) {
                    behaviorStr = "zhongziti";
                } else if (zoomLevel == 2) {
                    behaviorStr = "daziti";
                } else if (zoomLevel == 0) {
                    behaviorStr = "xiaoziti";
                }
                if (behaviorStr != null) {
                    saveBehaviorStr(behaviorStr);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Description: 重新添加分享url的参数 <br>
     *
     * @param url
     * @param mScale
     * @return
     */
    public static String addParamsToShareUrl(String url, String mScale) {
        // Null or empty URLs are returned unchanged. Examples with scale "1.2": "a/b" gives
        // "a/b?fontzoom=1.2", "a/b?" gives "a/b?fontzoom=1.2", and "a/b?x=1" gives
        // "a/b?x=1&fontzoom=1.2".
        String mRefreshedShareUrl = url;
        if (!TextUtils.isEmpty(mRefreshedShareUrl)) {
            String params = String.format("fontzoom=%s", mScale);
            if (!mRefreshedShareUrl.contains("?")) {
                mRefreshedShareUrl = mRefreshedShareUrl + "?" + params;
            } else if (mRefreshedShareUrl.endsWith("?")) {
                mRefreshedShareUrl = mRefreshedShareUrl + params;
            } else {
                mRefreshedShareUrl = mRefreshedShareUrl + "&" + params;
            }
        }
        return mRefreshedShareUrl;
    }

    /**
     * <p>Description:转到登录界面<br>
     * </p>
     */
    public static void gotoLoginActivity() {
        // The current activity may be null when there is no UiManager; it is passed to
        // LoginNavigator as-is.
        LoginNavigator navigatior = new LoginNavigator(getCurrentActivity());
        navigatior.gotoLogin();
    }

    /**
     * Description: thirdparty user return true
     *
     * @return
     */
    public static boolean isThirdUser() {
        // True when the user name starts with "mo_", or when the detected third-party id is
        // non-null and equals the user name. Example: "mo_abc" gives true; "abc" with detected id
        // "abc" gives true; otherwise false.
        boolean isThirdParty = true;
        if (null == UserManager.INSTANCE.getUserName() || !UserManager.INSTANCE.getUserName().startsWith("mo_")) {
            String detectuserId = ThirdPartyAccount.INSTANCE.getDetectUserId();
            if (detectuserId == null || !TextUtils.equals(detectuserId, UserManager.INSTANCE.getUserName())) {
                isThirdParty = false;
            }
        }
        return isThirdParty;
    }

    public static boolean isNewThirdUser() {
        // Checks only whether UserManager reports third-user type 1.
        return UserManager.INSTANCE.getThirdUserType() == 1;
    }

    public static boolean isNewUser() {
        // New means gid equal to NEWUSER (1) or a new third-party user.
        return getUserGid() == NEWUSER || isNewThirdUser();
    }


    public static String getUserCenterUrl(Context mContext) {
        // The resource string is a format template filled with uuid and source. Both stay empty
        // for non-third-party users. For "mo_" names the raw name comes from ThirdPartyAccount,
        // otherwise from UserManager, and it is URL-encoded as UTF-8.
        String baseUrl = ResourceManager.getInstance().getString(R.string.zone_url_index);
        String uuid = "";
        String source = "";
        if (isThirdUser()) {
            if (ThirdPartyAccount.INSTANCE.getUuid() != null) {
                uuid = ThirdPartyAccount.INSTANCE.getUuid();
            }
            try {
                String rawUserName = null;
                if (UserManager.INSTANCE.getUserName() != null && UserManager.INSTANCE.getUserName().startsWith("mo_")) {
                    rawUserName = ThirdPartyAccount.INSTANCE.getRawUserName();
                } else {
                    rawUserName = UserManager.INSTANCE.getUserName();
                }
                if (rawUserName != null && !"".equals(rawUserName)) {
                    source = URLEncoder.encode(rawUserName, "utf-8");
                }
            } catch (UnsupportedEncodingException e) {
                Logger2.logException(e);
            }
        }
        String formatedUrl = String.format(baseUrl, uuid, source);
        Logger2.debug("AM_LOGIN", "getUserCenterUrl：" + formatedUrl);
        return formatedUrl;
    }

    private static List<TransferStockInfo> transferList(List<EQBasicStockInfo> stocks) {
        // Null input gives null. Otherwise the result keeps the order and size of the input, one
        // transferred entry per stock.
        if (stocks == null) {
            return null;
        }
        List<TransferStockInfo> infos = new ArrayList<TransferStockInfo>(stocks.size());
        for (EQBasicStockInfo stock : stocks) {
            TransferStockInfo transferStockInfo = EQBasicStockInfo.transfer(stock);
            infos.add(transferStockInfo);
        }
        return infos;
    }

    /**
     * Description: 添加到行情订阅功能的数据请求缓冲区中,不直接发送(可以批量发）
     *
     * @param frameId
     * @param page
     * @param pageId
     * @param data
     * @param fields       请求的字段
     * @param mCodeMarkets 请求的股票代码集合
     * @param tick         请求的刷新间隔
     */
    public static void addSubscribeRequestToBuff(int frameId, int page, int pageId, String data, int[] fields,
                                                 List<EQBasicStockInfo> mCodeMarkets, int tick) {
        // Registers the stocks, fields and tick for pageId first, then buffers the request without
        // sending it.
        SubscribeManager.getInstance().subscribe(pageId, transferList(mCodeMarkets), fields, tick);
        MiddlewareProxy.addRequestToBuffer(frameId, page, pageId, data);
    }

    public static void SubscribeRequestfor9001(int frameId, int pageId, String data, int[] fields,
                                               List<EQBasicStockInfo> mCodeMarkets, int tick, int[] decimalPlaceField) {
        // The frameId argument is passed to page(...), and decimalPlaceField, not fields, becomes
        // the builder's field list. The request is sent at once at low priority on the second
        // channel.
        SubscribeManager.getInstance().subscribe(pageId, transferList(mCodeMarkets), fields, tick);
        RequestBuilder2.newHangqingTwoRequest()
                .page(frameId).pageId(pageId).fields(decimalPlaceField).data(data).priority(false).send();
    }

    /**
     * Description: 行情订阅请求并发送
     *
     * @param frameId
     * @param page
     * @param pageId
     * @param data          请求的页面信息
     * @param isPriority    请求的优先级 true high ，false low
     * @param autoClearData 是否自动清除数据
     * @param fields        请求的字段
     * @param mCodeMarkets  请求的股票代码
     * @param tick          请求的刷新间隔
     */
    public static void subscribeRequest(int frameId, int page, int pageId, String data, boolean isPriority,
                                        boolean autoClearData, int[] fields, List<EQBasicStockInfo> mCodeMarkets, int tick) {
        // Subscribes first and then sends through the 7-argument request overload, which ends with
        // a tick of 0.
        SubscribeManager.getInstance().subscribe(pageId, transferList(mCodeMarkets), fields, tick);
        request(frameId, page, pageId, data, isPriority, autoClearData, true);
    }

    /**
     * Description: 取消行情订阅
     *
     * @param pageId
     */
    public static void unSubscribe(int pageId) {
        // Unsubscribes before releasing the id, so the subscription is gone before the id can be
        // given to another request.
        SubscribeManager.getInstance().unsubscribe(pageId);
        RequestIdHelper.release(pageId);
    }


    public static void unSubscribe(SubscribeInfo subscribeInfo) {
        try {
            // If RequestIdHelper cannot produce an id, the exception is logged and nothing is
            // unsubscribed.
            int hxRequestId = RequestIdHelper.getRequestId(subscribeInfo);
            unSubscribe(hxRequestId);
        } catch (QueueFullException e) {
            Logger2.logException(e);
        }
    }

    /**
     * <p>Description: 获取hexin这个activity</p>
     *
     * @return hexin
     */
    public static Hexin getHexin() {
        // Gives null when the current activity is a landscape or other non-Hexin activity.
        UiManager manager = getUiManager();
        if (manager != null && manager.getActivity() != null) {
            //有可能是横屏activity
            if (manager.getActivity() instanceof Hexin) {
                return (Hexin) manager.getActivity();
            }
        }
        return null;
    }

    /**
     * <p>Description: 获取横屏LandscapeActivity</p>
     *
     * @return LandscapeActivity
     */
    public static LandscapeActivity getLandscapeActivity() {
        UiManager manager = getUiManager();
        if (manager != null && manager.getActivity() != null) {
            if (manager.getActivity() instanceof LandscapeActivity) {
                return (LandscapeActivity) manager.getActivity();
            }
        }
        return null;
    }


    public static String getCurrentAccount() {
        // Null when account 119 is missing; getLastLoginAccountQsId returns "" in the same case.
        AccountInfo ap = AccountManager4.getAccount(119);
        return ap != null ? ap.getAccountName() : null;
    }

    public static String getLastLoginAccountQsId() {
        AccountInfo ap = AccountManager4.getAccount(119);
        return ap != null ? ap.getQsId() : "";
    }

    /**
     * <p>
     * Description:获取普通委托账号<br>
     * </p>
     *
     * @return
     */
    public static String getCommonLoginWeiTuoAccount() {
        AccountInfo ap = AccountManager4.getAccount(116);
        return ap != null ? ap.getAccountName() : null;
    }

    /**
     * <p>
     * Description:获取港美委托账号<br>
     * </p>
     *
     * @return
     */
    public static String getHkUsLoginWeiTuoAccount() {
        AccountInfo ap = AccountManager4.getAccount(3);
        return ap != null ? ap.getAccountName() : null;
    }

    /**
     * <p>
     * Description: 获取当前界面pageId<br>
     * </p>
     *
     * @return
     */
    public static int getCurrentPageId() {
        // -1 when there is no UiManager or no current page, the same value
        // requestStopRealTimeData(int) skips.
        int pageId = -1;
        if (mUiManager != null) {
            BasePage currentPage = mUiManager.getCurrentPage();
            if (currentPage != null) {
                pageId = currentPage.getPageId();
            }
        }
        return pageId;
    }

    /**
     * <p>
     * Description: 获取股票信息
     *
     * @return
     */
    public static EQBasicStockInfo getCurrentPageStockInfo() {
        BasePage currentPage = getCurrentPage();
        return currentPage != null ? currentPage.getStockInfo() : null;
    }

    /**
     * <p>
     * Description: 获取当前界面<br>
     * </p>
     *
     * @return
     */
    public static BasePage getCurrentPage() {
        BasePage currentPage = null;
        if (mUiManager != null) {
            currentPage = mUiManager.getCurrentPage();
        }
        return currentPage;
    }

    /**
     * 融资融券重连
     */
    public static void rzrqTryToReconnect(Context currentContext, String warningString) {
        // Accounts marked LocalRequestMarker or ExcludedRequestMarker reconnect through
        // TradeRequestHelper with no toast or page change. Otherwise the warning toast is shown. A
        // GgtFrame account that is not a SpecialPage then opens 2635, and anything else, including
        // a null account, clears the reconnect flag and opens 2602.
        AccountInfo accountProvider = AccountManager4.getAccount(119);
        if (accountProvider instanceof LocalRequestMarker || accountProvider instanceof ExcludedRequestMarker) {
            TradeRequestHelper.reconnect(false, true);
            return;
        }
        ToastUtil2.makeDefaultText(currentContext, warningString, 0).show();
        if (accountProvider instanceof GgtFrame && !(accountProvider instanceof SpecialPage)) {
            MiddlewareProxy.executorAction(new ActionRequest(0, 2635));
        } else {
            ListUtils.setNeedReconnect(false);
            MiddlewareProxy.executorAction(new ActionRequest(0, 2602));
        }
    }

    /**
     * 融资融券重连模拟(兼容模拟和信用。当前登录账号为真实账号请使用rzrqTryToReconnect函数)
     */
    public static void rzrqWithMoniTryToReconnect(Context currentContext, String warningString) {
        // Same flow as rzrqTryToReconnect, except that simulated accounts, as judged by
        // TradeUtil.isMoniAccount, also reconnect directly.
        AccountInfo accountProvider = AccountManager4.getAccount(119);
        if (accountProvider instanceof LocalRequestMarker
                || accountProvider instanceof ExcludedRequestMarker || TradeUtil.isMoniAccount(accountProvider)) {
            TradeRequestHelper.reconnect(false, true);
            return;
        }
        ToastUtil2.makeDefaultText(currentContext, warningString, 0).show();
        if (accountProvider instanceof GgtFrame && !(accountProvider instanceof SpecialPage)) {
            MiddlewareProxy.executorAction(new ActionRequest(0, 2635));
        } else {
            ListUtils.setNeedReconnect(false);
            MiddlewareProxy.executorAction(new ActionRequest(0, 2602));
        }
    }

    /**
     * <p>Description: 注册键盘类到当前的界面上,公用一个键盘<br>
     * </p>
     *
     * @param keyboard
     */
    public static void registeHexinKeyboardToCurrentPage(HexinKeyboard keyboard) {
        // The keyboard is registered only when there is a current page; otherwise it is silently
        // dropped.
        if (getUiManager() != null) {
            BasePage currentPage = getUiManager().getCurrentPage();
            if (currentPage != null) {
                currentPage.registerKeyboard(keyboard);
            }
        }
    }

    /**
     * @description:特殊几个图表清理特殊处理
     */
    public static void special_fenshiTabIndexClear(int pageId) {
        // Both lookups assume FenshiPageIds.PAGE_IDS is sorted ascending, which binarySearch
        // requires. The tab index is cleared when going from a listed page to an unlisted one or
        // to 2201, except for targets 2942 and 2719. It is also cleared when entering a listed
        // page from an unlisted one, or when the target is 2201.
        int position = getCurrentPageId();
        int idx = Arrays.binarySearch(FenshiPageIds.PAGE_IDS, position);
        int index = Arrays.binarySearch(FenshiPageIds.PAGE_IDS, pageId);
        if (idx >= 0 && (index < 0 || pageId == 2201) && pageId != 2942 && pageId != 2719) {
            PageNavigator.clearFenshiTabIndex();
        } else if ((idx < 0 || pageId == 2201) && index >= 0) {
            PageNavigator.clearFenshiTabIndex();
        }
    }

    /***
     * 代码获取tabIndex
     *
     * @param tabIndex
     * @return
     */
    public static int getTopStackFrameIdByTabIndex(int tabIndex) {
        // -1 without a TabUiManager.
        return mUiManager instanceof TabUiManager ? ((TabUiManager) mUiManager).getTopStackFrameId(tabIndex) : -1;
    }

    public static boolean isAppExiting() {
        try {
            // Only a Hexin activity can report exiting, through state flag 4 or 8. Any exception
            // is logged and the result is false.
            if (null != mUiManager && mUiManager.getActivity() != null) {
                Activity activity = mUiManager.getActivity();
                if (activity instanceof Hexin) {
                    Hexin hexin = (Hexin) activity;
                    return hexin.hasStateFlag(4) || hexin.hasStateFlag(8);
                }
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return false;
    }

    public static Window getCurrentWindow(Activity activity) {
        // Null-safe wrapper; getCurrentDecorView builds on it.
        if (null == activity) {
            return null;
        }

        return activity.getWindow();
    }

    public static ViewGroup getCurrentDecorView(Activity activity) {
        Window currentWindow = getCurrentWindow(activity);
        if (null == currentWindow) {
            return null;
        }
        return (ViewGroup) currentWindow.getDecorView();
    }

    public static void statusTranslucentAndSetColor(Activity activity) {
        // -1 asks the two-argument overload to use the default title color.
        statusTranslucentAndSetColor(activity, -1);
    }

    /**
     * 设置背景色
     *
     * @param activity
     * @param color
     */
    public static void statusTranslucentAndSetColor(Activity activity, int color) {
        // Runs only on KITKAT and later, and needs a window and a decor view. The status bar is
        // made translucent first, and then a colored view of the status-bar height is made sure to
        // sit in the decor view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //常规方法 避免状态栏高宽不合适的方式
            Window window = getCurrentWindow(activity);
            if (null == window) {
                return;
            }
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            if (null == decorView) {
                return;
            }
            //透明状态栏
            statusTranslucent(activity);
            // -1 is replaced by the color resource from getTitleBgColorRes. The TextView resolves
            // that value through ThemeUtils.getColor, while the wrapping layout uses the value as
            // given.
            if (color == -1) {
                //设置状态栏颜色
                color = getTitleBgColorRes(HexinUtils.isUserVIP(), false);
            }
            int statusBar = ScreenUtils.getStatusBarHeight(HexinApplication.getInstance(), activity);

            TextView status = (TextView) decorView.findViewById(R.id.status_textView);
            if (status != null) {
                int currentStatusBar = status.getHeight();
                Logger2.warn("AM_SCREEN", "statusTranslucentAndSetColor(): status bar height = " + currentStatusBar + ", getStatusBarHeight = " + statusBar);
                // A height of 0 means the existing view has not been laid out yet and is kept. A
                // measured height that differs from the current status-bar height, say 63 against
                // 72, removes the old wrapper so it is rebuilt at the right height.
                if (currentStatusBar != 0 && currentStatusBar != statusBar) {
                    //重新赋值 确保适配
                    LinearLayout statusBackground = (LinearLayout) decorView.findViewById(R.id.status_background);
                    if (null != statusBackground) {
                        statusBackground.removeAllViews();
                        decorView.removeView(statusBackground);
                    }
                    status = null;
                }
            }
            // The new view is wrapped in a LinearLayout of the same height and added to the decor
            // view. The fake status bar is refreshed only when a view was built here.
            if (status == null) {
                status = new TextView(activity);
                status.setBackgroundColor(ThemeUtils.getColor(activity, color));
                status.setId(R.id.status_textView);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBar);
                status.setLayoutParams(layoutParams);
                final LinearLayout mStatusBarTint = new LinearLayout(activity);
                mStatusBarTint.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, statusBar));
                mStatusBarTint.setId(R.id.status_background);
                mStatusBarTint.setBackgroundColor(color);
                mStatusBarTint.addView(status);

                decorView.addView(mStatusBarTint);

                refreshFakeStatusBar(activity);
            }
        }
    }

    /**
     * 透明化状态栏，不设置颜色
     *
     * @param activity
     */
    public static void statusTranslucentAndWithoutColor(Activity activity) {
        // Same rebuild logic as statusTranslucentAndSetColor but with no background color, and the
        // fake status bar is not refreshed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //常规方法 避免状态栏高宽不合适的方式
            Window window = getCurrentWindow(activity);
            if (null == window) {
                return;
            }
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            if (null == decorView) {
                return;
            }
            //透明状态栏
            statusTranslucent(activity);
            int statusBar = ScreenUtils.getStatusBarHeight(HexinApplication.getInstance(), activity);

            TextView status = (TextView) decorView.findViewById(R.id.status_textView);
            if (status != null) {
                int currentStatusBar = status.getHeight();
                Logger2.warn("AM_SCREEN", "statusTranslucentAndSetColor(): status bar height = " + currentStatusBar + ", getStatusBarHeight = " + statusBar);
                if (currentStatusBar != 0 && currentStatusBar != statusBar) {
                    //重新赋值 确保适配
                    LinearLayout statusBackground = (LinearLayout) decorView.findViewById(R.id.status_background);
                    if (null != statusBackground) {
                        statusBackground.removeAllViews();
                        decorView.removeView(statusBackground);
                    }
                    status = null;
                }
            }
            if (status == null) {
                status = new TextView(activity);
                status.setId(R.id.status_textView);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBar);
                status.setLayoutParams(layoutParams);
                final LinearLayout mStatusBarTint = new LinearLayout(activity);
                mStatusBarTint.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, statusBar));
                mStatusBarTint.setId(R.id.status_background);
                mStatusBarTint.addView(status);
                decorView.addView(mStatusBarTint);
            }
        }

    }

    /**
     * 透明化状态栏
     *
     * @param activity
     */
    public static void statusTranslucent(Activity activity) {
        // On LOLLIPOP and later the content is drawn behind a transparent system-drawn status bar.
        // On KITKAT only the translucent flag is available, so it is set instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getCurrentWindow(activity);
            if (null == window) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                );
                //设置背景颜色
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                //设置状态栏颜色
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                //设置window FLAG
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }

        }
    }

    public static void setFakeStatusBarTranslucent(Activity activity) {
        // Skipped while a guide is showing. Otherwise the fake bar is shown at status-bar height
        // but with alpha 0, so it takes up space without being visible.
        if (null != activity) {
            //设置模拟状态栏颜色
            TextView fakeStatusBar = (TextView) activity.findViewById(R.id.hexin_status_bar);
            if (fakeStatusBar != null) {
                if (!GuideUtils.isGuideShowing()) {
                    fakeStatusBar.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams = fakeStatusBar.getLayoutParams();
                    layoutParams.height = ScreenUtils.getStatusBarHeight(HexinApplication.getInstance(), activity);
                    fakeStatusBar.setAlpha(0f);
                }
            }
        }
    }

    /**
     * A TranStatusActivity first refreshes its status padding. Then the fake bar gets the current
     * status-bar height and the title drawable chosen by the VIP flag; when its layout params are
     * null only a warning is logged.
     */
    private static void refreshFakeStatusBar(Activity activity) {
        if (null != activity) {
            if (activity instanceof TranStatusActivity) {
                ((TranStatusActivity) activity).refreshStatusPadding();
            }

            TextView mFakeStatusBar = (TextView) activity.findViewById(R.id.hexin_status_bar);
            if (mFakeStatusBar != null) {
                ViewGroup.LayoutParams lp = mFakeStatusBar.getLayoutParams();
                if (lp != null) {
                    boolean isVip = HexinUtils.isUserVIP();
                    lp.height = ScreenUtils.getStatusBarHeight(HexinApplication.getInstance(), activity);
                    mFakeStatusBar.setBackgroundResource(getTitleBgDrawableRes(isVip));
                    Logger2.debug("AM_SCREEN", "refreshFakeStatusBar(): set status bar height = " + lp.height);
                } else {
                    Logger2.warn("AM_SCREEN", "refreshFakeStatusBar(): status bar layout params is null.");
                }
            }
        }

    }


    /**
     * Recolors an existing status view with the title color; it never creates one.
     */
    public static void changeStatusBackgroud(Activity activity, boolean isVIP) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && activity != null) {
            Window window = getCurrentWindow(activity);
            if (null == window) {
                return;
            }
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            if (null == decorView) {
                return;
            }
            TextView status = (TextView) decorView.findViewById(R.id.status_textView);
            if (status != null) {
                status.setBackgroundColor(MiddlewareProxy.getTitleBgColor(isVIP, false));
            }
        }
    }
    /**
     * 改变状态栏的背景色
     *
     * @param activity
     * @param color
     */
    public static void changeStatusBackgroud(Activity activity, int color) {
        // Applies the given color to the status view only if one has already been added; nothing
        // happens on KITKAT-less devices or with a null activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && activity != null) {
            Window window = getCurrentWindow(activity);
            if (null == window) {
                return;
            }
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            if (null == decorView) {
                return;
            }
            TextView status = (TextView) decorView.findViewById(R.id.status_textView);
            if (status != null) {
                status.setBackgroundColor(color);
            }
        }
    }


    /**
     * Same as changeStatusBackgroud(Activity, int), but finds the decor view through
     * getCurrentDecorView.
     */
    public static void changeStatusBackgroundColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //常规方法 避免状态栏高宽不合适的方式
            ViewGroup decorView = getCurrentDecorView(activity);
            if (null == decorView) {
                return;
            }
            TextView status = (TextView) decorView.findViewById(R.id.status_textView);
            if (status != null) {
                status.setBackgroundColor(color);
            }
        }

    }


    /**
     * 恢复开户欢迎页的透视效果
     */
    public static void resetStatusTranslucentForFirstpage() {
        // While a guide is showing, only the Hexin status bar is hidden and the method stops.
        // Otherwise, for a Hexin whose mode flag is false, it hides the status bar, sets the
        // display flag and clears fullscreen. With an immersive status bar on KITKAT or later it
        // also rebuilds the status view and applies any pending ImmersiveHelper work.
        AppCompatActivity activity = getCurrentActivity();
        if (GuideUtils.isGuideShowing()) {
            if (activity instanceof Hexin) {
                //引导页不显示，启动页不显示
                ((Hexin) activity).updateStatusBarVisibility(false);
            }
            return;
        }

        if (activity instanceof Hexin && !((Hexin) activity).getModeFlag()) {
            Hexin hexin = (Hexin)activity;
            hexin.updateStatusBarVisibility(false);
            hexin.setDisplayFlag(true);
            hexin.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (hexin.isImmersiveStatusBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                hexin.resetStatusBarLayout();
                statusTranslucentAndSetColor(hexin);
                if (ImmersiveHelper.isPending()) {
                    ImmersiveHelper.apply();
                }
            }
        }
    }


    /**
     * <p>Description: 设置同花顺全屏页面标识符<br>
     * </p>
     *
     */
    public static void setHexinFullScreenFlag() {
        // The fullscreen bit is set through the window attributes and then layout-no-limits is
        // cleared. Activities that are not Hexin are left alone.
        Activity hexin = getCurrentActivity();
        if (hexin instanceof Hexin) {
            Window window = hexin.getWindow();
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN; //设置全屏
            window.setAttributes(attrs);
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /*
     *  清除全屏
    */
    public static void clearHexinFullScreenFlag() {
        // Both flags are cleared only when fullscreen is currently set, so a window that is not
        // fullscreen keeps its layout-no-limits flag.
        Activity hexin = getCurrentActivity();
        if (hexin instanceof Hexin) {
            int flags = hexin.getWindow().getAttributes().flags;
            if ((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                Hexin hexin2 = (Hexin) hexin;
                hexin2.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                hexin2.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
    }

    /**
     * <p>Description: 判断同花顺是否是全屏状态</p>
     *
     */
    public static boolean isHexinFullScreen() {
        // Anything other than a Hexin activity counts as not fullscreen.
        Activity hexin = getCurrentActivity();
        if (hexin instanceof Hexin) {
            int flags = hexin.getWindow().getAttributes().flags;
            return ((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        return false;
    }

    /**
     * 获取wear连接管理器
     *
     * @return 未初始化时返回null
     */
    public static WearConnection getWearConnectionManager() {

        return mWearConnectionManager;
    }

    public static void initWearResourceManager() {
        // Both wear objects are created together on first call; WearableApiHelper gets the
        // application's base context.
        if (mWearConnectionManager == null) {
            mWearConnectionManager = new WearConnection();
            mWearableApiHelp = new WearableApiHelper(HexinApplication.getInstance().getBaseContext());
        }
    }

    public static void clearWearResourceIfNeeded() {
        // Resources are released only when a manager exists and is not connected; a connected
        // manager is kept.
        if (!((mWearConnectionManager == null) || (mWearConnectionManager.isConnected()))) {
            MiddlewareProxy.removeAuthProcessListener(mWearConnectionManager);
            mWearConnectionManager = null;
            mWearableApiHelp.release();
            mWearableApiHelp = null;
        }
    }

    /**
     * wear 发送信息
     *
     * @param path
     * @param strJsonData
     */
    public static void sendWearMessageAll(String path, String strJsonData) {
        // Each send helper needs mWearableApiHelp and only logs an error when it is missing.
        if (mWearableApiHelp != null) {
            mWearableApiHelp.sendMessageAll(path, strJsonData);
        } else {
            Logger2.error("AM_WEAR", "MiddlewareProxy_sendWearMessageAll():byte[] data_mWearConnectionManager is null");
        }
    }

    /**
     * wear 发送消息
     *
     * @param path
     * @param data
     */
    public static void sendWearMessageAll(String path, byte[] data) {
        if (mWearableApiHelp != null) {
            mWearableApiHelp.sendBytesAll(path, data);
        } else {
            Logger2.error("AM_WEAR", "MiddlewareProxy_sendWearMessageAll():byte[] data_mWearConnectionManager is null");
        }
    }

    /**
     * wear 发送消息
     *
     * @param path
     * @param nodeId
     * @param data
     */
    public static void sendWearMessage(String path, String nodeId, byte[] data) {
        if (mWearableApiHelp != null) {
            mWearableApiHelp.sendBytes(path, nodeId, data);
        } else {
            Logger2.error("AM_WEAR", "MiddlewareProxy_sendWearMessage():byte[] data_mWearConnectionManager is null");
        }
    }

    /**
     * wear 发送消息
     *
     * @param path
     * @param nodeId
     * @param value
     */
    public static void sendWearMessage(String path, String nodeId, String value) {
        if (mWearableApiHelp != null) {
            mWearableApiHelp.sendMessage(path, nodeId, value);
        } else {
            Logger2.error("AM_WEAR", "MiddlewareProxy_sendWearMessage():String value_mWearConnectionManager is null");
        }
    }

    /**
     * 图片发送到wear
     *
     * @param path
     * @param bitmap
     */
    public static void syncBitmap(String path, Bitmap bitmap) {
        if (mWearableApiHelp != null) {
            // The bitmap is recycled right after syncing, so the caller must not draw or reuse it
            // afterwards. A bitmap that is already recycled is left alone, and with no helper the
            // bitmap is not recycled.
            mWearableApiHelp.syncBitmap(path, bitmap);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } else {
            Logger2.error("AM_WEAR", "MiddlewareProxy_syncBitmap():mWearConnectionManager is null");
        }
    }

    /**
     * wear 发送数据
     *
     * @param path
     * @param key
     * @param value
     */
    public static void syncData(String path, String key, String value) {
        if (mWearableApiHelp != null) {
            mWearableApiHelp.syncData(path, key, value);
        } else {
            Logger2.error("AM_WEAR", "MiddlewareProxy_syncBitmap():mWearConnectionManager is null");
        }
    }

    /**
     * 获取当前activity
     */
    public static AppCompatActivity getCurrentActivity() {
        // Null before init or after destroy; several window helpers depend on this.
        UiManager manager = getUiManager();
        return manager != null ? manager.getActivity() : null;
    }

    public static TabWidget getTabWidget() {
        Hexin hexin = getHexin();
        return hexin != null ? hexin.getTabWidget() : null;
    }

    public static TitleBar getTitleBar() {
        Hexin hexin = getHexin();
        return hexin != null ? hexin.getTitleBar() : null;
    }

    /**
     * Description: 关闭小窗口
     */
    public static void closeStandoutWindow() {
        // Sends the CLOSE action to StandOutService through IntentStarter, skipped when there is
        // no activity or it is finishing. The RESET_REQUEST, RESET_POSITION and SHOW helpers below
        // follow the same pattern.
        Activity context = getCurrentActivity();
        if (context != null && !context.isFinishing()) {
            Intent stockdetailI = new Intent(context, StandOutService.class);
            stockdetailI.setAction("CLOSE");
            IntentStarter.startService(context, stockdetailI);
        }
    }

    /*
     * Description: 重置pip的发送请求
     */
    public static void resetRequestStandoutWindow() {
        // The reset is sent only while the floating window is reported as shown.
        if (isStandoutWindowShow()) {
            Activity context = getCurrentActivity();
            if (context != null && !context.isFinishing()) {
                Intent stockdetailI = new Intent(context, StandOutService.class);
                stockdetailI.setAction("RESET_REQUEST");
                IntentStarter.startService(context, stockdetailI);
            }
        }
    }

    /**
     * Description:重新复位小窗口位置
     */
    public static void resetPositionStandoutWindow() {

        if (isStandoutWindowShow()) {
            Activity context = getCurrentActivity();
            if (context != null && !context.isFinishing()) {
                Intent stockdetailI = new Intent(context, StandOutService.class);
                stockdetailI.setAction("RESET_POSITION");
                IntentStarter.startService(context, stockdetailI);

            }
        }

    }

    /**
     * Description: 是否正在显示小窗口
     */
    public static boolean isStandoutWindowShow() {
        // False without a runtime manager; the floating-window helpers above rely on this check.
        return getmRuntimeDataManager() != null ? getmRuntimeDataManager().isStandoutWindowShow() : false;
    }

    /**
     * 是否处于进入横屏的状态
     *
     * @return
     */
    public static boolean isGoingToLand() {
        return getmRuntimeDataManager() != null ? getmRuntimeDataManager().isGoingToLand() : false;
    }

    public static void setIsGoingToLand(boolean enter) {
        if (getmRuntimeDataManager() != null) {
            getmRuntimeDataManager().setGoingToLand(enter);
        }
    }

    /**
     * Guarded by its own lock in add, remove and setLifeCycle, so registration from other threads
     * waits for a dispatch in progress.
     */
    private static final List<ActivityLifeCycleListener> activityLifeCycleListeners = new ArrayList<ActivityLifeCycleListener>();

    public static void addActivityLifeCycleListener(ActivityLifeCycleListener listener) {
        synchronized (activityLifeCycleListeners) {
            activityLifeCycleListeners.add(listener);
        }

    }

    public static void removeActivityLifeCycleListener(ActivityLifeCycleListener listener) {
        synchronized (activityLifeCycleListeners) {
            activityLifeCycleListeners.remove(listener);
        }

    }

    public static void setLifeCycle(Activity activity, int activityState) {
        // Callbacks run while the lock is held. A listener must not add or remove listeners from
        // inside onLifeCycleChanged, because that changes the list during iteration and the
        // ArrayList iterator throws ConcurrentModificationException.
        synchronized (activityLifeCycleListeners) {
            for (final ActivityLifeCycleListener at : activityLifeCycleListeners) {
                at.onLifeCycleChanged(activity, activityState);
            }
        }

    }

    /**
     * 打开小窗口，无悬浮窗权限时先申请权限
     *
     * @param ei
     * @param reselect
     * @param recoveryPositionAndSize
     * @param isDapan
     */
    public static void startStandoutWindow(
            final EQBasicStockInfo ei,
            boolean reselect, int[] recoveryPositionAndSize,
            boolean isDapan) {
        // A null stock does nothing. Without overlay permission the permission request is started
        // and the method returns without showing anything, so the caller has to call it again
        // after permission is granted.
        if (ei != null) {
            UiManager currentUiManager = getUiManager();
            if (currentUiManager != null && currentUiManager.getActivity() != null) {
                AppCompatActivity context = currentUiManager.getActivity();
                if (!OverlayPermissionUtil.hasPermission(context)) {
                    OverlayPermissionUtil.requestPermission(context);
                    return;
                }
                Intent stockdetailI = new Intent(context, StandOutService.class);
                stockdetailI.setAction("SHOW");
                PIPStockInfo pstockInfo = new PIPStockInfo(ei.mStockName, ei.mStockCode,
                        ei.mMarket);
                // The stock, first-show flag, position array and index flag travel as extras; the
                // position array is sent under LAND_FRAMEIDS.
                stockdetailI.putExtra("STOCK_INFO", pstockInfo);
                stockdetailI.putExtra("SHOW_FIRST", reselect);
                stockdetailI.putExtra("LAND_FRAMEIDS", recoveryPositionAndSize);
                stockdetailI.putExtra("IS_DAPAN", isDapan);
                IntentStarter.startService(context, stockdetailI);
            }
        }
    }

    /**
     * Description: 根据用户 成本方式不同，返回正确的成本股票名字
     *
     * @param stockInfo
     * @return
     */
    public static String getChengbenCache(EQBasicStockInfo stockInfo) {

        // Accounts with the special cost type go through AccountTypeUtil with account 119; all
        // others use ListUtils.
        return (String) (AccountTypeUtil.isSpecialCostType() ? AccountTypeUtil.getChengbenCache(
                AccountManager4.getAccount(119), stockInfo)
                : ListUtils.getChengbenCache(stockInfo));
    }

    /**
     * Startup resource-init period, set through setPeriodForInitRes and used by
     * getDelayWaitFirstpageNodecreate.
     */
    private static long periodForInitRes = 0;

    public static long getPeriodForInitRes() {
        return periodForInitRes;
    }

    public static void setPeriodForInitRes(long periodForInitRes) {
        MiddlewareProxy.periodForInitRes = periodForInitRes;
        Logger2.debug(TAG, "periodForInitRes = " + periodForInitRes);
    }


    public static long getDelayWaitFirstpageNodecreate() {
        long waitDelayMax = 2500;
        long waitMin = 1000;
        long waititem = 500;

        // Periods of 500 or more are doubled and shorter ones multiplied by 1.5, then the result
        // is clamped to 1000–2500 and rounded up to a multiple of 500. Examples: 700 gives 1400
        // and then 1500; 300 gives 450, clamped to 1000; 2000 gives 4000, clamped to 2500.
        long maxshowtime = periodForInitRes >= 500 ? (long) ((float) periodForInitRes * 2.0f)
                : (long) ((float) periodForInitRes * 1.5f);
        if (maxshowtime < waitMin) {
            maxshowtime = waitMin;
        } else if (maxshowtime > waitDelayMax) {
            maxshowtime = waitDelayMax;//最多
        }

        long delay = ((int) Math.ceil((float) maxshowtime / (float) waititem)) * waititem; //否则都是500的整数倍
        Logger2.debug(TAG, "getDelayWaitFirstpageNodecreate delay=" + delay);
        return delay;
    }

    /**
     * <p>Description: 通知是否由点击引起切换<br>
     * </p>
     */
    public static void handleIsClickToChanged(boolean isClickToChanged) {
        if (mScreenManager != null) {
            mScreenManager.handleIsClickToChanged(isClickToChanged);
        }
    }

    /**
     * 关闭k线界面的窗口回退处理
     */
    public static void handleKlineWindowClose() {
        if (mScreenManager != null) {
            mScreenManager.handleKlineWindowClose();
        }
    }

    public static Activity getGlobalCurrentActivity() {
        return getmRuntimeDataManager() != null ? getmRuntimeDataManager().getGlobalCurrentActivity() : null;
    }

    public static void setGlobalCurrentActivity(Activity activity) {
        if (getmRuntimeDataManager() != null) {
            getmRuntimeDataManager().setGlobalCurrentActivity(activity);
        }
    }

    /**
     * @param id 请求id
     * @return 根据id获取对应 请求id的状态 if ktype : 根据不同类型id 返回不同状态
     * if false,否则，true
     */
    public static boolean getIndex(String id, int ktype) {
        // Unknown ids give true. For the switch ids, ktype 1 returns the stored state and any
        // other ktype returns its inverse, while the QFQ and CQ checks ignore ktype. Example: the
        // gap switch stored as 1 gives true for ktype 1 and false for ktype 0.
        boolean flag = true;
        switch (id) {
            case INDEX_QFQ:
                flag = getCFQState() == 10;
                break;
            case INDEX_CQ:
                flag = getCFQState() != 10;
                break;
            case INDEX_KLINE_JUNXIAN:
                flag = isTurnOnDayAverage(ktype);
                break;
            case INDEX_QK:
                flag = isShowKGap(ktype);
                break;
            case INDEX_DKQS:
                flag = getKLineDkstate(ktype);
                break;
            case INDEX_LSMMD:
                flag = isBSPointOn(true, ktype);
                break;
            case INDEX_JYCCCBX:
                flag = isShowCostLine(ktype);
                break;
            case INDEX_FSMMD:
                flag = isBSPointOn(false, ktype);
                break;
            default:
                break;
        }
        return flag;
    }

    /**
     * 复权
     *
     * @return
     */
    public static int getCFQState() {

        // Defaults to 10 when nothing is stored, so the QFQ check is true out of the box.
        return SharedPrefsHelper.getInt(getCurrentActivity(), "sp_cfq_setting", "sp_key_cfq_setting", 10);
    }

    /**
     * k线均线，股票价格底部
     *
     * @param ktype if true 开， 否则关闭
     * @return
     */
    public static boolean isTurnOnDayAverage(int ktype) {
        boolean flag = true;
        // Defaults to on. ktype 1 returns the stored flag; any other ktype returns its inverse.
        boolean isOpen = SharedPrefsHelper.getBoolean(getCurrentActivity(), "sp_kline_average_open", "sp_key_kline_average_open", true);
        flag = ktype == 1 ? isOpen : !isOpen;
        return flag;
    }

    /**
     * k线显示缺口
     *
     * @param ktype if true 开， 否则关闭
     * @return
     */
    public static boolean isShowKGap(int ktype) {
        boolean flag = true;
        // Defaults to 0, so with nothing stored ktype 1 gives false and other ktypes give true.
        int k_gap = SharedPrefsHelper.getInt(getCurrentActivity(), "sp_cfq_setting", "sp_kgap_setting", 0);
        flag = ktype == 1 ? k_gap == 1 : k_gap != 1;
        return flag;
    }


    /**
     * k线显示多空强势
     *
     * @param ktype if true 开， 否则关闭
     * @return
     */
    public static boolean getKLineDkstate(int ktype) {
        // A feature default overrides everything and gives true. Otherwise the setting is stored
        // per user under a key ending in the user id, and an empty user id gives false.
        if (CfxfFeatureUtil.isDkDefaultOn()) {
            return true;
        }
        String userId = UserManager.INSTANCE.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        String key = "sp_key_kline_dk_setting_" + userId;
        boolean flag = true;
        int k_dk = SharedPrefsHelper.getInt(getCurrentActivity(), "sp_cfq_setting", key, 0);
        flag = ktype == 1 ? k_dk == 1 : k_dk != 1;
        return flag;
    }

    /**
     * 获取相关必要信息
     *
     * @return
     */
    public static String getHangqingSessionId() {
        CommunicationService service = CommunicationService.getInstance();
        // Returns the service's current server string, or "" without the service.
        String currentServer = service != null ? service.getCurrentServer() : "";
        return currentServer;
    }


    public static String getConnectPort() {
        CommunicationService service = CommunicationService.getInstance();
        String portValue = "";
        if (service != null) {
            // Returns the service's error code string, or "" without the service.
            portValue = service.getErrorCode();
        }
        return portValue;
    }

    /**
     * 是否显示买卖点选择
     *
     * @param isTime
     * @param ktype
     * @return
     */
    public static boolean isBSPointOn(boolean isTime, int ktype) {
        // Stored in global preferences with a default of on; isTime picks between the two keys,
        // the same keys saveBSPointOn writes.
        boolean isOpen = SharedPrefsHelper.getGlobalBoolean("sp_tech_bspoint", isTime ? "sp_key_kbspoint_show_switch" : "sp_key_switch_bspoint", true);
        boolean flag = ktype == 1 ? isOpen : !isOpen;
        return flag;
    }

    /**
     * 是否显示交易成本线
     *
     * @param ktype
     * @return
     */
    public static boolean isShowCostLine(int ktype) {
        // Defaults to 1, so the cost line counts as shown until the user turns it off.
        int k_costline = SharedPrefsHelper.getInt(getCurrentActivity(), "sp_costline_setting", "sp_tech_costline_state", 1);
        boolean flag = ktype == 1 ? k_costline == 1 : k_costline != 1;
        return flag;
    }

    /**
     * 设置内容
     *
     * @param key
     * @param value if true 开， 否则关闭
     */
    public static void setIndex(String key, int value) {
        // QFQ and CQ ignore value and store 10 or 0. Unknown keys are ignored. The others pass
        // value to their savers, which getIndex reads back.
        switch (key) {
            case INDEX_QFQ:
                saveCFQ(10);
                break;
            case INDEX_CQ:
                saveCFQ(0);
                break;
            case INDEX_KLINE_JUNXIAN:
                saveKLJX(value);
                break;
            case INDEX_QK:
                saveQK(value);
                break;
            case INDEX_DKQS:
                saveDK(value);
                break;
            case INDEX_LSMMD:
                saveBSPointOn(true, value);
                break;
            case INDEX_FSMMD:
                saveBSPointOn(false, value);
                break;
            case INDEX_JYCCCBX:
                saveShowCostLine(value);
                break;
            default:
                break;
        }
    }


    /**
     * k线复权
     *
     * @param value if 10为前复权 0为不复权
     */
    public static void saveCFQ(int value) {
        // The runtime data manager must exist, since it is used without a null check. The
        // in-memory period config is updated first and then the preference is saved, so running
        // charts and later launches agree.
        PeriodConfig periodConfig = getmRuntimeDataManager().getPeriodConfig();
        if (periodConfig != null) {
            periodConfig.setCfqState(value);
        }
        SharedPrefsHelper.putInt(getCurrentActivity(), "sp_cfq_setting", "sp_key_cfq_setting", value);
    }

    /**
     * k线价格均线开关
     *
     * @param ktype if 1为开 0为关
     */
    public static void saveKLJX(int ktype) {
        // Only exactly 1 stores true; any other value, including 2, stores false.
        if (ktype == 1) {
            SharedPrefsHelper.putBoolean(getCurrentActivity(), "sp_kline_average_open", "sp_key_kline_average_open", true);
        } else {
            SharedPrefsHelper.putBoolean(getCurrentActivity(), "sp_kline_average_open", "sp_key_kline_average_open", false);
        }
    }

    /**
     * k线显示缺口
     *
     * @param value if 1为开 0为关
     */
    public static void saveQK(int value) {
        // The raw value is stored, but isShowKGap treats only 1 as on.
        SharedPrefsHelper.putInt(getCurrentActivity(), "sp_cfq_setting", "sp_kgap_setting", value);
    }

    /**
     * K线显示多空强势
     *
     * @param value if 1为开 0为关
     */
    public static void saveDK(int value) {
        // When saving is blocked, the feature value is reset to 0 and nothing is written. An empty
        // user id also writes nothing, matching the read side, which returns false in that case.
        if (CfxfFeatureUtil.isDkSaveBlocked()) {
            CfxfFeatureUtil.setDkValue(0);
            return;
        }
        String userId = UserManager.INSTANCE.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        String key = "sp_key_kline_dk_setting_" + userId;
        SharedPrefsHelper.putInt(getCurrentActivity(), "sp_cfq_setting", key, value);
    }


    /**
     * 分时/k线 是否显示买卖点选择
     *
     * @param isTime 是否是分时页面
     * @param value  value=1 显示，否则不显示
     */
    public static void saveBSPointOn(boolean isTime, int value) {
        // The isTime flag picks the same key that isBSPointOn reads; only value 1 turns the switch
        // on.
        String key = isTime ? "sp_key_kbspoint_show_switch" : "sp_key_switch_bspoint";
        if (value == 1) {
            SharedPrefsHelper.putGlobalBoolean("sp_tech_bspoint", key, true);
        } else {
            SharedPrefsHelper.putGlobalBoolean("sp_tech_bspoint", key, false);
        }
    }

    /**
     * 是否显示交易成本线
     *
     * @param value value=1 显示，否则不显示
     */
    public static void saveShowCostLine(int value) {
        // Stored raw; isShowCostLine treats only 1 as on.
        SharedPrefsHelper.putInt(getCurrentActivity(), "sp_costline_setting", "sp_tech_costline_state", value);
    }

    /**
     * 获取本次launcher周期内记录的UdidReadyToBind<br>
     *
     * @return sUdidReadyToBind
     */
    public static boolean isUdidReadyToBind() {

        // Each read is logged under AM_PUSH along with the current value.
        Logger2.debug("AM_PUSH", String.format("MiddlewareProxy--isUdidReadyToBind(): sUdidReadyToBind = %s",
                sUdidReadyToBind));
        return sUdidReadyToBind;
    }

    public static void setUdidReadyToBind(boolean udidReadyToBind) {
        sUdidReadyToBind = udidReadyToBind;
    }

    public static boolean isUdidReadyToBindDebug() {

        Logger2.debug("AM_PUSH", String.format("MiddlewareProxy--isUdidReadyToBindDebug(): sUdidReadyRoBindDebug = %s",
                sUdidReadyRoBindDebug));
        return sUdidReadyRoBindDebug;
    }

    public static void setUdidReadyRoBindDebug(boolean udidReadyRoBindDebug) {
        sUdidReadyRoBindDebug = udidReadyRoBindDebug;
    }

    public static boolean handleWebBannerShare(Context context, NewsZXContentPage.ZXArticleInfo articelInfo, String referer) {

        // 当返回值为true时，“分享”按钮可用，false，分享不可用
        if (articelInfo == null || context == null) {
            // A null article or context disables sharing by returning false before anything is
            // built.
            Logger2.warn("AM_SHARE", "MiddlewareProxy_handleWebBannerShare(): return false cuase params invalid.");
            return false;
        }
        QRData qrdata = null;
        // The footer is taken from the QR data when it exists, even for articles whose QR data is
        // not attached.
        String juboUrl = (articelInfo.qrData != null) ? articelInfo.qrData.getFooter() : null;
        int shareType = 1;
        // Share type 1 is the default. Articles with shareType 1 switch to type 2 and attach their
        // QR data.
        if (articelInfo.shareType == 1) {
            shareType = 2;
            qrdata = articelInfo.qrData;
        }


        ShareInfo shareInfo = ShareInfo.ShareInfoBuilder.create(shareType)
                .title(articelInfo.getTitle())
                .content(articelInfo.content)
                .url(MiddlewareProxy.addParamsToShareUrl(articelInfo.url, articelInfo.fontScale))
                .referer(referer)
                .seq(articelInfo.seq)
                .qrData(qrdata)
                .footer(juboUrl)
                .channel(articelInfo.channel)
                .imageUrl(articelInfo.imageUrl)
                .extraInfo(articelInfo.extraInfo)
                .build();

        ShareLauncher launcher = ShareLauncher.create(shareInfo, context);
        launcher.launch();
        return true;
    }

    public static boolean getNeedAutoRefreshForInitToutiao() {
        // False without a runtime manager.
        return mRuntimeDataManager != null ? mRuntimeDataManager.getNeedAutoRefreshForInitToutiao() : false;
    }

    public static void setNeedAutoRefreshForInitToutiao(boolean need) {
        if (mRuntimeDataManager != null) {
            mRuntimeDataManager.setNeedAutoRefreshForInitToutiao(need);
        }
    }

    /**
     * 标题背景颜色
     * @param isVip
     * @param isLandPortrait
     * @return
     */
    public static int getTitleBgColorRes(boolean isVip, boolean isLandPortrait) {
        // isLandPortrait true selects the VIP title color resource and false the normal one.
        if (isLandPortrait) {
            return R.color.titlebar_vip_bg;
        } else {
            return R.color.titlebar_normal_bg;
        }

    }
    
    /**
     * 标题颜色
     * @param isVip
     * @param isLandPortrait
     * @return
     */
    
    public static int getTitleBgColor(boolean isVip, boolean isLandPortrait) {
        // Resolves the chosen resource id to a color through the current theme.
        int titleBgColor = getTitleBgColorRes(isVip, isLandPortrait);
        return ThemeUtils.getColor(HexinApplication.getInstance(), titleBgColor);
    }

    /**
     * 获取标题渐变合集
     * @param isVip
     * @return
     */
    public static int getTitleBgDrawableRes(boolean isVip) {
        // Shorthand for the normal (non-landscape) drawable.
        return getTitleBgDrawableRes(isVip, false);
    }
    /**
     * 获取标题渐变合集
     * @param isVip
     * @param isLandPortrait
     * @return
     */
    public static int getTitleBgDrawableRes(boolean isVip, boolean isLandPortrait) {
        // isLandPortrait picks the drawable, and ThemeUtils maps it to the theme's version of that
        // resource.
        int drawableRes;
        if (isLandPortrait) {
            drawableRes = R.drawable.titlebar_vip_bg_img;
        } else {
            drawableRes = R.drawable.titlebar_normal_bg_img;
        }
        return ThemeUtils.getDrawableRes(HexinApplication.getInstance(), drawableRes);
    }

}
