/*
 * Runs a bound Android service through which third-party client apps receive two market data
 * tables. connectHost binds back to a client service found by an action string. Once that
 * connection comes up, a ClientSession is stored in clients under the bound package name.
 * startSelfCodeTableData enables the session, which registers two DataReceiver handlers and sends
 * middleware requests; each reply is copied into an HQDataModel, serialized into a
 * ByteTransferObject and pushed to the client's binder. A 10-second timer tells the client when
 * neither reply arrives, onServerConnected re-requests for every enabled session, and onDestroy
 * stops real-time data and closes all sessions.
 */
package com.evtanix.android.supportthirdclient.aidl;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.evtanix.android.component.hangqing.HQDataModel;
import com.evtanix.android.supportthirdclient.aidl.Manager.AidlSelfStocksManager;
import com.evtanix.android.supportthirdclient.aidl.Manager.StockOperationManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.hardware.HardwareInfo;
import com.evtanix.plat.android.CommunicationService;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.Logger2;
import unnamed.ReceiverManager;
import unnamed.ServiceStarter;
import unnamed.SortStateData;

public class StockHostCommunicationService extends Service{
    /**
     * Compared against a session's packageName to pick the longer column list and the
     * AidlSelfStocksManager row count.
     */
    private static final String  YOTA_PLUGININTERFACE_ACTION = "yota.com.hexin.android.supportthirdclient.aidl.ThirdClientCommunicationService";
   
    /**
     * Keyed by the package of the component that actually connected. An entry exists only after
     * onServiceConnected has run, so earlier start calls return false and earlier stop calls do
     * nothing.
     */
    private HashMap<String,ClientSession> clients = new HashMap<String,ClientSession>();
    @Override
    public IBinder onBind(Intent intent) {
        // Stored on every bind so that the static onServerConnected can reach the running
        // instance.
        mStockHostCommunicationService = this;
        // Starts CommunicationService when it is missing; the result is ignored here because the
        // binder is returned either way.
        ensureCommunicationServiceExist();
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it has been killed.
        return START_STICKY;
    }

    private static StockHostCommunicationService mStockHostCommunicationService = null;
    /**
     * Page and frame ids passed to MiddlewareProxy. GuzhiHandler uses mGuzhiPageId;
     * SelfCodeHandler's subscription uses mFrameId and mSelfCodePageId.
     */
    private int mGuzhiPageId = 1201;
    private int mFrameId = 2201;
    private int mSelfCodePageId = 1264;
    /**
     * Returned from onBind. Each method implements one call of IStockHostInterface made by a
     * client process.
     */
    private IStockHostInterface.Stub mBinder = new IStockHostInterface.Stub(){

        @Override
        public void connectHost(String clientPkgName) throws RemoteException {
            // clientPkgName is used as an intent action here, not as a package name.
            Intent it = createExplicitFromInplicitIntent(clientPkgName);
            final ClientSession session = new ClientSession();
            session.packageName = clientPkgName;
            // The session enters clients only when the bind completes, under
            // name.getPackageName(). That key can differ from the clientPkgName the client later
            // passes to start or stop.
            session.connection = new ServiceConnection() {

                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    final IThirdClientInterface client = IThirdClientInterface.Stub.asInterface(service);
                    session.remote = client;
                    session.component = name;
                    clients.put(name.getPackageName(), session);
                    try {
                       // A failure to notify the client is only logged; the session stays
                       // registered.
                       client.clientConnectOK();
                    } catch (RemoteException e) {
                        Logger2.logException(e);
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // Unregisters the receivers and cancels the timer before dropping the session,
                    // so a later connectHost builds a fresh one.
                    ClientSession s = clients.get(name.getPackageName());
                    if(s != null) {
                        s.close();
                    }
                    clients.remove(name.getPackageName());
                }
            };
            // BIND_AUTO_CREATE creates the client service if it is not running. The bindService
            // result is not checked, so an action that cannot be bound leaves no session.
            bindService(it, session.connection, Service.BIND_AUTO_CREATE);
        }
        @Override
        public boolean startSelfCodeTableData(String clientPkgName) throws RemoteException {
            if(TextUtils.isEmpty(clientPkgName)) {
                return false;
            }
            // When CommunicationService first has to be started, this call fails without enabling
            // the session, and the client must call again.
            if(!ensureCommunicationServiceExist()) {
                return false;
            }
            Logger2.debug("HOST_shcs_startSelfCodeTableData");
            ClientSession session = clients.get(clientPkgName);
            if(session != null) {
                Logger2.debug("HOST_shcs_startSelfCodeTableData1");
                // enabled must be true before start(), which returns at once otherwise. The flag
                // also lets reRequestAll restart this session later.
                session.enabled = true;
                session.start();
                return true;
            }
            return false;
        }

        @Override
        public void stopSelfCodeTableData(String clientPkgName) throws RemoteException {
            if(TextUtils.isEmpty(clientPkgName)) {
                return;
            }
            ClientSession session = clients.get(clientPkgName);
            if(session != null) {
                // close() nulls the session timer; a later start() builds a new Timer inside
                // scheduleTimeout.
                session.enabled = false;
                session.close();
            }
        }

        /**
         * 添加自选股
         */
        @Override
        public boolean addSelfStockList (List<SelfStockInfo> selfStockList) throws RemoteException{
            // Delegates to StockOperationManager and returns its result unchanged.
            return StockOperationManager.getInstance().addSelfCodeList(selfStockList);
        }
        /**
         * 删除自选股
         */
        @Override
        public boolean deleteSelfStockList (List<SelfStockInfo> selfStockList) throws RemoteException{
            return StockOperationManager.getInstance().delSelfCodeList(selfStockList);
        }

        @Override
        public boolean sortSelfStockList (SelfStockInfo selfStock, int sortOrder)throws RemoteException{
            return StockOperationManager.getInstance().sortSelfStock(selfStock,sortOrder);
        }

        @Override
        public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException {
        }

        @Override
        public String claimUserId() throws RemoteException {
            return MiddlewareProxy.getUserId();
        }

        @Override
        public void shapeImei(String imei) throws RemoteException {
            // Hands the client-supplied IMEI straight to HardwareInfo.
            HardwareInfo.INSTANCE.updateIMEIAndRefreshPassport(imei);
        }
    };
    /**
     * Returns true only when CommunicationService.getInstance() is non-null. Otherwise it starts
     * that service through ServiceStarter and returns false, so the caller treats this attempt as
     * failed.
     */
    private boolean ensureCommunicationServiceExist() {
        if(CommunicationService.getInstance() == null) {
            final Intent serviceIntent = new Intent(StockHostCommunicationService.this,
                    CommunicationService.class);
            serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            serviceIntent.putExtra("hexin_connect_push_flag_key",
                    "hexin_connect_push_flag");
            ServiceStarter.start(StockHostCommunicationService.this, serviceIntent);
            return false;
        }
        return true;
    }
    /**
     * Does nothing when no instance has been bound yet.
     */
    public static void onServerConnected() {
        if(mStockHostCommunicationService != null) {
            mStockHostCommunicationService.reRequestAll();
        }
    }
    /**
     * Calls start() on every session; start() itself skips sessions that are not enabled, so
     * connected but unstarted or stopped sessions get no requests.
     */
    private void reRequestAll() {
        if(clients.isEmpty()) {
            return;
        }
        for (String key : clients.keySet()) {
            ClientSession s = clients.get(key);
            if(s != null) {
                s.start();
            }
        }
    }
    /**对象转化为流对象*/
    public ByteTransferObject objectToByteObject(Serializable object) {
        if(object == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            byte[] bys = baos.toByteArray();
            ByteTransferObject bto= new ByteTransferObject(bys);
            return bto;
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return null;
    }

    /**
     * 将隐式Intent  转化为显式Intent
     */
    public Intent createExplicitFromInplicitIntent(String serviceClient) {
        Intent implicitIntent = new Intent();
        implicitIntent.setAction(serviceClient);
        PackageManager pm = getApplicationContext().getPackageManager();
        if(null == pm ){
            return implicitIntent;
        }
        List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);
        // Make sure only one match was found
        if (resolveInfo != null && resolveInfo.size() == 1) {
            ServiceInfo serviceInfo = resolveInfo.get(0).serviceInfo;
            if (serviceInfo != null) {
                String packageName = serviceInfo.packageName;
                String className = serviceInfo.name;
                ComponentName component = new ComponentName(packageName, className);
                implicitIntent.setComponent(component);
            }
        }
        return implicitIntent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops real-time data in the middleware before the sessions are closed.
        MiddlewareProxy.requestStopRealTimeData();
        if(clients.isEmpty()) {
            return;
        }
        for (String key : clients.keySet()) {
            ClientSession s = clients.get(key);
            if(s != null) {
                s.close();
            }
        }
        clients.clear();
        mStockHostCommunicationService = null;
    }
    
    /**
     * Holds per-client state. start() arms the timeout and sends both requests; each handler's
     * receive cancels the timeout and pushes its own table to remote.
     */
    class ClientSession{
        ServiceConnection connection;
        String packageName;
        IThirdClientInterface remote;
        ComponentName component;
        GuzhiHandler guzhiHandler = new GuzhiHandler();
        SelfCodeHandler selfCodeHandler = new SelfCodeHandler();
        boolean enabled = false;
        private Timer timer = new Timer();
        private TimerTask timeoutTask;
        /**
         * Checked inside the running TimerTask, so a cancelTimeout that runs after the task has
         * started but before this check still suppresses onTimeout.
         */
        boolean timeoutArmed = true;

        public synchronized void start() {
            Logger2.debug("HOST_shcs_startSelfCodeTableData3" + enabled);
            if(!enabled) {
                return;
            }
            // Rearming replaces any pending task. The first reply from either handler cancels it,
            // so the client is told of a timeout only when neither answers within 10 seconds.
            scheduleTimeout();
            guzhiHandler.request();
            selfCodeHandler.request();
        }
        private void scheduleTimeout() {
            cancelTimeout();
            timeoutArmed = true;
            timeoutTask = new TimerTask() {
                public void run() {
                    boolean timedOut = timeoutArmed;
                    if (timedOut) {
                        onTimeout();
                    }
                }
            };
            if (timer == null) {
                timer = new Timer();
            }
            // One-shot delay of 10000 ms, with no repeat.
            timer.schedule(timeoutTask, 10000);
        }
        public void cancelTimeout() {
            if (timeoutTask != null) {
                timeoutArmed = false;
                timeoutTask.cancel();
                timeoutTask = null;
            }
        }
        public void close() {
            ReceiverManager.unregister(guzhiHandler);
            ReceiverManager.unregister(selfCodeHandler);
            if(timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
        }
        public void onTimeout() {
            // Clears the task first, so the timeout fires at most once per start().
            cancelTimeout();
            if(remote == null) {
                return;
            }
            try {
                remote.notifyHostTimeOut();
            } catch (RemoteException e) {
                Logger2.logException(e);
            }
        }
        /**
         * Requests a fixed six-column table once per start(), through MiddlewareProxy.request
         * rather than a subscription.
         */
        class GuzhiHandler implements DataReceiver{
            private int[] columnIds = {55,10,34818,34821,19,4};
            @Override
            public void receive(DataStruct dataStruct) {
                System.out.println("HOST_SHCS_SELFCODE_receive" + remote);
                cancelTimeout();
                // Replies that are not tables still cancel the timeout but send nothing to the
                // client.
                if (!(dataStruct instanceof StuffTableStruct) ||columnIds == null) {
                    return;
                }
                StuffTableStruct struct = (StuffTableStruct) dataStruct;
                // Rows are indexed [row][position in columnIds]. A column id missing from the
                // reply leaves that position null in values and 0 in colors; for example, with 3
                // rows and no 34818, values[0..2][2] stay null.
                String[][] values = new String[struct.getRowCount()][columnIds.length];
                int[][] colors = new int[struct.getRowCount()][columnIds.length];
                for (int i = 0; i < columnIds.length && i < columnIds.length; i++) {
                    int id = columnIds[i];
                    String[] column = (String[]) struct.getStringRow(id);
                    int[] colorRows = struct.getIntRow(id);
                    if (column == null || colorRows == null) {
                        continue;
                    }
                    for (int j = 0; j < struct.getRowCount(); j++) {
                        values[j][i] = column[j];
                        colors[j][i] = colorRows[j];
                    }
                }
                HQDataModel dataModel = new HQDataModel();
                dataModel.ids = columnIds;
                // cols comes from the struct and can differ from ids.length, which is the width
                // actually filled.
                dataModel.cols = struct.getColumnCount();
                dataModel.rows = struct.getRowCount();
                dataModel.values = values;
                dataModel.colors= colors;
                ByteTransferObject byteObject = objectToByteObject(dataModel);
                // remote stays null until onServiceConnected sets it, and the data is then
                // dropped.
                if(remote != null) {
                    try {
                        remote.notifyGZData(byteObject);
                    } catch (RemoteException e) {
                        Logger2.logException(e);
                    }
                }

            }

            @Override
            public void request() {
                MiddlewareProxy.request(9001, mGuzhiPageId,
                        sendRequest(), "");
            }
            public int sendRequest() {
                int requestId = -1;
                try {
                    // The handler registers itself for every request. A full queue leaves the id
                    // at -1, and that id is still sent to the middleware.
                    requestId = ReceiverManager.register(this);
                } catch (QueueFullException e) {
                    Logger2.logException(e);
                }
                return requestId;
            }
            
        }
        /**
         * Subscribes to a table whose column list and row count depend on the session's
         * packageName, sorted by the SortStateData built in the constructor.
         */
        class SelfCodeHandler implements DataReceiver{
            private int[] columnIds = null;
            SortStateData sortParam = null;
            int sortId = -1;
            private StringBuilder columnOrder = new StringBuilder();
            public SelfCodeHandler() {
                initSort();
            }
            @Override
            public void receive(DataStruct dataStruct) {
                cancelTimeout();
                Logger2.debug("HOST_SHCS_SELFCODE_RECEIVE" + remote);
                if (!(dataStruct instanceof StuffTableStruct)) {
                    return;
                }
                // columnIds was set by ensureColumns on the first subscribe, and its length sets
                // the width of every row copied below.
                int len = columnIds.length;
                StuffTableStruct struct = (StuffTableStruct) dataStruct;
                String[][] values = new String[struct.getRowCount()][len];
                int[][] colors = new int[struct.getRowCount()][len];
                for (int i = 0; i < len && i < columnIds.length ; i++) {
                    int id = columnIds[i];
                    String[] column = (String[]) struct.getStringRow(id);
                    int[] colorRows = struct.getIntRow(id);
                    if (column == null || colorRows == null) {
                        continue;
                    }
                    for (int j = 0; j < struct.getRowCount(); j++) {
                        values[j][i] = column[j];
                        colors[j][i] = colorRows[j];
                    }
                }
                HQDataModel dataModel = new HQDataModel();
                dataModel.ids = columnIds;
                dataModel.cols = struct.getColumnCount();
                dataModel.rows = struct.getRowCount();
                dataModel.values = values;
                dataModel.colors= colors;
                ByteTransferObject byteObject = objectToByteObject(dataModel);
                if(remote != null) {
                    try {
                        remote.notifySelfcodeTableData(byteObject);
                    } catch (RemoteException e) {
                        Logger2.logException(e);
                    }
                }
            }
            @Override
            public void request() {
                subscribe();
            }
            private void subscribe() {
                ensureColumns();
                final String keyStr = buildRequest(false);
                // The same columnIds array is sent as the subscription columns and written into
                // the columnorder line of keyStr.
                MiddlewareProxy.subscribeRequest(mFrameId, mSelfCodePageId, sendRequest(), keyStr,
                        true, false, columnIds, null, 1);
            }
            public String buildRequest(boolean isPaging) {
                return buildPageRequest(isPaging, false);
            }
            private void initSort() {
                sortParam = new SortStateData(0, sortId, null, "sortid=-1\nsortorder=0");// 排序参数
            }
            private String buildPageRequest(boolean isPaging, boolean isAddRows) {
                // Defaults to 11 rows. For the YOTA action packageName, a positive total from
                // AidlSelfStocksManager replaces it: size 25 gives rowcount=25, while size 0 keeps
                // 11.
                int rowCount = 11;
                if(YOTA_PLUGININTERFACE_ACTION.equals(packageName)) {
                    int size = AidlSelfStocksManager.getInstance().getTotleSize();
                    if(size > 0) {
                        rowCount = size;
                    }
                }
                String sortIndex = sortParam != null ? sortParam.getSortRequest() : null;
                return buildQuery(0,rowCount, sortIndex, isPaging);
            }
            private void ensureColumns() {
                // The list is chosen once per handler and never changes afterwards. The YOTA
                // variant adds one id at the end.
                if (columnIds != null) {
                    return;
                }
                if(YOTA_PLUGININTERFACE_ACTION.equals(packageName)) {
                    columnIds =  new int[]{55 ,10,34818,34821,1110,34312, 34311,34819 ,48 ,34304 ,34305 ,34306 ,34307
                            ,19, 13,49, 6, 7,8,9,24,30, 25,31,53, 4,34370,34338};
                }else {
                    columnIds = new int[]{55 ,10,34818,34821,1110,34312, 34311,34819 ,48 ,34304 ,34305 ,34306 ,34307
                            ,19, 13,49, 6, 7,8,9,24,30, 25,31,53, 4,34370};
                }
            }
            public String buildQuery(int beginRow, int rowCount,
                                     String sort, boolean isPagingMode) {
                StringBuilder buf = new StringBuilder();
                // For 11 rows and ids {55,10}, this builds "rowcount=11\nstartrow=0\n", then the
                // sort request, then "\ncolumnorder=55|10|\r\nnewrealtime=1".
                buf.append("rowcount=").append(rowCount).append("\n");
                buf.append("startrow=").append(beginRow).append("\n");
                buf.append(sort);// 加入排序相关参数
                String co = buildColumnOrder(isPagingMode);
                // buildColumnOrder always returns at least "columnorder=\r\nnewrealtime=1", so
                // this line is always appended.
                if (co != null && !"".equals(co.trim())) {
                    buf.append("\n").append(co);
                }
                return buf.toString();
            }
            public String buildColumnOrder(boolean isPagingMode) {
                StringBuffer columnOrder = new StringBuffer();
                fillColumnOrder();
                // The local StringBuffer shadows the field, so this.columnOrder is needed to read
                // the id list that fillColumnOrder built.
                columnOrder.append("columnorder=").append(this.columnOrder).append("\r\n");
                columnOrder.append("newrealtime=").append(1);
                return columnOrder.toString();
            }
            private void fillColumnOrder() {
                if (columnIds == null || columnIds.length <= 0) {
                    return;
                }
                // Clearing first keeps repeated requests from piling up ids. Every id, the last
                // included, is followed by "|": {55,10} gives "55|10|". With no ids, the old text
                // is left in place.
                columnOrder.delete(0, columnOrder.length());
                for (int i = 0; i < columnIds.length; i++) {
                    columnOrder.append(columnIds[i]).append("|");
                }
            }
            public int sendRequest() {
                int requestId = -1;
                try {
                    requestId = ReceiverManager.register(this);
                } catch (QueueFullException e) {
                    Logger2.logException(e);
                }
                return requestId;
            }
        }
    }
}
