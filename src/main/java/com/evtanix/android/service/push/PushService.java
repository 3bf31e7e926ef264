/*
 * Takes in push messages and turns each into a PushMessage. Messages come as JSON packets on the
 * app's own connection through receive(), or as ROM-channel payloads through processPushArrived,
 * processHuaweiPush and processPushClick. Each message is pretreated, added under LOCK to a
 * priority queue, and drained on the main looper after a short debounce. Survivors are checked for
 * duplicates in the push database, held to a daily cap, stored, then shown as an in-app dialog or
 * a system notification. Receive-stage flags collect in mPushResp for heartbeat() to send back.
 * init() must run first to load push.properties, pushversion and the database.
 */
package com.evtanix.android.service.push;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.model.MDataModel;
import com.evtanix.android.service.push.conditionorder.ConditionOrderJumpSupportCtrl;
import com.evtanix.android.service.push.conditionorder.ConditionOrderShowModel;
import com.evtanix.android.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.performancemonitor.CustomExceptionSave;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;
import com.torsazo.android.wearable.DataMap;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PushClickTracker;
import unnamed.UserBehaviorRecorder;
import unnamed.PageLifecycle;
import unnamed.DataReceiver;
import unnamed.BasePage;
import unnamed.UiManager;
import unnamed.ListUtils;
import unnamed.DbReportInstance;
import unnamed.PushStockInfoManager;
import unnamed.ConditionOrderUtil;
import unnamed.AccountTypeUtil;
import unnamed.ChiCangRefreshListener;
import unnamed.AccountInfo;
import unnamed.AccountListManager;
import unnamed.AccountManager4;
import unnamed.FunctionManager;
import unnamed.RuntimeDataManager;
import unnamed.Action2;
import unnamed.ActionRequest;
import unnamed.ActionFactory;
import unnamed.StatParam;
import unnamed.SharedPrefsHelper;
import unnamed.DataStruct;
import unnamed.BinaryResponse;
import unnamed.RequestBuilder2;
import unnamed.ProtocolUrlHandler;
import unnamed.NetworkStateHelper;
import unnamed.ThirdPartyPushMessage;
import unnamed.PushNotificationHelper;
import unnamed.RomHelper;
import unnamed.UserManager;
import unnamed.StatisticsUtil;
import unnamed.BackgroundExecutor;
import unnamed.Logger2;
import unnamed.PushSwitch;
import unnamed.UrlUtils;
import unnamed.JsonUtils;
import unnamed.NetworkUtils2;
import unnamed.NotificationChannelUtil;
import unnamed.StringUtils2;
import unnamed.ResourceManager;

public class PushService implements DataReceiver {
    public static final String TAG = "AM_PUSH";

    /**
     * Extra key and value placed on the CommunicationService intent that the repeating heartbeat
     * alarm fires; see getAlarmAction.
     */
    public static final String HEARTBEAT_INTENT_FLAG = "pushservice_heartbeat";

    public static final String HEARTBEAT_INTENT_VALUE = "heartbeat";

    /**
     * ACCESS extra value and the key for the database row id, both put into the Hexin intents
     * built by showNotification and jumpToHexinWithPushID.
     */
    public static final String NOTIFICATION_INTENT_VALUE = "PUSH";

    public static final String NOTIFICATION_PUSHID_FLAG = "PUSH_ID";

    public static final String KEY_PUSH_CONDITION = "condi";

    public static final String KEY_PUSH_KH_BACKFLOW = "kh_backflow";

    public static final String KEY_PUSH_STYLE_PUSHTYPE = "pushType";

    public static final String PUSH_KH_BACKFLOW = "1";

    /**
     * Reason strings passed to sendThirdPushLog: invalidate for empty content, clienterror when
     * display fails, showed for a duplicate already displayed, beyond for the daily cap, dberror
     * for a failed first insert, and forbid when NetworkUtils2.isAllowed refuses.
     */
    private static final String PUSH_ERROR_MSG_INVALID = "invalidate";

    private static final String PUSH_ERROR_MSG_CLIENTERROR = "clienterror";

    private static final String PUSH_ERROR_MSG_SHOWED = "showed";

    private static final String PUSH_ERROR_MSG_BEYOND = "beyond";

    private static final String PUSH_ERROR_MSG_DBERROR = "dberror";

    private static final String PUSH_ERROR_MSG_FORBID = "forbid";

    private static final String KEY_PUSH_STYLE_ICON = "icon";

    /**
     * Channel tags stored in PushMessage.mode; ths is set in processTHSPushMsg and the other three
     * by parseThirdPartyPushMessage from the ROM type.
     */
    private static final String PUSH_MODE_THS = "ths";

    private static final String PUSH_MODE_HUAWEI = "hw";

    private static final String PUSH_MODE_MEIZU = "mz";

    private static final String PUSH_MODE_XIAOMI = "mi";

    private static final String KEY_PUSH_STYLE_BG = "bg";

    private static final String KEY_PUSH_STYLE_NEWDATA = "newdata";

    /**
     * Zero-length array used only as a monitor; processPushQueueAdd and ProcessPushRunnable.run
     * both hold it while touching mPushQueue.
     */
    private static final byte[] LOCK = new byte[0];

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile PushService instance;

    /**
     * Packed protocol version from getLocPushVersion, sent in heartbeat, stop and check messages;
     * it is static, so it survives destroy() and stays 0 until the first successful
     * initDBConfigIfNotyet.
     */
    private static int pushversion;

    /**
     * Offset added to the database row id to form the system notification id, so row 7 posts as
     * notification 10007.
     */
    private static final int NOTIFY_ID = 10000;
    /**
     * Fixed request code for the heartbeat PendingIntent; with FLAG_UPDATE_CURRENT, repeated
     * getAlarmAction calls resolve to the same PendingIntent, so rescheduling replaces rather than
     * adds alarms.
     */
    private static final int PUSH_ACTION_REQUESTCODE = 10001;

    /**
     * Debounce in milliseconds: each enqueue reposts the drain task, so messages arriving within
     * 200 ms of each other are ranked and capped together in one pass.
     */
    private static final int PUSH_DELAY = 200;

    /**
     * Sleep in milliseconds on the background thread between clearing holding caches and asking
     * the current page's components to refresh.
     */
    private static final int REFRESG_CHICANG_DELAY = 500;

    /**
     * Default handed to getLocPushVersion's version lookup; "1.1" packs to (1 << 4) + 1 = 17.
     */
    private static final String PUSH_CTPMESSAGE_VERSION = "1.1";
    // 默认心跳为5分钟
    private static final long PERIOD_DEFAULT = 5 * 60 * 1000;

    /**
     * push.properties key for the daily cap enforced in processPushMessage; without a parsable
     * value the cap is TOTAL_COUNT_DEFAULT.
     */
    private static final String TOTAL_COUNT_KEY = "total_count";

    private static final int TOTAL_COUNT_DEFAULT = 500;// 当天推送条数上限默认值

    /**
     * Vibration pattern in milliseconds, alternating off and on and starting with a 50 ms wait, as
     * NotificationCompat.Builder.setVibrate expects.
     */
    private static final long[] VIBRATE = {50, 100, 50, 20, 200, 100, 50, 20};

    /**
     * Shift width for packing major.minor into one int: the minor number occupies the low four
     * bits, the major the bits above.
     */
    private static final int INTEGER_MOVE_COUNT = 4;

    /**
     * A row flag holds two nibbles: the low nibble is the read state (0 unread, 1 read) and the
     * high nibble the show state (0x00 not shown, 0x10 shown); updateSANMessageReaded writes 0x11.
     */
    public static final int SYNC_FLAG_UNREAD = 0x00;
    public static final int SYNC_FLAG_READED = 0x01;
    public static final int SYNC_FLAG_READ_MASK = 0x0f;

    public static final int SYNC_FLAG_SHOWED = 0x10;
    public static final int SYNC_FLAG_SHOW_MASK = 0xf0;
    public static final int SYNC_FLAG_UNSHOW = 0x00;

    /**
     * Display-type codes given as the last argument of sendThirdPushLog; PUSH_SHOW_UNKNOW also
     * serves as the status code in failure logs and as the default showType of doPushMessage(int).
     */
    public static final int PUSH_SHOW_NOTIFICATION = 0;
    public static final int PUSH_SHOW_DIALOG = 1;
    private static final int PUSH_SHOW_UNKNOW = 2;
    /**
     * Importance value that compareTo ranks first and ProcessPushRunnable processes without
     * counting it against the cap.
     */
    private static final int IMPORTANCE_10 = 10;

    /**
     * Receive-stage codes passed to saveResponseId and sendThirdPushLog: 0 when a push is dropped,
     * 1 once it is accepted, 3 on the notification path, and 4 or 5 for in-app shown or not shown.
     */
    private static final int FLAG_PUSH_VALID = 0x00;
    private static final int FLAG_PUSH_RECEIVE = 0x01;
    private static final int FLAG_PUSH_RECEIVE_SAVEDTODB = 0x02;
    private static final int FLAG_PUSH_RECEIVE_SHOW_NOTIFICATION = 0x03;
    private static final int FLAG_PUSH_RECEIVE_SHOW_INAPP = 0x04;
    private static final int FLAG_PUSH_RECEIVE_SHOW_INAPP_NOT = 0x05;

    /**
     * 0x02 is saved with saveResponseId right after a push is inserted for the first time, both in
     * processPushMessage and in processClickedPush.
     */
    private static final int FLAG_RECEIVE_PUSH_OUT_DB_FAIL = 0x00;
    private static final int FLAG_RECEIVE_PUSH_SUCCESS = 0x01;
    private static final int FLAG_RECEIVE_PUSH_IN_DB_FAIL = 0x02;

    /*************************************
     ****  AlarmManager operation
     *************************************/
    private PendingIntent alarmAction = null;
    /**
     * Repeat interval in milliseconds from heartbeat_period, re-read by startHeartbeat and by
     * addHeartbeatToSystem when it has to build its own alarm pieces.
     */
    private long period = 0;
    private AlarmManager alarmManager = null;

    public static final int SYNC_TYPE_YD = 0;
    public static final int SYNC_TYPE_NEWS = 1;
    public static final int SYNC_TYPE_WARNING = 2;
    public static final int SYNC_TYPE_ACTIVITY = 3;
    /**
     * Package id set through setHeartbeatPackageId, -1 when none; receive() resets it and empties
     * mPushResp whenever it is set, whether or not the incoming package id matches.
     */
    private int mHeartbeatPackageId = -1;
    /**
     * Created on first enqueue and ordered by PushMessage.compareTo, so importance-10 messages
     * come out ahead of the rest.
     */
    private PriorityQueue<PushMessage> mPushQueue = null;

    public static final int INVALID_ID = -1;
    /**
     * Bound to the main looper, so ProcessPushRunnable, and with it database writes and
     * notification posting, runs on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    //进程推送线程
    private ProcessPushRunnable mPushRunnable = new ProcessPushRunnable();

    /**
     * Only reported in the third-party-ROM diagnostic built by processTHSPushMsg; heartbeat() sets
     * both after sending.
     */
    private long lastHeartBeatTime = 0L;

    private boolean hasHeartBeat;
    /**
     * Guards initDBConfigIfNotyet so config and database load once; exit() resets it after closing
     * the database.
     */
    private boolean initilized;
    private PushDbOperate mPushDbOperate = new PushDbOperate();
    /**
     * Null when push.properties could not be opened; the long overload of getProperty then returns
     * its default.
     */
    private Properties properties;
    /**
     * Collects push ids with their receive-stage codes; heartbeat() sends them as an id array when
     * it is not empty, and receive() clears it after a heartbeat package id was set.
     */
    private PushResponse mPushResp = new PushResponse();
    /**
     * Holds clicked push ids that could not be acknowledged while disconnected; sendCheckMsg
     * merges them into its next send and then clears them.
     */
    private PushCheckedRsp mPushCheckedRsp = new PushCheckedRsp();
    private PushMessageAssistant mPushMessageAssistant = new PushMessageAssistantImpl();

    private boolean isPushOn;

    /**
     * Context bound by the UI; while it is non-null, showUIUpdate may route a push to
     * showPushDialog instead of posting a notification.
     */
    private Context dialogWindow;

    private PushService() {

    }

    /**
     * push 初始化
     */
    public void init(Context context) {
        Logger2.debug(TAG, "PushService_init:info=1");
        FunctionManager fm = MiddlewareProxy.getFunctionManager();
        // A missing FunctionManager reads as 0; only push_available equal to 0 runs
        // initialisation, and any other value leaves the service uninitialised.
        int result = fm != null ? fm.getIntValue("push_available", 0) : 0;
        if (result == 0) {
            Logger2.debug(TAG, "PushService_init:info=2");
            // Safe to repeat: initDBConfigIfNotyet returns at once once it has succeeded, while
            // the three calls that follow run on every init.
            initDBConfigIfNotyet(context);
            mPushMessageAssistant.init();
            mPushResp.initPushIdsMap();
            mPushCheckedRsp.initFromLocal();
        }
    }

    /**
     * The caller owns the context's lifetime; unBindDialogWindow must follow so notifications are
     * used again and the context is not kept.
     */
    public void bindDialogWindow(Context ctxt) {
        dialogWindow = ctxt;
    }

    public void unBindDialogWindow() {
        dialogWindow = null;
    }

    /**
     * The open_push flag in push_setting.dat defaults to false, so heartbeat() sends nothing until
     * it has been stored as true.
     */
    private boolean isPushCanStart() {
        Context context = HexinApplication.getInstance();
        return SharedPrefsHelper.getBoolean(context, "push_setting.dat", "open_push", false);
    }

    boolean openPush() {

        return false;
    }

    boolean closePush(boolean reverse) {

        return false;
    }

    boolean isPushOn() {

        return isPushOn;
    }

    public void setHeartbeatPackageId(int id) {
        mHeartbeatPackageId = id;
    }

    @Override
    public void receive(DataStruct data) {
        // THS推送消息的解析入口
        if (Logger2.isNetLogEnabled()) {
            Logger2.netLog("push", -1, -1, -1, "AM_PUSH_receive:null:");
        }
        Logger2.debug(TAG, "PushService_receive");
        if (data != null) {
            Logger2.info(TAG, "receive():packageid=" + data.getPackageId() + ", heartbeatpackage=" + mHeartbeatPackageId);
            // Any response arriving while a heartbeat id is pending ends that heartbeat: both
            // branches reset the id and drop the collected ids, so a mismatched package clears
            // them just as the matching one does.
            if (mHeartbeatPackageId == data.getPackageId()) {
                mHeartbeatPackageId = -1;
                mPushResp.clear();
                Logger2.debug(TAG, "AM_PUSH_receive:null:info=clear ids");
            } else if (mHeartbeatPackageId != -1) {
                mHeartbeatPackageId = -1;
                mPushResp.clear();
                Logger2.debug(TAG, "AM_PUSH_receive:null:info=clear ids");
            }
            if (data instanceof BinaryResponse) {
                BinaryResponse response = (BinaryResponse) data;
                if (isParamValide(response)) {
                    // The buffer is decoded with the platform default charset; isParamValide has
                    // already confirmed type 5 and a non-empty buffer.
                    String jsonString = new String(response.getBuffer());
                    Logger2.info(TAG, "receive():jsonString=" + jsonString);
                    // Heartbeat echoes are only logged; any other text is parsed and handed to
                    // processTHSPushMsg.
                    if (PushDataHandle.isHeartBeat(jsonString)) {
                        Logger2.info(TAG, "receive():heart beat msg");
                    } else {
                        processTHSPushMsg(PushMessage.parse(jsonString));
                    }
                }
            }

        }

    }

    /**
     * Accepts only data type 5 with a non-null, non-empty buffer; either failure is logged and
     * yields false.
     */
    private boolean isParamValide(BinaryResponse response) {
        boolean result = false;
        if (response.getDataType() != 5) {
            Logger2.error(TAG, "isParamValide(): sturct type is not json");
            result = false;
        } else if (response.getBuffer() == null || response.getBuffer().length == 0) {
            Logger2.error(TAG, "isParamValide(): buff is empty");
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Packs "major.minor" as (major << 4) + minor: "1.1" gives 16 + 1 = 17 and "2.3" gives 32 + 3
     * = 35. The string needs at least two dot-separated integers, or split and parseInt throw.
     */
    private int getLocPushVersion() {
        String versionString = getProperty("version", PUSH_CTPMESSAGE_VERSION);
        String[] versionNum = versionString.split("\\.");
        int lNum = Integer.parseInt(versionNum[0]);
        int rNum = Integer.parseInt(versionNum[1]);
        return (lNum << INTEGER_MOVE_COUNT) + rNum;
    }

    @Override
    public void request() {

    }

    /**
     * Sets both nibbles at once (0x01 | 0x10 = 0x11), so isPushShowed and isPushRed report true
     * for this row afterwards.
     */
    public void updateSANMessageReaded(int id) {
        mPushDbOperate.updateSANMessage(id, SYNC_FLAG_READED | SYNC_FLAG_SHOWED);
    }

    public void updatePushMessageFlag(String pushid, int flag) {
        mPushDbOperate.updatePushMessage(pushid, flag);
    }

    public PushMessage getMessage(int id) {
        return mPushDbOperate.getMessage(id);
    }

    /**
     * load push configuration
     */
    private boolean initConfig() {
        boolean b = false;
        InputStream is = null;
        // push.properties is read from the app assets; failure nulls properties and returns false,
        // which keeps initDBConfigIfNotyet from marking the service initialised so a later call
        // retries.
        try {
            is = HexinApplication.getInstance().getAssets().open("push.properties");
            properties = new Properties();
            properties.load(is);
            b = true;
        } catch (IOException e) {
            // A close failure is ignored because the properties are already loaded by then.
            properties = null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return b;
    }

    /**
     * 定时发送心跳
     */
    boolean addHeartbeatToSystem() {
        boolean result = false;
        // Builds the PendingIntent, period and AlarmManager only when one is missing, so a prior
        // startHeartbeat's values are reused.
        if (null == alarmManager || null == alarmAction) {
            alarmAction = getAlarmAction();
            period = getProperty("heartbeat_period", PERIOD_DEFAULT);
            alarmManager = (AlarmManager) HexinApplication.getInstance().getSystemService(
                    Context.ALARM_SERVICE);
        }

        try {
            // ELAPSED_REALTIME_WAKEUP repeats on the uptime clock and wakes the device; with the
            // default period the first tick comes 300000 ms after this call and every 300000 ms
            // after, and re-registering the same PendingIntent replaces the earlier alarm.
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock
                    .elapsedRealtime()
                    + period, period, alarmAction);
            result = true;
        } catch (Exception e) {
            Logger2.logException(e);
            result = false;
        }
        return result;
    }

    /**
     * 发送心跳请求
     */
    boolean heartbeat(boolean isReconnectServIfDisconnect) {
        boolean result = false;
        Logger2.debug(TAG, "heartbeat...enter");
        // Without a CommunicationService instance no heartbeat can be sent, and false is returned
        // before any flag or time is touched.
        if (CommunicationService.getInstance() == null) {
            return result;
        }
        // Sends only when open_push is set and HexinUtils reports no third-party push in use;
        // otherwise returns false.
        if (isPushCanStart()) {
            if (HexinUtils.isUseThirdPartyPush()) {
                return result;
            }
            if (Logger2.isNetLogEnabled()) {
                Logger2.netLog("push", -1, -1, -1, "AM_PUSH_heartbeat:null:info=enter");
            }
            // When not connected nothing is sent, the collected ids are kept for the next beat,
            // and the result stays false.
            if (isConnectToCBAS()) {
                Logger2.debug(TAG, "PushService_heartbeat:isReconnectServIfDisconnect=" + isReconnectServIfDisconnect + ",info=connected");
                byte[] bytes = null;
                String rspMsg = null;
                // Collected ids go out as message code 4 with the id array; with none, code 2 is
                // sent as a bare keep-alive. Both carry pushversion and leave mPushResp untouched
                // here.
                if (!mPushResp.isEmpty()) {
                    rspMsg = HeartBeatMsg.transArrayToJSONString(4, pushversion, mPushResp.createPushIdsJSONArray());
                    Logger2.info(TAG, "PushService_heartbeat():recv msg, rsp=" + rspMsg);
                    bytes = rspMsg.getBytes();
                    if (Logger2.isNetLogEnabled()) {
                        Logger2.netLog("push", -1, -1, -1, "AM_PUSH_heartbeat:null:info=beat with rspMsg=" + rspMsg);
                    }
                } else {
                    rspMsg = HeartBeatMsg.transformToJSONString(2, pushversion);
                    Logger2.info(TAG, "PushService_heartbeat():ready msg, rsp=" + rspMsg);
                    bytes = rspMsg.getBytes();
                    if (Logger2.isNetLogEnabled()) {
                        Logger2.netLog("push", -1, -1, -1, "AM_PUSH_heartbeat:null:info=beat empty");
                    }
                }
                mPushDbOperate.reset();
                // The flag reaches request() as isMainServer, which sets no-reconnect to its
                // negation, so false forbids this send from reconnecting.
                request(bytes, isReconnectServIfDisconnect);
                // These two fields feed only the diagnostic report in processTHSPushMsg.
                hasHeartBeat = true;
                lastHeartBeatTime = System.currentTimeMillis();
                result = true;
            } else {
                Logger2.debug(TAG, "PushService_heartbeat:isReconnectServIfDisconnect=" + isReconnectServIfDisconnect + ",info=unConnected");
            }
        }
        return result;
    }

    public PendingIntent getAlarmAction() {
        PendingIntent pendingIntent = null;
        HexinApplication context = HexinApplication.getInstance();
        // Returns null if the application instance is not available yet, and addHeartbeatToSystem
        // then passes that null to AlarmManager.
        if (context != null) {
            Intent startIntent = new Intent(context, CommunicationService.class);
            startIntent.putExtra(HEARTBEAT_INTENT_FLAG, HEARTBEAT_INTENT_VALUE);
            // FLAG_INCLUDE_STOPPED_PACKAGES, available from API 12, lets the intent reach the
            // service even while the package is in the stopped state.
            if (Build.VERSION.SDK_INT >= 12) {
                startIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            }
            // FLAG_UPDATE_CURRENT with the fixed request code refreshes the extras of any existing
            // matching PendingIntent instead of creating a second one.
            pendingIntent = PendingIntent.getService(context, PUSH_ACTION_REQUESTCODE, startIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return pendingIntent;
    }

    /**
     * 开启心跳包发送
     */
    void startHeartbeat() {
        // Unlike the lazy path in addHeartbeatToSystem, this always rebuilds the PendingIntent,
        // re-reads the period and re-fetches AlarmManager before scheduling.
        alarmAction = getAlarmAction();
        period = getProperty("heartbeat_period", PERIOD_DEFAULT);
        alarmManager = (AlarmManager) HexinApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
        addHeartbeatToSystem();
    }

    /**
     * 发送停止心跳
     */
    private void sendStopHeartbeatRequest() {
        // Message code 3 with the current pushversion, sent with reconnect disabled.
        String rspMsg = HeartBeatMsg.transformToJSONString(3, pushversion);
        Logger2.info(TAG, "PushService_sendStopHeartbeatRequest():stopMsg=" + rspMsg);
        byte[] bytes = rspMsg.getBytes();
        request(bytes, false);
    }

    private void request(byte[] b, boolean isMainServer) {
        Logger2.debug(TAG, "PushService_request:info=heartbeat-request");
        // Same routing ids for every heartbeat-style send; isMainServer false sets no-reconnect,
        // so the request is not allowed to reconnect.
        RequestBuilder2.create().setFrameId(8888).setPageId(65280).setFunctionId(-1)
                .setDataType(196608).setData(b).setNoReconnect(!isMainServer).setSendMode(1).send();
    }

    /**
     * 当服务退出时候，清理资源或数据
     */
    private void exit() {
        // Runs only after a successful init; afterwards initilized is false, so a later init on a
        // fresh instance reopens the database.
        if (initilized) {
            closePush(true);
            initilized = false;
            if (mPushDbOperate != null) {
                mPushDbOperate.closeDb();
            }
        }
    }

    /**
     * 开始处理推送消息
     */
    private void processTHSPushMsg(final PushMessage message) {
        // Pretreatment runs before the switch check, so holding caches and condition-order reports
        // are updated even when the ths channel is disabled.
        pushMsgPretreatment(message);
        // On a third-party ROM a message on this channel is recorded as a custom exception with
        // the ROM type, push id and heartbeat state, and then processed as usual.
        if (RomHelper.getInstance().isThirdPartyRom()) {
            StringBuilder sb = new StringBuilder();
            sb.append("Third Rom But Received THS Push").append("\r\n")
                    .append("Current Rom :").append(RomHelper.getInstance().getRomType()).append("\r\n")
                    .append("Push Id :").append(message == null ? "none" : message.id).append("\r\n")
                    .append("Has HeartBeat :").append(hasHeartBeat).append("\r\n")
                    .append("Last HeartBeat Time:").append(lastHeartBeatTime).append("\r\n");
            CustomExceptionSave.saveCustomException("PushThirdRom", sb.toString());
        }
        // Only when the ths switch is on is the message tagged ths and queued; otherwise it is
        // dropped after pretreatment.
        if (PushSwitch.isThsPushEnabled()) {
            message.mode = PUSH_MODE_THS;
            processPushQueueAdd(message);
        }

    }

    /**
     * 消息添加进推送的优先队列中，由线程开始处理
     */
    private void processPushQueueAdd(PushMessage message) {
        // Null comes from failed parsing, notably parseThirdPartyPushMessage on bad JSON or an
        // unhandled ROM type, and such messages are dropped here.
        if (message == null) {
            return;
        }
        synchronized (LOCK) {
            if (mPushQueue == null) {
                mPushQueue = new PriorityQueue<PushMessage>();
            }
            mPushQueue.add(message);
            // Removing before posting is what debounces: every arrival pushes the drain to 200 ms
            // after the latest message.
            mHandler.removeCallbacks(mPushRunnable);
            mHandler.postDelayed(mPushRunnable, PUSH_DELAY);
        }
    }

    // 推送处理任务
    class ProcessPushRunnable implements Runnable {

        // 处理最不重要的push个数
        static final int MOST_NOIMPORTANT_COUNT = 3;

        private ProcessPushRunnable() {
        }

        @Override
        public void run() {
            // Importance-10 messages at the head are all processed; the first other one ends the
            // loop and is held in lastPushMessage. The second loop processes that one and further
            // ones until the total reaches three, then clear() drops the rest. With two important
            // and five others, three are processed and four dropped; with four important, the held
            // one is dropped too.
            int count = 0;
            PushMessage lastPushMessage = null;
            synchronized (LOCK) {
                while (!mPushQueue.isEmpty()) {
                    lastPushMessage = mPushQueue.poll();
                    if (lastPushMessage.importance == IMPORTANCE_10) {
                        processPushMessage(lastPushMessage);
                        count++;
                        lastPushMessage = null;
                    } else {
                        break;
                    }
                }
                while (count < MOST_NOIMPORTANT_COUNT) {
                    // If the first loop emptied the queue, lastPushMessage is null and nothing
                    // more is processed here.
                    if (lastPushMessage != null) {
                        processPushMessage(lastPushMessage);
                        count++;
                    }
                    if (mPushQueue.isEmpty()) {
                        break;
                    } else {
                        lastPushMessage = mPushQueue.poll();
                    }
                }
                // Unprocessed messages, including one polled just before the cap was reached, are
                // discarded; nothing before processPushMessage stores them.
                mPushQueue.clear();
            }
        }
    }

    private void processPushMessage(PushMessage pushMessage) {
        printNetLog("PushService_processPushMessage: enter == > msg = "
                + pushMessage + ", PUSH MODE = " + pushMessage.mode
                + ", threadname = " + Thread.currentThread().getName());
        // Queue entries are never null because processPushQueueAdd drops nulls; a push id that is
        // not numeric ends processing with no log or acknowledgement.
        if (pushMessage != null && StringUtils2.isNumber(pushMessage.getPushId())) {
            long pushId = Long.parseLong(pushMessage.getPushId());
            if (TextUtils.isEmpty(pushMessage.getContent())) { // content为空，不处理该条推送。
                mPushResp.sendThirdPushLog(pushId, pushMessage.mode, FLAG_PUSH_VALID, PUSH_ERROR_MSG_INVALID);
            } else {
                // The cap counts rows stored today: with the default 500 and 500 rows already
                // present, the next message is acknowledged with code 0 and reason beyond and is
                // never stored.
                int totalCount = mPushDbOperate.getRecordCountOfToday();
                int totalCountLimit = (int) getProperty(TOTAL_COUNT_KEY, TOTAL_COUNT_DEFAULT);
                if (totalCount >= totalCountLimit) { // 当天push消息条数已到达上限，则该条消息不处理
                    saveResponseId(pushId, FLAG_PUSH_VALID);
                    mPushResp.sendThirdPushLog(pushId, pushMessage.mode, FLAG_PUSH_VALID, PUSH_ERROR_MSG_BEYOND);
                    printNetLog("PushService_processPushMessage: info=outCount,totalCount=" + totalCount);
                } else {
                    // From here the push counts as accepted: code 1 is recorded, both new-push
                    // markers are set, and the push id is kept in RuntimeDataManager if none is
                    // stored there yet.
                    saveResponseId(pushId, FLAG_PUSH_RECEIVE);
                    savePushStatus(true);
                    savePushId(pushMessage.getPushId());
                    // checkReceivedPush yields the earlier row id or -1. A duplicate that is
                    // already shown or read stops here with reason showed; one not yet shown is
                    // displayed again under its old row id.
                    int id = checkReceivedPush(pushMessage.getPushId());
                    boolean hasReceived = (id != -1);
                    if (hasReceived && isPushShowed(pushMessage.getPushId())) {
                        printNetLog("PushService_processPushMessage: info=showed");
                        mPushResp.sendThirdPushLog(pushId, pushMessage.mode, PUSH_SHOW_UNKNOW, PUSH_ERROR_MSG_SHOWED);
                    } else {
                        int newCursorId = insertPushMsgToDatabase(pushMessage, id, pushMessage.mode);
                        printNetLog("processSan:null:info=checkReceivedPush," + "id="
                                + id + ", after insert newCursorId = " + newCursorId);
                        // A -1 on a first-time push means the insert failed, so the push is
                        // reported as dberror and not displayed.
                        if (newCursorId == -1 && !hasReceived) {
                            mPushResp.sendThirdPushLog(pushId, pushMessage.mode, FLAG_PUSH_VALID, PUSH_ERROR_MSG_DBERROR);
                        } else {
                            // For a duplicate the insert returns -1 and the earlier row id is
                            // kept; a fresh insert supplies the new id used for the notification
                            // id and the dialog.
                            if (newCursorId != -1) {
                                id = newCursorId;
                            }
                            if (!hasReceived) {
                                // Code 2 is recorded only for a push stored for the first time,
                                // never for a redisplayed duplicate.
                                saveResponseId(pushId, FLAG_RECEIVE_PUSH_IN_DB_FAIL);
                            }
                            pushMessage.id = id;
                            // The arrival time is stamped after the insert, so it goes with the
                            // in-memory message to the wearable and UI paths but is not among the
                            // insert arguments.
                            pushMessage.time = String.valueOf(System.currentTimeMillis());
                            doWearMsg(pushMessage);
                            showUIUpdate(pushMessage, id, pushId, pushMessage.mode);
                        }
                    }
                }
            }
        }
    }

    private void savePushId(String pushId) {
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        // Only the first push id is kept: once RuntimeDataManager holds a non-empty id, later ones
        // are ignored.
        if (runtimeDataManager != null && !TextUtils.isEmpty(pushId)) {
            if (TextUtils.isEmpty(runtimeDataManager.getPushId())) {
                runtimeDataManager.setPushId(pushId);
            }
        }
    }

    /**
     * push 消息预处理，刷新持仓页面及处理条件单消息
     */
    private void pushMsgPretreatment(PushMessage message) {
        if (message != null) {
            String protocol = message.getProtocol();
            if (!TextUtils.isEmpty(protocol)) {
                try {
                    JSONObject jsonObject = new JSONObject(protocol);
                    // Protocol O equal to 1, outside pure-entrustment mode, clears the holding and
                    // order caches for stock Q in market Z and notifies AccountTypeUtil; any other
                    // protocol is parsed as a condition order instead.
                    if (jsonObject.optInt("O") == 1 && !WTModuleSwitchUtils.isPureEntrustmen()) {
                        String stockCode = jsonObject.optString("Q");
                        String stockMarket = jsonObject.optString("Z");
                        ListUtils.clearHoldingCache(stockMarket, stockCode);
                        ListUtils.clearOrderCache(stockMarket, stockCode);
                        AccountTypeUtil.onStockChanged(stockMarket, stockCode);
                        // When the account info fetched with 119 has the same market id and stock
                        // code, stock info from the style is recorded and holding components are
                        // refreshed after the delay.
                        AccountInfo accountInfo = AccountManager4.getAccountInfo(119);
                        if (accountInfo != null && TextUtils.equals(String.valueOf(accountInfo.getMarketId()), stockMarket)
                                && TextUtils.equals(accountInfo.getStockCode(), stockCode)) {
                            addPushStockInfo(message.getStyle());
                            // The sleep and refresh run on BackgroundExecutor so the 500 ms wait
                            // never blocks the caller.
                            BackgroundExecutor.getInstance().execute(new Runnable() {
                                public void run() {
                                    try {
                                        Thread.sleep(REFRESG_CHICANG_DELAY);
                                    } catch (InterruptedException e) {
                                        Logger2.logException(e);
                                    }
                                    refreshChiCang();
                                }
                            });
                        }
                    } else {
                        // The protocol is parsed into a model, which is stored and dispatched only
                        // when isSelfAutoOrderConditionModel accepts the resulting show model.
                        MDataModel tempModel = HexinUtils.parseJsonToModel(jsonObject);
                        ConditionOrderShowModel showModel = ConditionOrderShowModel.buildConditionOrderShowModel(tempModel);
                        //只针对tdlx为0的条件单消息
                        if (isSelfAutoOrderConditionModel(showModel)) {
                            DbReportInstance.getInstance().save(tempModel, "push_service.auto_order_condition");
                            DbReportInstance.getInstance().dispatch(tempModel);
                        }
                    }
                } catch (JSONException e) {
                    Logger2.logException(e);
                }
            }
        }
    }

    private void addPushStockInfo(String style) {
        // Requires the feature to be enabled and the style's newdata object to hold non-empty
        // code, codename and htbh; otherwise nothing is added.
        if (PushStockInfoManager.getInstance().isEnabled() && !TextUtils.isEmpty(style)) {
            try {
                JSONObject jsonObject = new JSONObject(style);
                JSONObject stockJsonObjct = jsonObject.optJSONObject(KEY_PUSH_STYLE_NEWDATA);
                if (stockJsonObjct != null) {
                    String stockCode = stockJsonObjct.optString("code");
                    String stockname = stockJsonObjct.optString(KEY_PUSH_DEAL_BACK_CODENAME);
                    String prodCode = stockJsonObjct.optString(KEY_PUSH_DEAL_BACK_HTBH);
                    if (!TextUtils.isEmpty(stockCode) && !TextUtils.isEmpty(stockname) && !TextUtils.isEmpty(prodCode)) {
                        PushStockInfoManager.getInstance().addStockInfo(stockCode, stockname, prodCode);
                    }
                }
            } catch (JSONException e) {
                Logger2.logException(e);
            }
        }
    }

    private void refreshChiCang() {
        BasePage currentPage = MiddlewareProxy.getCurrentPage();
        if (currentPage != null) {
            // Runs on the BackgroundExecutor thread and calls refreshChiCang on each component of
            // the current page that implements ChiCangRefreshListener.
            for (PageLifecycle lifecycle : currentPage.getComponents()) {
                if (lifecycle instanceof ChiCangRefreshListener) {
                    ((ChiCangRefreshListener) lifecycle).refreshChiCang();
                }
            }
        }
    }

    /**
     * Keys inside the style's newdata object, read by addPushStockInfo.
     */
    private static final String KEY_PUSH_DEAL_BACK_CODE = "code";
    private static final String KEY_PUSH_DEAL_BACK_CODENAME = "codename";
    private static final String KEY_PUSH_DEAL_BACK_HTBH = "htbh";

    /**
     * Wear
     */
    private void doWearMsg(PushMessage message) {
        // Protocol messages take the stock code from the parsed model, others only for type 0 or 2
        // from stockCode; an empty code sends nothing, and parse or send errors are logged so
        // display still proceeds.
        String protocol = message.getProtocol();
        if (!TextUtils.isEmpty(protocol)) {
            try {
                JSONObject jsonObject = new JSONObject(protocol);
                MDataModel modle = HexinUtils.parseJsonToModel(jsonObject);
                Logger2.info(TAG, "doWearMsg():go protocol switch, code=" + modle.code + ", content=" + message.getContent());
                if (!TextUtils.isEmpty(modle.code)) {
                    sendMsgToAndroidWear(modle.code, message.getContent());
                }
            } catch (JSONException e) {
                Logger2.logException(e);
                Logger2.error(TAG, "doWearMsg():JSONException=" + e);
            } catch (Exception e) {
                Logger2.error(TAG, "doWearMsg():Exception=" + e);
            }
        } else {
            int msgtype = message.getType();
            switch (msgtype) {
                case 0:
                case 2:
                    String code = message.getStockCode();
                    Logger2.info(TAG, "doWearMsg():go type switch, msgtype=" + msgtype + ", code=" + code);
                    if (!TextUtils.isEmpty(code)) {
                        sendMsgToAndroidWear(code, message.getContent());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 收到push消息后，界面操作
     */
    private void showUIUpdate(PushMessage pushMessage, int id, long pushId, String pushMode) {
        boolean callOnTop = HexinUtils.isIjijinPluginActivityOnForeground(HexinApplication.getInstance());
        boolean callKaihuOnTop = HexinUtils.isInOpeningKaihuAccount(HexinApplication.getInstance());
        printNetLog("PushService_showUIUpdate: dbId = " + id + ", pushId = " + pushId);

        // The in-app path needs a bound dialogWindow with neither the plugin activity nor the
        // account-opening flow on top; everything else takes the notification path.
        if (dialogWindow != null && !callOnTop && !callKaihuOnTop) { // 应用内消息推送
            showPushDialog(pushMessage, id, pushId, pushMode);
        } else {
            printNetLog("processSan:null:info=showNotification");
            // Three cases count as shown without posting: a third-party ROM lacking third-party
            // push while the plugin is not on top; the plugin on top with isHuaweiPush and no
            // account opening; or account opening on top with comeFrom 184. The || short-circuits,
            // so showNotification runs only when all three are false.
            boolean isInValidAddon = !RomHelper.getInstance().isThirdPushAvailable() && RomHelper.getInstance().isThirdPartyRom() && !callOnTop;
            boolean isHuawei2AddonIncoherent = callOnTop && RomHelper.getInstance().isHuaweiPush() && !callKaihuOnTop;
            boolean isKaIHuTOPIncoherent = callKaihuOnTop && PushMessage.TYPE_COMFORM_KAIHU_BROKER_LIST.equals(pushMessage.comeFrom);
            boolean isShowSuccess = ((isInValidAddon || isHuawei2AddonIncoherent || isKaIHuTOPIncoherent) || showNotification(HexinApplication.getInstance(), pushMessage, id));
            if (isShowSuccess) {
                // The row is marked shown only when NetworkUtils2.isAllowed passes; otherwise the
                // reason is forbid and the row stays unshown, so a repeated delivery is displayed
                // again.
                if (NetworkUtils2.isAllowed(HexinApplication.getInstance().getBaseContext(), 11)) {
                    mPushDbOperate.updateSANMessage(id, SYNC_FLAG_SHOWED);
                    mPushResp.sendThirdPushLog(pushId, pushMode, FLAG_PUSH_RECEIVE, "", PUSH_SHOW_NOTIFICATION);
                } else {
                    mPushResp.sendThirdPushLog(pushId, pushMode, PUSH_SHOW_UNKNOW, PUSH_ERROR_MSG_FORBID, PUSH_SHOW_NOTIFICATION);
                }
            } else {
                mPushResp.sendThirdPushLog(pushId, pushMode, PUSH_SHOW_UNKNOW, PUSH_ERROR_MSG_CLIENTERROR, PUSH_SHOW_NOTIFICATION);
            }

            // Code 3 is saved for every push on the notification path, whether or not display
            // succeeded.
            saveResponseId(pushId, FLAG_PUSH_RECEIVE_SHOW_NOTIFICATION);
        }
    }

    /**
     * 应用内消息推送
     */
    private void showPushDialog(PushMessage pushMessage, int id, long pushId, String pushMode) {
        printNetLog("showPushDialog:null:info=in app");
        String style = pushMessage.getStyle();
        // A null style is replaced with an empty string before the message reaches UiManager or
        // PushController.
        if (style == null) {
            pushMessage.style = "";
        }
        UiManager uimanager = MiddlewareProxy.getUiManager();
        boolean showSuc = false;
        if (uimanager != null) {
            // Before the app is ready the message is parked in PushController and counted as
            // shown, so the row is marked shown at once.
            if (NetworkStateHelper.isAppReady()) {
                showSuc = uimanager.showPushMessage(pushMessage, id);
            } else {
                PushController.addPushMessage(pushMessage);
                showSuc = true;
            }
            // Code 4 or 5 records whether the dialog was accepted; without a UiManager, 5 is saved
            // in the else branch.
            saveResponseId(pushId, showSuc ? FLAG_PUSH_RECEIVE_SHOW_INAPP : FLAG_PUSH_RECEIVE_SHOW_INAPP_NOT);
            if (showSuc) {
                mPushDbOperate.updateSANMessage(id, SYNC_FLAG_SHOWED);
                mPushResp.sendThirdPushLog(pushId, pushMode, FLAG_PUSH_RECEIVE, "", PUSH_SHOW_DIALOG);
            } else {
                mPushResp.sendThirdPushLog(pushId, pushMode, PUSH_SHOW_UNKNOW, PUSH_ERROR_MSG_CLIENTERROR, PUSH_SHOW_DIALOG);
            }
        } else {
            saveResponseId(pushId, FLAG_PUSH_RECEIVE_SHOW_INAPP_NOT);
            printNetLog("showPushDialog:null:info=in app,else,not show");
            mPushResp.sendThirdPushLog(pushId, pushMode, PUSH_SHOW_UNKNOW, PUSH_ERROR_MSG_CLIENTERROR, PUSH_SHOW_DIALOG);
        }
    }

    /**
     * 保存push状态，存在两个地方：消息中心的新推送标记和push_setting中的新推送标记
     */
    private void savePushStatus(boolean isNew) {
        SharedPrefsHelper.saveBoolean("_sp_msg_center_profile", "sp_key_msg_center_new_push", isNew);
        SharedPreferences sharedPreferences = HexinApplication.getInstance().getSharedPreferences("push_setting.dat", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            if (edit != null) {
                // The marker key is the user id when someone is logged in, else is_new_push, so
                // each logged-in user keeps a separate new-push flag; commit writes synchronously.
                String key = UserManager.INSTANCE.isLoggedIn() ? UserManager.INSTANCE.getUserId() : "is_new_push";
                edit.putBoolean(key, isNew);
                edit.commit();
            }
        }
    }

    /**
     * 发送给android wear app content ，code , stockname
     */
    private void sendMsgToAndroidWear(String code, String content) {
        // Sends only when a wear connection manager exists; the stock name comes from the local
        // stock database and the map goes to every connected node on a fixed path.
        if (MiddlewareProxy.getWearConnectionManager() != null) {
            DataMap dataMap = new DataMap();
            dataMap.putString("stockcode", code);
            dataMap.putString("stockname", MiddlewareProxy.getStockNameFromDB(code, null));
            dataMap.putString("content", content);
            MiddlewareProxy.sendWearMessageAll("/hx/notification/yujing", dataMap.toByteArray());
            Logger2.info("AM_WEAR", "AM_PUSH_sendMsgToAndroidWear():content=" + content + ", code=" + code);
        }
    }

    /**
     * 数据库及配置文件初始化，防止重复操作
     */
    private void initDBConfigIfNotyet(Context context) {
        // Once it succeeds, later calls return at once; if push.properties fails to load, nothing
        // is marked and the next call retries the whole sequence.
        if (!initilized) {
            printNetLog("processXiaomiPushClicked:null:info=initialize");
            boolean init = initConfig();
            if (init) {
                // The version must be parsed from the loaded properties before the database is
                // opened and reset.
                pushversion = getLocPushVersion();
                mPushDbOperate.initDatabase(context);
                mPushDbOperate.reset();
                initilized = true;
            }
        }
    }

    /**
     * 将收到的消息,放入数据库中
     *
     * @return 返回-1表示未插入
     */
    private int insertPushMsgToDatabase(PushMessage pushMessage, int id, String mode) {
        // Only id -1 leads to an insert; an existing id returns INVALID_ID, so callers tell exists
        // from failed by whether they passed -1.
        if (id == -1) { // id 为-1,之前没有收到过该推送，继续插入数据库
            printNetLog("processSan:null:info=insertSANMessage_before");
            int notifyId = -1;//自定义的通知Id
            // A custom notify id is kept for mode mi or when isHuaweiPush; otherwise -1 is stored,
            // which doPushMessage reads as nothing to cancel.
            if (TextUtils.equals(mode, PUSH_MODE_XIAOMI) || RomHelper.getInstance().isHuaweiPush()) {
                notifyId = pushMessage.getNotifyId();
            }
            id = mPushDbOperate.insertPushMessage(pushMessage.getContent(),
                    pushMessage.getStockCode(), pushMessage.getSeq(), pushMessage.getImportance(),
                    pushMessage.getType(), SYNC_FLAG_UNREAD, pushMessage.getPushId(), pushMessage.getProtocol(), notifyId, pushMessage.getComeFrom(), pushMessage.getSubComeFrom());
        } else {
            printNetLog("processSan:null:info=pushid is aready exist!");
            id = INVALID_ID;
        }
        return id;
    }

    /**
     * 通知栏显示推送消息
     */
    private boolean showNotification(Context notificationWindow, PushMessage msg, int dbId) {
        String messageContent = msg.getContent();
        String titleStr = msg.getTitle();
        boolean showSuccess = false;
        if (Logger2.isNetLogEnabled()) {
            Logger2.netLog("push", -1, -1, -1, "AM_PUSH_processSan:null:info=showNotification,content=" + messageContent
                    + "id=" + dbId + "notificationWindow=" + notificationWindow);
        }
        // Requires non-empty content, a non-negative row id and a context; otherwise the reason is
        // logged and false returned.
        if (!TextUtils.isEmpty(messageContent) && dbId >= 0 && notificationWindow != null) {
            if (TextUtils.isEmpty(titleStr)) {
                titleStr = notificationWindow.getResources().getString(R.string.push_notification_title);
            }
            Intent intent = null;
            Bundle bundle = null;
            intent = new Intent(notificationWindow, Hexin.class);
            bundle = new Bundle(2);
            bundle.putString("ACCESS", NOTIFICATION_INTENT_VALUE);
            bundle.putInt(NOTIFICATION_PUSHID_FLAG, dbId);
            intent.putExtras(bundle);

            NotificationCompat.Builder mBuilder = null;
            // From API 26 a channel id is required for the notification to appear.
            if (Build.VERSION.SDK_INT >= 26) {
                mBuilder = new NotificationCompat.Builder(notificationWindow, NotificationChannelUtil.getChannelId());
            } else {
                mBuilder = new NotificationCompat.Builder(notificationWindow);
            }
            if (HexinUtils.isEmui()) {
                mBuilder.setSmallIcon(R.mipmap.launcher_icon); // 小图标
            } else {
                mBuilder.setSmallIcon(R.mipmap.launcher_icon);
            }

            mBuilder.setContentTitle(titleStr);
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(notificationWindow.getResources(),
                    R.mipmap.launcher_icon));
            mBuilder.setAutoCancel(true);

            // Default sound and lights are used, while vibration is the custom VIBRATE pattern set
            // next.
            int sound = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
            mBuilder.setDefaults(sound);
            mBuilder.setVibrate(VIBRATE);//设置自定义的震动

            // The row id as request code keeps each notification's PendingIntent distinct; a
            // shared code would make FLAG_UPDATE_CURRENT overwrite the extras of earlier
            // notifications.
            mBuilder.setContentIntent(PendingIntent.getActivity(notificationWindow, dbId, intent, PendingIntent.FLAG_UPDATE_CURRENT));

            mBuilder.setContentText(messageContent);

            mBuilder.extend(extendWear(notificationWindow));
            Notification notification = null;
            // On API 16 and above, BigTextStyle lets long content expand past one line.
            if (Build.VERSION.SDK_INT < 16) {
                notification = mBuilder.build();
            } else {
                NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle(mBuilder);
                bigStyle.bigText(messageContent);
                notification = bigStyle.build();
            }
            // FLAG_AUTO_CANCEL is set again on the built notification as well as through
            // setAutoCancel on the builder.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            NotificationManager mNotificationManager = (NotificationManager) notificationWindow.getSystemService(
                    Context.NOTIFICATION_SERVICE);

            if (Logger2.isNetLogEnabled()) {
                Logger2.netLog("push", -1, -1, -1, "AM_PUSH_processSan:null:info=showNotification,show");
            }
            if (mNotificationManager != null) {
                // Row 42 posts as 10042, so showing the same row again replaces its notification;
                // an exception from notify leaves the result false.
                int notificationid = dbId + NOTIFY_ID;
                try {
                    mNotificationManager.notify(notificationid, notification);
                    showSuccess = true;
                } catch (Exception e) {
                    Logger2.logException(e);
                }
            }
        } else {
            Logger2.debug(TAG, "PushService_showNotification:something wrong!,content="
                    + messageContent + ",id=" + dbId + ",notificationWindow=" + notificationWindow);
        }
        return showSuccess;
    }

    /**
     * Wear 通知背景
     */
    private NotificationCompat.WearableExtender extendWear(Context notificationWindow) {
        NotificationCompat.WearableExtender wearableExtender = new NotificationCompat.WearableExtender();
        // Sets the image decoded from R.drawable.wear_bg as the notification background on
        // wearables.
        wearableExtender.setBackground(BitmapFactory.decodeResource(notificationWindow.getResources(),
                R.drawable.wear_bg));
        return wearableExtender;
    }

    public JSONObject getPushId() {
        return mPushDbOperate.getPushId();
    }

    /**
     * Holds the icon, bg and newdata strings from a push's style JSON.
     */
    public static class StyleIndex {

        public String icon;
        public String bg;
        public String newData;

        public String getBg() {
            return bg;
        }

        public String getIcon() {
            return icon;
        }

        public String getNewData() {
            return newData;
        }

        /**
         * Null input gives null; missing keys become empty strings, and invalid JSON is logged and
         * leaves all three fields null.
         */
        static StyleIndex parseStyle(String style) {
            if (style == null) {
                return null;
            }
            StyleIndex indexs = new StyleIndex();
            try {
                JSONObject object = new JSONObject(style);
                indexs.icon = object.optString(KEY_PUSH_STYLE_ICON);
                indexs.bg = object.optString(KEY_PUSH_STYLE_BG);
                indexs.newData = object.optString(KEY_PUSH_STYLE_NEWDATA);
            } catch (Exception e) {
                Logger2.logException(e);
            }
            return indexs;
        }
    }

    /**
     * One push message, built by parse for the ths channel or by parseThirdPartyPushMessage for
     * ROM channels, and ordered in mPushQueue by compareTo.
     */
    public static class PushMessage implements Comparable {

        /**
         * NOTIMPORTANT doubles as compareTo's "equal" result of 0; importance itself is compared
         * against IMPORTANCE_10, not these values.
         */
        static final int IMPORTANT = 0x01;
        static final int NOTIMPORTANT = 0x00;
        static final String PUSH_KEY_COME_FROM = "comefrom";

        static final String PUSH_KEY_SUB_COME_FROM = "subcomefrom";
        static final String PUSH_KEY_TITLE = "title";
        static final String PUSH_KEY_ALERT = "alert";
        static final String PUSH_KEY_SEQ = "seq";
        static final String PUSH_KEY_IMPORTANCE = "importance";
        static final String PUSH_KEY_MSGTYPE = "msgtype";
        static final String PUSH_KEY_ID = "id";
        static final String PUSH_KEY_STOCKCODE = "stockcode";
        static final String PUSH_KEY_PROTOCOL = "protocol";
        static final String PUSH_KEY_STYLE = "style";
        static final String PUSH_KEY_TIME = "starttime";
        /**
         * ROM-channel payloads carry the protocol under M rather than protocol.
         */
        static final String PUSH_KEY_M = "M";

        /**
         * comeFrom value that showUIUpdate checks while the account-opening flow is on top.
         */
        public static final String TYPE_COMFORM_KAIHU_BROKER_LIST = "184";

        /**
         * Database row id, assigned in processPushMessage after insert or lookup and read back by
         * handlePushAction.
         */
        public int id;

        /**
         * 短信内容
         */
        public String content;

        /**
         * 股票代码
         */
        public String stockCode;

        /**
         * 消息编号
         */
        public String seq;

        /**
         * 重要性
         */
        public int importance;

        /**
         * 该消息所属的类型
         */
        public int type;

        /**
         * 彩信编号，短信编号
         */
        public String pushId;

        public int contentType;

        /**
         * Set only by parseThirdPartyPushMessage; other messages keep the int default 0.
         */
        public int notifyId;

        public String protocol;
        public String style;
        public int flag;
        /**
         * Milliseconds as a string: starttime for ROM-channel messages, otherwise stamped in
         * processPushMessage; compareTo and dealProtocolPush parse it.
         */
        public String time;

        public String title;

        /**
         * One of the PUSH_MODE tags; it picks whether insertPushMsgToDatabase keeps notifyId.
         */
        public String mode;

        public String comeFrom;

        public String subComeFrom;

        public int getFlag() {
            return flag;
        }

        public int getType() {
            return type;
        }

        /**
         * ths的push推送
         */
        public static PushMessage parse(String message) {
            // Returns null only for empty input; invalid JSON is logged and still yields a message
            // with null or zero fields, and missing keys become empty strings or 0 through the opt
            // methods.
            if (TextUtils.isEmpty(message)) {
                return null;
            }
            PushMessage pushMessage = new PushMessage();
            try {
                JSONObject jsobj = new JSONObject(message);
                pushMessage.content = jsobj.optString(PUSH_KEY_ALERT);
                pushMessage.stockCode = jsobj.optString(PUSH_KEY_STOCKCODE);
                pushMessage.seq = jsobj.optString(PUSH_KEY_SEQ);
                pushMessage.importance = jsobj.optInt(PUSH_KEY_IMPORTANCE);
                pushMessage.type = jsobj.optInt(PUSH_KEY_MSGTYPE);
                pushMessage.pushId = jsobj.optString(PUSH_KEY_ID);
                pushMessage.protocol = jsobj.optString(PUSH_KEY_PROTOCOL);
                pushMessage.style = jsobj.optString(PUSH_KEY_STYLE);
                pushMessage.title = jsobj.optString(PUSH_KEY_TITLE);
                pushMessage.comeFrom = jsobj.optString(PUSH_KEY_COME_FROM);
                pushMessage.subComeFrom = jsobj.optString(PUSH_KEY_SUB_COME_FROM);
            } catch (Exception e) {
                Logger2.logException(e);
            }
            return pushMessage;
        }

        /**
         * 三方的push推送
         */
        private static PushMessage parseThirdPartyPushMessage(ThirdPartyPushMessage thirdPartyMessage) {
            // Unlike parse, returns null on invalid JSON and for ROM types other than the three
            // handled, so callers drop the push; notifyId is copied before parsing.
            if (thirdPartyMessage == null) {
                return null;
            }

            PushMessage pushMessage = new PushMessage();
            pushMessage.notifyId = thirdPartyMessage.getNotifyId();
            String message = thirdPartyMessage.getContent();
            try {
                JSONObject object = new JSONObject(message);
                pushMessage.stockCode = object.optString(PUSH_KEY_STOCKCODE);
                pushMessage.content = object.optString(PUSH_KEY_ALERT);
                pushMessage.seq = object.optString(PUSH_KEY_SEQ);
                pushMessage.protocol = object.optString(PUSH_KEY_M);
                pushMessage.pushId = object.optString(PUSH_KEY_ID);
                pushMessage.type = object.optInt(PUSH_KEY_MSGTYPE);
                pushMessage.style = object.optString(PUSH_KEY_STYLE);
                pushMessage.importance = object.optInt(PUSH_KEY_IMPORTANCE);
                pushMessage.title = object.optString(PUSH_KEY_TITLE);
                pushMessage.time = object.optString(PUSH_KEY_TIME);
                pushMessage.comeFrom = object.optString(PUSH_KEY_COME_FROM);
                pushMessage.subComeFrom = object.optString(PUSH_KEY_SUB_COME_FROM);
            } catch (Exception e) {
                Logger2.logException(e);
                return null;
            }
            // The ROM type, not the payload, decides the channel tag.
            switch (RomHelper.getInstance().getRomType()) {
                case MIUI:
                    pushMessage.mode = PUSH_MODE_XIAOMI;
                    break;
                case EMUI:
                    pushMessage.mode = PUSH_MODE_HUAWEI;
                    break;
                case FLYME_V5_OR_NEWER:
                    pushMessage.mode = PUSH_MODE_MEIZU;
                    break;
                default:
                    return null;
            }
            return pushMessage;
        }

        @Override
        public int compareTo(@NonNull Object another) {
            // Importance-10 messages sort first: left 10 against right 5 gives -1, so left leaves
            // the min-heap first. Within the same class, a later numeric time sorts first through
            // obj.time minus time; if either time is empty or not numeric the result is 0.
            int result = NOTIMPORTANT;
            PushMessage obj = (PushMessage) another;
            final boolean leftIsImportant = importance == IMPORTANCE_10;
            final boolean rightIsImportant = obj.importance == IMPORTANCE_10;

            if (leftIsImportant == rightIsImportant) {
                if (!TextUtils.isEmpty(time) && !TextUtils.isEmpty(obj.time)
                        && StringUtils2.isNumber(time) && StringUtils2.isNumber(obj.time)) {
                    return (int) (Long.valueOf(obj.time) - Long.valueOf(time));
                }
            } else {
                return rightIsImportant ? 1 : -1;
            }
            return result;
        }

        public String getTitle() {
            return title;
        }

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getStockCode() {
            return stockCode;
        }

        public String getSeq() {
            return seq;
        }

        int getImportance() {
            return importance;
        }

        public String getProtocol() {
            return protocol;
        }

        public String getStyle() {
            return style;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getComeFrom() {
            return comeFrom;
        }

        public void setComeFrom(String comeFrom) {
            this.comeFrom = comeFrom;
        }

        public String getSubComeFrom() {
            return subComeFrom;
        }

        public void setSubComeFrom(String subComeFrom) {
            this.subComeFrom = subComeFrom;
        }

        public String getTime() {
            return time;
        }

        public String getPushId() {
            return pushId;
        }

        int getNotifyId() {
            return notifyId;
        }

        @Override
        public String toString() {
            return "PushMessage [content=" + content + ", stockCode=" + stockCode + ", seq="
                    + seq + ", importance=" + importance + ", type=" + type + ", flag=" + flag
                    + ", time=" + time + ", pushId=" + pushId + ", contentType=" + contentType
                    + ", notifyId=" + notifyId + ", protocol=" + protocol  + ", comeFrom =" + comeFrom + ", subComeFrom =" + subComeFrom + "]";
        }

    }

    // 读取property文件中的配置项，如心跳发送周期，保存推送条数上限值
    public long getProperty(String key, long defaultVal) {
        // A missing or non-integer value makes parseInt throw, and the swallowed exception leaves
        // the default: heartbeat_period=60000 gives 60000, while heartbeat_period=abc keeps
        // 300000.
        if (properties != null) {
            String value = properties.getProperty(key);
            try {
                defaultVal = Integer.parseInt(value);
            } catch (NumberFormatException e) {

            }
        }
        return defaultVal;
    }

    public String getProperty(String key, String defaultVal) {
        // defaultVal is used only when no properties were loaded; otherwise the file's lookup
        // result is returned.
        if (properties != null) {
            defaultVal = properties.getProperty(key);
        }
        return defaultVal;
    }

    // 根据推送id查询该推送是否之前已收到过
    private int checkReceivedPush(final String pushID) {
        // The caller treats -1 as never received and any other value as the earlier row id.
        return mPushDbOperate.checkReceivedPush(pushID);
    }

    // 推送是否已展示或已读
    private boolean isPushShowed(final String pushId) {
        // Either nibble counts: 0x10 (shown, unread), 0x01 (read, not shown) and 0x11 return true,
        // while 0x00 returns false.
        int flag = mPushDbOperate.findPushFlag(pushId);
        return ((flag & SYNC_FLAG_SHOW_MASK) == SYNC_FLAG_SHOWED)
                || ((flag & SYNC_FLAG_READ_MASK) == SYNC_FLAG_READED);
    }

    // 推送是否已读
    private boolean isPushRed(String pushId) {
        // Only the read nibble counts, so 0x10 (shown but unread) gives false.
        int flag = mPushDbOperate.findPushFlag(pushId);
        return (flag & SYNC_FLAG_READ_MASK) == SYNC_FLAG_READED;
    }

    // 小米推送是否已读
    public boolean isMiuiPushRed(String pushId) {
        return RomHelper.getInstance().isMiui() && isPushRed(pushId);
    }

    // 只PushService 单例获取的方法
    public static PushService getInstance() {
        // Creates the instance but does not initialise it; init must still be called before
        // messages are processed.
        if (instance == null) {
            synchronized (PushService.class) {
                if (instance == null) {
                    instance = new PushService();
                }
            }
        }
        return instance;
    }

    // 销毁推送
    public static synchronized void destroy() {
        // exit closes the database if initialised; the next getInstance builds a fresh instance
        // that needs init again.
        if (instance != null) {
            instance.exit();
            instance = null;
        }
    }

    public int getUnreadPushCount() {
        return mPushDbOperate.getUnreadPushCount();
    }

    public List<String> getUnreadPushIds() {
        return mPushDbOperate.getUnreadPushIds();
    }

    // 获取推送的反馈标签
    public String getPushFeedbackLabels() {
        return mPushMessageAssistant.getPushFeedbackLabels();
    }

    public JsonArray getPushFeedbackLabel(String flabels, String type) {
        return mPushMessageAssistant.getPushFeedbackLabel(flabels, type);
    }

    // 当前积压的推送中的推荐推送
    public JSONArray getPushRecommend(String allUnReadSeqs) {
        // The JSON text is converted to a Gson JsonArray before being handed to the assistant.
        JsonArray unReadSeqs = JsonUtils.fromJson(allUnReadSeqs, JsonArray.class);
        JSONArray array = mPushMessageAssistant.getPushRecommend(unReadSeqs);
        return array;
    }

    public JsonObject getPushRecommend() {
        JsonObject recommendInfo = mPushMessageAssistant.getPushRecommend();
        return recommendInfo;
    }

    // 更新错误的push id集合
    public void updateErrorPushId(List<String> mErrorPushId) {
        mPushMessageAssistant.setErrorPushList(mErrorPushId);
    }

    public String getReadPushIds(String allUnReadSeqs) {
        return mPushMessageAssistant.getReadPushIds(allUnReadSeqs);
    }

    // 判断是否为错误的push
    public boolean isErrorPush(String seq) {
        return mPushMessageAssistant.isErrorPush(seq);
    }

    // 缓存未读的Push的Seq
    public void saveUnreadPushId(String seq) {
        // The argument is JSON array text, converted to a Gson JsonArray before saving.
        JsonArray array = JsonUtils.fromJson(seq, JsonArray.class);
        mPushMessageAssistant.saveUnreadPushIds(array);
    }

    public void doPushMessage(int id) {
        // PUSH_SHOW_UNKNOW is used as the show type when the caller does not know how the push was
        // shown.
        doPushMessage(id, PUSH_SHOW_UNKNOW);
    }

    public void doPushMessage(int dbid, int showType) {
        doPushMessage(dbid, showType, null);
    }

    /**
     * 消息点击后，跳转到消息详情页面，将消息置为已读
     */
    public void doPushMessage(final int id, final int showType, final Object extraInfo) {
        // Negative ids and ids with no stored row do nothing; showType is only logged.
        if (id >= 0) {
            PushMessage ctpMessage = getMessage(id);
            printNetLog("doPushMessage:info=notifyId = " + (ctpMessage != null ? ctpMessage.getNotifyId() : null));
            Logger2.info(TAG, "PushService_doPushMessage():" + ctpMessage + ", showType = " + showType);
            String code = null;
            String seq = null;
            String pushid = null;
            int msgType;

            if (ctpMessage != null) {
                code = ctpMessage.getStockCode();
                seq = ctpMessage.getSeq();
                pushid = ctpMessage.getPushId();
                msgType = ctpMessage.getType();
                final int notifyId = ctpMessage.getNotifyId();
                PushClickTracker.getInstance().trackClick(pushid);
                Logger2.info("AM_PUSH", "PushService doPushMessage notifyID = " + notifyId);
                // -1 is what insertPushMsgToDatabase stores when no custom notify id is kept, so
                // nothing is cancelled then.
                if (notifyId != -1) {
                    PushNotificationHelper.getInstance().cancel(HexinApplication.getInstance(), notifyId);
                }
                String protocol = ctpMessage.getProtocol();
                // Protocol messages are marked read here, then offered to ProtocolUrlHandler and,
                // if it declines, to dealProtocolPush; plain messages go by type to
                // handlePushAction, which marks them read itself.
                if (!TextUtils.isEmpty(protocol)) {
                    updateSANMessageReaded(id);
                    // 处理协议url的push消息
                    if (!ProtocolUrlHandler.handle(protocol)) {
                        dealProtocolPush(ctpMessage, extraInfo);
                    }
                } else {
                    handlePushAction(ctpMessage, code, seq, msgType, "", null);
                }
            }

        }
    }

    private void handlePushAction(final PushMessage ctpMessage, String code, String seq, int msgType, String resourceid, EQBasicStockInfo info) {
        // Types 0 and 2 build action 2205 with a stock-info param for code; types 1 and 3 with a
        // seq build action 2804 opening the message-centre URL. Both acknowledge with
        // sendCheckMsg, record behaviour and cache the push; other types, or a null seq, return
        // without marking read.
        int fid = -1;
        Action2 action;
        switch (msgType) {
            case 0:
            case 2:// 历史消息中提醒走这里。

                info = new EQBasicStockInfo("", code);
                fid = 2205;
                updateSANMessageReaded(ctpMessage.getId());
                action = new ActionFactory(1, fid,
                        (byte) 1, null);
                EQGotoParam param = new EQGotoParam(1, info);
                param.setUsedForAll();
                action.setParam(param);

                String pid = ctpMessage.getPushId();
                if (!TextUtils.isEmpty(pid)) {
                    PushService.getInstance().sendCheckMsg(Long.parseLong(pid)); // 发送CTPMessageState.
                }

                UserBehaviorRecorder userBehavior = MiddlewareProxy.getUserBehaviorInstance();
                if (userBehavior != null) {
                    userBehavior.record(ctpMessage.getPushId(), 1);
                }

                PushConnect.getInstance().getPushFileManager().savePushToCache(0,
                        TextUtils.isEmpty(pid) ? "0" : pid, ctpMessage.getTime());
                break;
            case 1:
            case 3:// 活动消息
                if (seq != null) {
                    fid = 2804;
                    updateSANMessageReaded(ctpMessage.getId());
                    action = new ActionRequest(1, fid);
                    resourceid = String.format("pushmsg_%s", ctpMessage.getPushId());
                    param = new EQGotoParam(19, null);
                    String tempurl = ResourceManager.getInstance().getString(R.string.push_msgcenter_url);
                    // The URL template from R.string.push_msgcenter_url is filled with the seq and
                    // a fixed tag string.
                    String url = String.format(tempurl, seq, "G037.08.431.1.32");
                    param.setValue(CommonBrowserLayout.createCommonBrowserEnity(ctpMessage.getContent(), url));
                    action.setParam(param);

                    String pushId = ctpMessage.getPushId();
                    if (!TextUtils.isEmpty(pushId)) {
                        PushService.getInstance().sendCheckMsg(Long.parseLong(pushId)); // 发送CTPMessageState.
                    }

                    UserBehaviorRecorder userBehaviorRecorder = MiddlewareProxy.getUserBehaviorInstance();
                    if (userBehaviorRecorder != null) {
                        userBehaviorRecorder.record(pushId, 1);
                    }

                    PushConnect.getInstance().getPushFileManager().savePushToCache(0,
                            TextUtils.isEmpty(pushId) ? "0" : pushId, ctpMessage.getTime());
                } else {
                    return;
                }

                break;
            default:
                return;
        }
        // info is set only in the 0/2 branch, so types 1 and 3 send statistics without a stock
        // code.
        sendCBAS(String.valueOf(fid), info, ctpMessage.getPushId(), resourceid);
        MiddlewareProxy.executorAction(action);
    }

    // 处理推MCPP协议的push
    private void dealProtocolPush(PushMessage ctpMessage, Object extraInfo) {
        try {
            JSONObject protocolJsobj = new JSONObject(ctpMessage.getProtocol());
            MDataModel mobject = HexinUtils.parseJsonToModel(protocolJsobj);
            if (mobject != null) {
                mobject.content = ctpMessage.getContent();
                try {
                    mobject.time = Long.parseLong(ctpMessage.getTime());
                } catch (Exception e) {
                    Logger2.error(TAG, "PushService_doPushMessage():time is invalid！！！！");
                }
                // From API 16 the sp_key_enter_txxx_num counter is reset to 0 before any
                // navigation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    SharedPrefsHelper.putInt(HexinApplication.getInstance().getApplicationContext(), "sp_enter_txxx_skim",
                            "sp_key_enter_txxx_num",
                            0);
                }
                String resourceId = String.format("pushmsg_%s", ctpMessage.getPushId());
                // With a ConditionOrderShowModel as extraInfo and no accounts, action 2601 runs.
                // Otherwise the jump controller handles it unless the order is a self auto order
                // from a supported QS, in which case nothing happens; statistics use the page
                // actually jumped to.
                if (extraInfo instanceof ConditionOrderShowModel) {
                    if (AccountListManager.getInstance().getAccounts().size() <= 0) {
                        Action2 action = new ActionRequest(1, 2601);
                        MiddlewareProxy.executorAction(action);
                    } else {
                        ConditionOrderShowModel showModel = (ConditionOrderShowModel) extraInfo;
                        if (!isSelfAutoOrderConditionModel(showModel) || !ConditionOrderUtil.isSupportQs(showModel.getQSNumber())) {
                            MDataModel dataModel = HexinUtils.parseJsonToModel(new JSONObject(ctpMessage.getProtocol()));
                            if (dataModel != null) {
                                final EQBasicStockInfo stockInfo = new EQBasicStockInfo();
                                stockInfo.mStockCode = mobject.code;
                                // mobject.extra must be JSON holding stockname and marketid; a
                                // parse failure falls to the outer catch and skips the jump.
                                JSONObject object = new JSONObject(mobject.extra);
                                stockInfo.mStockName = object.optString("stockname");
                                stockInfo.mMarket = object.optString("marketid");
                                ConditionOrderJumpSupportCtrl.setHandlerInterceptor(new ConditionOrderJumpSupportCtrl.HandlerInterceptor() {
                                    @Override
                                    public void afterCompletion(int jumpPageId) {
                                        sendCBAS(String.valueOf(jumpPageId), stockInfo, ctpMessage.getPushId(), resourceId);
                                    }
                                });
                                ConditionOrderJumpSupportCtrl.jump(dataModel, showModel);
                            }
                        }
                    }
                } else {
                    ConditionOrderShowModel showModel = ConditionOrderShowModel.buildConditionOrderShowModel(mobject);
                    // A self auto order from a supported QS returns here without navigating,
                    // acknowledging or sending statistics, although doPushMessage has already
                    // marked it read.
                    if (isSelfAutoOrderConditionModel(showModel) && ConditionOrderUtil.isSupportQs(showModel.getQSNumber())) {
                        return;
                    }
                    String actionId;// 统计服务器需要取action
                    // The statistics action id falls back from actionId to pageId to frameId.
                    if (!TextUtils.isEmpty(mobject.actionId)) {
                        actionId = mobject.actionId;
                    } else {
                        if (!TextUtils.isEmpty(mobject.pageId)) {
                            actionId = mobject.pageId;
                        } else {
                            actionId = mobject.frameId;
                        }
                    }
                    EQBasicStockInfo info = new EQBasicStockInfo(mobject.name, mobject.code, mobject.market);
                    sendCBAS(actionId, info, ctpMessage.getPushId(), resourceId);

                    UrlUtils.gotoPage(mobject);

                    String pushid = ctpMessage.getPushId();
                    if (!TextUtils.isEmpty(pushid)) {
                        PushService.getInstance().sendCheckMsg(Long.parseLong(pushid)); // 发送CTPMessageState.
                    }
                    UserBehaviorRecorder userBehavior = MiddlewareProxy.getUserBehaviorInstance();
                    if (userBehavior != null) {
                        if (Logger2.isNetLogEnabled()) {
                            Logger2.netLog("push", -1, -1, -1, "AM_PUSH_doPushMessage:userBehaviorAnalysis:info=type M");
                        }
                        userBehavior.record(ctpMessage.getPushId(), 1);
                    }

                    PushConnect.getInstance().getPushFileManager().savePushToCache(0,
                            TextUtils.isEmpty(pushid) ? "0" : pushid, ctpMessage.getTime());
                }
            }
        } catch (JSONException e) {
            Logger2.logException(e);
        }
    }

    /**
     * True only for a non-null model with a condition number, entrust mode "2" and tdlx 0.
     */
    private boolean isSelfAutoOrderConditionModel(ConditionOrderShowModel showModel) {
        return showModel != null && !TextUtils.isEmpty(showModel.getConditionNo()) && !TextUtils.isEmpty(showModel.getEntrustMode())
                && TextUtils.equals(showModel.getEntrustMode(), "2") && showModel.getTdlx() == 0;
    }

    /**
     * 发送统计点击push消息
     */
    private void sendCBAS(String actionId, EQBasicStockInfo info, String pushid, String resourceid) {
        // The key is the current page id, an underscore, then dialog.push.read.<pushid>: page P1
        // and push 123 give P1_dialog.push.read.123. An empty actionId records a simple action;
        // otherwise StatParam carries the stock code and isPush.
        String pageid = StatisticsUtil.getPageId();
        String header;
        if (TextUtils.isEmpty(pageid)) {
            header = "";
        } else {
            header = pageid + "_";
        }
        String keysign = header + String.format("dialog.push.read.%s", pushid);
        if (TextUtils.isEmpty(actionId)) {
            StatisticsUtil.saveSimpleAction(1, keysign, null, false);
        } else {
            StatParam statParam = new StatParam(actionId, null, resourceid);
            if (info != null) {
                statParam.setStockCode(info.mStockCode);
            }
            statParam.isPush = true;
            StatisticsUtil.saveAction(1, keysign, statParam, false);
        }
    }

    /**
     * 收到数据包,并展示后，保存到本地
     */
    private void saveResponseId(long pushId, int receiveFlag) {
        // Records the push id with its receive-stage code in mPushResp; processPushMessage calls
        // this more than once per push as it passes stages.
        mPushResp.saveResponseIdToLocal(pushId, receiveFlag);
    }

    /**
     * 点击推送后，发送确认信息，未连接时先保存到本地
     */
    public void sendCheckMsg(long pushId) {
        // Connected: message code 5 lists this id plus any stored ones, is sent without
        // reconnecting, and the store is then cleared. Disconnected: the id is only stored for a
        // later connected call.
        if (isConnectToCBAS()) {
            JSONArray checkData = createCheckedPushIdData(pushId);
            String rspString = HeartBeatMsg.transArrayToJSONString(5, pushversion, checkData);
            Logger2.info(TAG, "PushService_sendCheckMsg():rspString=" + rspString);
            byte[] rspbytes = rspString.getBytes();
            RequestBuilder2.create().setFrameId(8888).setPageId(65280).setFunctionId(-1)
                    .setDataType(262144).setData(rspbytes).setNoReconnect(true).setSendMode(1).send();
            // Cleared after the send because createCheckedPushIdData already folded the stored ids
            // into the sent array.
            if (mPushCheckedRsp.hasCheckedPush()) {
                mPushCheckedRsp.clear();
            }
        } else {
            Logger2.info(TAG, "PushService_sendCheckMsg():not connect to cbas,save data");
            mPushCheckedRsp.saveCheckedPushId(pushId);
        }
    }

    /**
     * 创建确认回复的推送id json 数据
     */
    private JSONArray createCheckedPushIdData(long pushId) {
        JSONArray array = null;
        // With ids pending, this id joins the store so one array covers all of them; otherwise a
        // one-element array holds the id as a string.
        if (mPushCheckedRsp.hasCheckedPush()) {
            mPushCheckedRsp.saveCheckedPushId(pushId);
            array = mPushCheckedRsp.createCheckedPushIdJSONArray();
        } else {
            array = new JSONArray().put(String.valueOf(pushId));
        }
        return array;
    }

    private void printNetLog(String log) {
        if (Logger2.isNetLogEnabled()) {
            Logger2.netLog("push", -1, -1, -1, TAG + " " + log);
        }

    }

    private static boolean isConnectToCBAS() {
        // Connected means a CommunicationService instance exists and reports isConnected.
        return CommunicationService.getInstance() != null && CommunicationService.getInstance().isConnected();
    }

    public Context getDialogWindow() {
        return dialogWindow;
    }

    /**
     * 检查短信的长度
     *
     * @param content 短信内容
     * @return 如果长度大于43个字符，返回截断到43个字符并加上省略号的内容，否则返回短信内容
     */
    public String checkContent(String content) {
        if (TextUtils.isEmpty(content)) {
            content = "";
        } else {
            // Counts UTF-16 chars: a 50-char string becomes its first 43 chars plus "...", 46 in
            // total.
            if (content.toCharArray().length > 43) {
                content = content.substring(0, 43) + "...";
            }
        }
        return content;
    }

    /**
     * 获取默认的消息类型，green返回0，red返回1，其它（包含null）返回2
     */
    public int getDefaultType(String trend) {
        if ("green".equals(trend)) {
            return 0;
        } else if ("red".equals(trend)) {
            return 1;
        } else {
            return 2;
        }
    }

    public void processPushClick(Context context, ThirdPartyPushMessage thirdPartyMessage) {
        // Parsing comes first so the log shows the message; a null context, payload or parsed
        // message ends processing.
        PushMessage pushMessage = PushMessage.parseThirdPartyPushMessage(thirdPartyMessage);
        Logger2.info(TAG, "PushService process push click, the push message is " + pushMessage);
        if (null == context || thirdPartyMessage == null || pushMessage == null) {
            return;
        }
        initDBConfigIfNotyet(context);
        // MIUI clicks need a numeric push id, EMUI clicks get pretreatment here, and other handled
        // ROMs skip both.
        switch (RomHelper.getInstance().getRomType()) {
            case MIUI:
                if (!StringUtils2.isNumber(pushMessage.getPushId())) {
                    return;
                }
                break;
            case EMUI:
                pushMsgPretreatment(pushMessage);
                break;
            default:
                break;
        }
        processClickedPush(context, pushMessage);
    }

    private void processClickedPush(Context context, final PushMessage pushMessage) {
        if (null == context || pushMessage == null) {
            return;
        }
        // A push never stored before is stored on click, both new-push markers are set, the
        // outcome logged and the wearable notified; a known push jumps straight to its existing
        // row, and a failed insert jumps with -1.
        int id = checkReceivedPush(pushMessage.getPushId());
        if (id == -1) {
            savePushStatus(true);
            id = insertPushMsgToDatabase(pushMessage, id, pushMessage.mode);
            // Non-numeric ids, possible on ROMs that skip the MIUI check, are not logged here.
            if (StringUtils2.isNumber(pushMessage.getPushId())) {
                long pushId = Long.parseLong(pushMessage.getPushId());
                if (id != -1) {
                    saveResponseId(pushId, FLAG_RECEIVE_PUSH_IN_DB_FAIL);
                    mPushResp.sendThirdPushLog(pushId, pushMessage.mode, FLAG_PUSH_RECEIVE, "", PUSH_SHOW_NOTIFICATION);
                } else {
                    mPushResp.sendThirdPushLog(pushId, pushMessage.mode, FLAG_PUSH_VALID, PUSH_ERROR_MSG_DBERROR);
                }
            }
            /**
             * Wear
             */
            doWearMsg(pushMessage);
        }
        jumpToHexinWithPushID(context, id);
    }

    private void jumpToHexinWithPushID(Context context, int id) {
        if (null == context) {
            return;
        }
        Logger2.info(TAG, "jumpToHexinWithPushID(): context = " + context + ", jump to hexin, dbid = " + id);
        Bundle bundle = new Bundle();
        bundle.putString("ACCESS", NOTIFICATION_INTENT_VALUE);
        bundle.putInt(NOTIFICATION_PUSHID_FLAG, id);
        Intent intent = new Intent(context, Hexin.class);
        intent.putExtras(bundle);
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-activity context; the
        // same bundle is also stored in PushJumpHolder.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        PushJumpHolder.instance().setPushBundle(bundle);
        Logger2.info(TAG, "jumpToHexinWithPushID(): end.");
        printNetLog("processXiaomiPushClicked:null:info=out");
    }

    public void processPushArrived(Context context, ThirdPartyPushMessage thirdPartyMessage) {
        // No null checks here: a null parse result passes through pretreatment and is dropped by
        // processPushQueueAdd, and no channel switch gates the enqueue.
        initDBConfigIfNotyet(context);
        PushMessage pushMessage = PushMessage.parseThirdPartyPushMessage(thirdPartyMessage);
        pushMsgPretreatment(pushMessage);
        processPushQueueAdd(pushMessage);

    }

    /**
     * 接收华为第三方推送
     */
    public void processHuaweiPush(Context context, ThirdPartyPushMessage thirdPartyMessage) {
        if (null == context || thirdPartyMessage == null) {
            return;
        }
        initDBConfigIfNotyet(context);
        PushMessage pushMessage = PushMessage.parseThirdPartyPushMessage(thirdPartyMessage);
        pushMsgPretreatment(pushMessage);
        // Pretreatment has already run; the message is queued only when
        // PushSwitch.isHuaweiPushEnabled() allows this channel.
        if (PushSwitch.isHuaweiPushEnabled()) {
            processPushQueueAdd(pushMessage);
        }
    }
}
