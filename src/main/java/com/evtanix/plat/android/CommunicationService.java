/*
 * Android service that owns one CommunicationClient, one NetworkDataManager and one
 * NetworkEventNotifier, and exposes their operations to bound callers through LocalBinder.
 * onCreate builds the client and gives it a ClientDataService and a started NotifierDispatcher
 * that wraps the notifier. It then hands the client to the data manager and attaches the client's
 * connectivity handler to NetworkChangeMonitor; onDestroy undoes this and nulls the client. Nearly
 * every public method forwards to the client or data manager, and does nothing or returns a
 * fallback when that object is null. Static fields hold the live instance, a numeric connection
 * state, the auto-reconnect switch and an optional lifecycle callback notified under a shared
 * lock.
 */
package com.evtanix.plat.android;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import unnamed.ClientDataService;
import unnamed.ServerInfo;
import unnamed.NetworkCallbacks;
import unnamed.SharedPrefsHelper;
import unnamed.NetworkEnvironment;
import unnamed.TaskListener;
import unnamed.NetworkEventNotifier;
import unnamed.NetworkChangeMonitor;
import unnamed.ServiceLifecycleCallback;
import unnamed.RequestHandler;
import unnamed.MessageListener;
import unnamed.NetworkDataManager;
import unnamed.DataCallback;
import unnamed.CommunicationStatusListener;
import unnamed.ClientObserver;
import unnamed.MessageDispatcher;
import unnamed.ClientDelegate;
import unnamed.ConnectStatusListener;
import unnamed.NotifierDispatcher;
import unnamed.CommunicationClient;
import unnamed.BundleExtras;
import unnamed.RequestPayload;
import unnamed.Logger3;

/**
 * 网络连接Service，通过Binder和Activity进行联系
 */
public class CommunicationService extends Service {

    /**
     * Guards every read and write of serviceCallback, so replacing the callback and notifying it
     * never interleave.
     */
    private static final Object lock = new Object();

    /**
     * Optional hook told about creation, start commands and destruction. Being static, it can be
     * set before any service instance exists.
     */
    private static ServiceLifecycleCallback serviceCallback;

    /**
     * Set in onCreate and cleared in onDestroy; static code such as disconnect(int) reaches the
     * live client through it and must null-check both it and its client.
     */
    private static CommunicationService instance = null;

    // 通信客户端
    private CommunicationClient client;
    // 网络数据服务
    private NetworkDataManager dataManager;

    /**
     * Wrapped by the dispatcher handed to the client; addCallback registers each callback here as
     * well as with the data manager.
     */
    private NetworkEventNotifier eventNotifier;

    /**
     * 联网状态
     */
    private static int connectionState = 5;

    /**
     * 标示是否可以自动重连
     */
    private static boolean reconnectEnabled = true;

    /**
     * 是否配置的通久服务的标识
     */
    private boolean keepConnect;

    /**
     * 表示本地binder，用于Service和Activity的通信
     */
    public class LocalBinder extends Binder {

        /**
         * 获取CommunicationService实例
         *
         * @return
         */
        public CommunicationService getService() {
            // Hands back the enclosing service object itself, so a bound caller invokes its public
            // methods directly.
            return CommunicationService.this;
        }
    }

    /**
     * The lifecycle callback is told first, and only then are the start intent's string extras
     * checked. The keep extra and the plain extra each call initConnect(true) and set keepConnect,
     * so with both present initConnect(true) runs twice. The watch extra is consulted only when
     * the plain extra does not match, and it calls initConnect(false) without setting keepConnect.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger3.debug("AM_NET", "CommunicationService_notifyOnStartCommand() called with: intent = [" + intent + "], flags = ["
                + flags + "], startId = [" + startId + "]");
        notifyCallbackStartCommand(intent, flags, startId);
        // Sticky by default, so the system may recreate the service after its process is killed;
        // only the null-intent branch below changes this.
        int startMode = START_STICKY;
        if (intent == null) {
            // 当服务进程中止后重启，系统会使用一个空Intent
            Logger3.info("AM_NET", "CommunicationService_onstartCommand(): intent is null.");
            // With START_NOT_STICKY, a later kill does not bring the service back unless a new
            // start request is pending.
            startMode = START_NOT_STICKY;
        } else {
            // Checked independently of the plain and watch extras that follow, so it can combine
            // with either of them.
            String tag = BundleExtras.getString(intent, "hexin_connect_hangqing_keep_flag_key");
            if ("hexin_connect_hangqing_keep_flag".equals(tag)) {
                client.initConnect(true);
                keepConnect = true;
            }
            String flag = BundleExtras.getString(intent, "hexin_connect_hangqing_flag_key");
            if ("hexin_connect_hangqing_flag".equals(flag)) {
                Logger3.info("AM_NET", "CommunicationService_onstartCommand(): start init connect and flag = hexin_connect_hangqing_flag");
                client.initConnect(true);
                keepConnect = true;
            } else {
                // Reached only when the plain extra did not match; connects with false and leaves
                // keepConnect as it was.
                String watchFlag = BundleExtras.getString(intent, "hexin_connect_hangqing_watch_flag_key");
                if ("hexin_connect_hangqing_watch_flag".equals(watchFlag)) {
                    Logger3.info("AM_NET", "CommunicationService_onstartCommand(): start init connect and flag = hexin_connect_hangqing_watch_flag");
                    client.initConnect(false);
                }
            }
        }
        return startMode;
    }

    /**
     * A plain static int shared by all callers without synchronization. It starts at 5, a value
     * isConnectedState counts as connected.
     */
    public static int getConnectionState() {
        return connectionState;
    }

    public static void setConnectionState(int connectionState) {
        CommunicationService.connectionState = connectionState;
    }

    /**
     * Service创建的时候调用
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Logger3.debug("AM_NET", "communicationService onCreate: " + android.os.Process.myPid());

        // Published before the client exists, so static callers reading the instance during the
        // rest of onCreate see a null client and skip their work.
        instance = this;

        NetworkEnvironment.init();

        // Created only when absent, so an existing manager is reused rather than replaced.
        if (dataManager == null) {
            dataManager = new NetworkDataManager();
        }
        keepConnect = false;
        // The callback's before-create hook runs before the client is built, and its after-create
        // hook runs at the end of this method, once everything is wired.
        notifyCallbackCreate();
        ClientDataService dataService = new ClientDataService();
        client = new CommunicationClient();
        client.setDataService(dataService);
        eventNotifier = new NetworkEventNotifier();
        MessageDispatcher dispatcher = new NotifierDispatcher(eventNotifier);
        // Started before it is given to the client, so the client never holds a dispatcher that
        // has not been started.
        dispatcher.start();
        client.setDispatcher(dispatcher);
        dataManager.setClient(client);
        // Attached only after the client is fully wired; onDestroy detaches it before destroying
        // the client.
        NetworkChangeMonitor.attach(client.getConnectivityHandler());
        notifyCallbackStart();
    }

    public void sendBytes(byte[] data, int offset, int len) {
        if (client != null && data != null) {
            // Passes the whole buffer with its full length and two zero arguments alongside offset
            // and len; a null buffer or a missing client makes the call a no-op.
            client.sendBytes(data, data.length, 0, 0, offset, len);
        }
    }

    public void stopClient() {
        if (client != null) {
            client.stop();
        }
    }

    public void sendRequest(ServerInfo info, RequestPayload data) {
        if (client != null) {
            client.sendRequest(info, data);
        }
    }

    public void pauseClient() {
        if (client != null) {
            client.pause();
        }
    }

    public void setSessionType(int type) {
        if (client != null) {
            client.setSessionType(type);
        }
    }

    public int getStatus() {
        // -1 means no client exists, which is the case before onCreate and after onDestroy.
        return client != null ? client.getStatus() : -1;
    }

    public void addListener(CommunicationStatusListener listener) {
        if (client != null) {
            client.addListener(listener);
        }
    }

    public void removeListener(CommunicationStatusListener listener) {
        if (client != null) {
            client.removeListener(listener);
        }
    }

    public void addCallback(DataCallback callback) {
        // The same callback goes to both the data manager and the event notifier. clearCallbacks
        // is the only way to remove it, and it empties both lists entirely.
        if (dataManager != null) {
            dataManager.addCallback(callback);
        }
        if (eventNotifier != null) {
            eventNotifier.addCallback(callback);
        }
    }

    public void clearCallbacks() {
        if (dataManager != null) {
            dataManager.clearCallbacks();
        }
        if (eventNotifier != null) {
            eventNotifier.clearCallbacks();
        }
    }

    public void registerHandler(ClientDelegate delegate) {
        if (client != null) {
            client.registerHandler(delegate);
        }
    }

    public void setDataListener(NetworkCallbacks.DataListener listener) {
        if (client != null) {
            client.setDataListener(listener);
        }
    }

    public void addRequestHandler(RequestHandler handler) {
        if (client != null) {
            client.addRequestHandler(handler);
        }
    }

    public void addObserver(ClientObserver observer) {
        if (client != null) {
            client.addObserver(observer);
        }
    }

    public void addStatusListener(ConnectStatusListener listener) {
        if (client != null) {
            client.addStatusListener(listener);
        }
    }


    public void addMessageListener(MessageListener messageListener) {
        if (client != null) {
            client.addMessageListener(messageListener);
        }
    }

    public void removeMessageListener(MessageListener messageListener) {
        if (client != null) {
            client.removeMessageListener(messageListener);
        }
    }

    public void setServerIndex(int index) {
        if (client != null) {
            client.setServerIndex(index);
        }
    }

    public void setServerAddress(String address) {
        if (client != null) {
            client.setServerAddress(address);
        }
    }

    public String getCurrentServer() {
        // Returns an empty string when there is no client, as getAccount and getServerIp do,
        // whereas getToken and getSessionKey return null in the same case.
        return client != null ? client.getCurrentServer() : "";
    }

    public void setFlag(int flag, boolean enabled) {
        if (client != null) {
            client.setFlag(flag, enabled);
        }
    }

    public void cancelRequest(ServerInfo info) {
        if (client != null) {
            client.cancelRequest(info);
        }
    }

    public void startConnect() {
        if (client != null) {
            client.connect(true);
        }
    }

    public void setConnectOption(int cnnType, boolean userConf, boolean userCnn) {
        if (client != null) {
            client.setConnectOption(cnnType, userConf, userCnn);
        }
    }

    public void setConnectEnabled(boolean enabled) {
        if (client != null) {
            // Passes its argument straight to client.disconnect, the same call that reconnect and
            // disconnectWhenExitApp make with true.
            client.disconnect(enabled);
        }
    }

    public void startSession() {
        if (client != null) {
            client.startSession();
        }
    }

    public void logout() {
        if (client != null) {
            client.logout();
        }
    }

    public void stopSession() {
        if (client != null) {
            client.stopSession();
        }
    }

    public boolean isCbasLost() {
        boolean cnnLost = SharedPrefsHelper.getBoolean("sp_key_cbas_test", "sp_name_cbas_lost", false);
        // Because ?: binds more loosely than &&, the condition reads (preference is false and
        // client exists). A stored true preference therefore always yields false; otherwise the
        // result is whether the client reports the server connected, or false with no client.
        return cnnLost == false && client != null ? client.isServerConnected() : false;
    }

    public void setLoginFlag(boolean flag) {
        if (client != null) {
            client.setLoginFlag(flag);
        }
    }

    public void setServerEndpoint(String host, int port) {
        if (client != null) {
            client.setServerEndpoint(host, port);
        }
    }

    public void setAccount(String account) {
        if (client != null) {
            client.setAccount(account);
        }
    }

    public String getAccount() {
        return client != null ? client.getAccount() : "";
    }

    public boolean isSessionActive() {
        return client != null ? client.isSessionActive() : false;
    }

    public String getServerIp() {
        return client != null ? client.getServerIp() : "";
    }

    public int getServerPort() {
        // -1 signals that there is no client.
        return client != null ? client.getServerPort() : -1;
    }

    /**
     * 关闭cbas服务
     */
    public void closeCbasSession() {
        Logger3.debug("AM_NET", "CommunicationService_closeCbasSession(): close cbas server.");
        if (client != null) {
            client.closeCbasSession();
        }
    }

    public void addTaskListener(TaskListener listener) {
        if (client != null) {
            client.addTaskListener(listener);
        }
    }

    public void resetClient() {
        if (client != null) {
            client.reset();
        }
    }

    /**
     * 外部Activity通过intent和bindService的方式启动Service时会回调此方法
     * 此方法返回的LocalBinder供外部Activity使用
     *
     * @param intent
     * @return
     */
    @Override
    public IBinder onBind(Intent intent) {
        Logger3.debug("AM_NET", "CommunicationService_onBind(): intent = " + intent);
        // A new binder is made for each bind, but every one returns this same service.
        return new LocalBinder();
    }

    public void disconnectWhenExitApp() {
        Logger3.debug("AM_NET", "CommunicationService_disconnectWhenExitApp(): app exit need disconnect server.");
        if (client != null) {
            client.disconnect(true);
        }
    }

    /**
     * 重新发起连接
     */
    public void reconnect() {
        Logger3.debug("AM_NET", "CommunicationService_reconnect(): reconnect server.");
        // Nothing here calls connect: the client is disconnected with true and then client flag 7
        // is cleared.
        if (client != null) {
            client.disconnect(true);
            client.setFlag(7, false);
        }
    }

    /**
     * Service被销毁时调用
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger3.debug("AM_NET", "CommunicationService onDestroy: " + android.os.Process.myPid());
        // The callback's onDestroy runs while the client and the static instance are still set.
        notifyCallbackDestroy();
        // Detached before client.destroy(), reversing the attach order used in onCreate.
        NetworkChangeMonitor.detach();
        if (client != null) {
            client.destroy();
            // From here on, every forwarding method becomes a no-op or returns its fallback value.
            client = null;
        }
        if (dataManager != null) {
            // Released but not nulled, so getDataManager still returns it after destruction.
            dataManager.release();
        }
        keepConnect = false;
        // Clearing the static instance makes disconnect(int) skip the client from now on.
        instance = null;
    }

    public void startDataService() {
        if (dataManager != null) {
            dataManager.start();
        }
    }

    /**
     * 通过数据服务发送数据
     */
    public void sendServiceData(byte[] data, int first, int second) {
        if (dataManager != null) {
            dataManager.sendData(data, first, second);
        }
    }


    public boolean isClientConnected() {
        return client != null ? client.isClientConnected() : false;
    }

    public boolean isServerConnected() {
        return client != null ? client.isServerConnected() : false;
    }

    public boolean isKeepConnect() {
        return keepConnect;
    }

    /**
     * Read only by disconnect(int), which passes its negation to client.disconnect.
     */
    private static boolean exiting;

    public static void setExiting(boolean isExiting) {
        exiting = isExiting;
    }

    /** Sets the connection state and closes the live client's connection. */
    public static void disconnect(int state) {
        // The state is stored even when no service instance exists. For example, with exiting
        // false the client gets disconnect(true); after setExiting(true) it gets
        // disconnect(false).
        setConnectionState(state);
        if (instance != null && instance.client != null) {
            instance.client.disconnect(!exiting);
        }
    }

    public boolean isInitialized() {
        return client != null;
    }

    public boolean isClosed() {
        // True when there is no client, so a destroyed service counts as closed.
        return client == null || !client.isClientConnected();
    }

    public boolean isConnected() {
        return isServerConnected();
    }

    public boolean isOneKeyLoginEnabled() {
        return false;
    }

    public NetworkDataManager getDataManager() {
        return this.dataManager;
    }

    public static CommunicationService getInstance() {
        return instance;
    }

    public String getToken() {
        return client != null ? client.getToken() : null;
    }


    public String getDebugInfo() {
        // The client appends its own text to the buffer; with no client the result is an empty
        // string.
        StringBuffer buffer = new StringBuffer();
        if (client != null) {
            client.appendDebugInfo(buffer);
        }
        return buffer.toString();
    }

    public String getErrorCode() {
        // String.valueOf turns the client's error code into text; with no client the result is an
        // empty string.
        return String.valueOf(client != null ? client.getErrorCode() : "");
    }

    public String getLogInfo() {
        StringBuffer buffer = new StringBuffer();
        if (client != null) {
            client.appendLogInfo(buffer);
        }
        return buffer.toString();
    }

    public ServerInfo getCurrentRequest() {
        return client != null ? client.getCurrentRequest() : null;
    }

    public String getSessionKey() {
        return client != null ? client.getSessionKey() : null;
    }

    public int getSessionStatus() {
        // Returns 0 without a client, unlike getStatus, which uses -1.
        return client != null ? client.getSessionStatus() : 0;
    }

    public static void setAutoReconnect(boolean forceConnect, boolean enableConnect, boolean updateUI) {
        // The switch is stored first, so updateConnectState sees the new value; forceConnect is
        // passed on as isBlueShow only when updateUI is true.
        reconnectEnabled = enableConnect;
        if (updateUI) {
            updateConnectState(forceConnect);
        }
    }

    /* 更新链接状态 */
    public static void updateConnectState(boolean isBlueShow) {
        // With false, the state moves to 2 only if reconnectEnabled is set and the state is not
        // already 2. With true, it moves to 3 unless it is already 3, 4 or 5. For example, state 5
        // with false and reconnect enabled becomes 2, state 2 with true becomes 3, and state 4
        // with true stays 4.
        if (isBlueShow == false) {
            if (connectionState != 2
                    && reconnectEnabled) {
                setConnectionState(2);
            }
        } else {
            if (connectionState != 3
                    && connectionState != 5
                    && connectionState != 4) {
                setConnectionState(3);
            }
        }
    }

    public boolean isConnectedState() {
        // An instance method that reads the static state, so every instance answers alike;
        // isConnectingState below also accepts 3, the value set by updateConnectState(true).
        return connectionState == 5 || connectionState == 4;
    }

    public boolean isConnectingState() {
        return connectionState == 5 || connectionState == 4
                || connectionState == 3;
    }

    public static void setServiceCallback(ServiceLifecycleCallback callback) {
        synchronized (lock) {
            // Replaces any earlier callback; setting null silences all four notifications.
            serviceCallback = callback;
        }
    }

    private static void notifyCallbackCreate() {
        // The callback runs while lock is held, so a setServiceCallback from another thread waits
        // until it returns; the same holds for the other notifiers.
        synchronized (lock) {
            if (serviceCallback != null) {
                serviceCallback.onBeforeCreate();
            }
        }
    }

    private static void notifyCallbackStart() {
        synchronized (lock) {
            if (serviceCallback != null) {
                serviceCallback.onAfterCreate();
            }
        }
    }

    private static void notifyCallbackStartCommand(Intent intent, int flags, int startId) {
        synchronized (lock) {
            if (serviceCallback != null) {
                serviceCallback.onStartCommand(intent, flags, startId);
            }
        }
    }

    private static void notifyCallbackDestroy() {
        synchronized (lock) {
            if (serviceCallback != null) {
                serviceCallback.onDestroy();
            }
        }
    }

}
