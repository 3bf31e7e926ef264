/*
 * Sends data requests for a wearable over the app's communication service. Instance ids come from
 * the InstanceStore plus one optional id set through setInstanceId. requestFlush takes the first
 * of these ids and sends through the first NetworkClient registered for it. sendRequest sends at
 * once when connected; otherwise it shows a tip on the wearable, starts or reconnects the service,
 * and stores one pending callback that onAuthSuccess runs a single time. The constructor registers
 * the manager as an auth listener.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import java.util.Arrays;
import java.util.Vector;

public class WearConnectionManager implements AuthProcessListener {
    /**
     * Holds at most one pending request. A second setAuthCallback before authentication replaces
     * the first, which is then never sent.
     */
    public AuthSuccessCallback authCallback;
    public InstanceStore instanceStore = new InstanceStore();
    /**
     * Zero or negative means there is no extra instance; getAllInstances appends a positive value.
     */
    public int inst;

    public interface AuthSuccessCallback {
        void onAuthSuccess();
    }

    public WearConnectionManager() {
        // Each new manager starts receiving auth events as soon as it is constructed.
        registerAuthListener();
    }

    public void registerAuthListener() {
        MiddlewareProxy.addAuthProcessListener(this);
    }

    public int[] getAllInstances() {
        int[] instanceIds = this.instanceStore.getInstanceIds();
        // Worked cases: store [3,7] with inst 9 gives [3,7,9]; empty store with inst 9 gives [9];
        // store [3,7] with inst 0 gives [3,7]; empty store with inst 0 gives null, so callers must
        // check for null.
        if (instanceIds == null || instanceIds.length <= 0) {
            int i = this.inst;
            if (i > 0) {
                return new int[]{i};
            }
            Logger.warn("AM_WEAR", "WConnectionManager_getAllRealtimeInstances():there is no instances");
            return null;
        } else if (this.inst <= 0) {
            return instanceIds;
        } else {
            int[] iArr = new int[(instanceIds.length + 1)];
            System.arraycopy(instanceIds, 0, iArr, 0, instanceIds.length);
            iArr[iArr.length - 1] = this.inst;
            return iArr;
        }
    }

    public boolean hasInstances() {
        // Counts only the store, so an id set only through setInstanceId leaves this false.
        return this.instanceStore.getInstanceCount() != 0;
    }

    public final boolean isConnected() {
        CommunicationService communicationService = CommunicationService.getInstance();
        if (communicationService != null) {
            return communicationService.isConnected();
        }
        return false;
    }

    public final void reconnectServer() {
        CommunicationService communicationService = CommunicationService.getInstance();
        if (communicationService != null) {
            communicationService.reconnect();
        } else {
            Logger.warn("AM_WEAR", "WConnectionManager_reConnectServer():communication serice is null.");
        }
    }

    public void registerNode(String str) {
        if (!TextUtils.isEmpty(str)) {
            this.instanceStore.addNode(str);
            // Every non-empty node triggers a flush; empty or null strings are ignored entirely.
            requestFlush();
        }
    }

    public ElementCloseListener getData(String str, String str2, byte[] bArr) {
        return this.instanceStore.fetchData(str, str2, bArr);
    }

    public void putData(String str, String str2, ElementCloseListener indexedLinkedList) {
        this.instanceStore.putListener(str, str2, indexedLinkedList);
    }

    public final void requestFlush() {
        int[] allInstances = getAllInstances();
        if (allInstances == null || allInstances.length <= 0) {
            Logger.debug("AM_WEAR", "WConnectionManager_requestFlush():no instance avaliable, so need not send request");
            return;
        }
        // Only the first instance and its first client are used, and the request goes out with an
        // empty node id.
        int i = allInstances[0];
        Vector<NetworkClient> clients = NetworkClientRegistry.getClients(i);
        if (clients == null || clients.size() <= 0) {
            Logger.debug("AM_WEAR", "WConnectionManager_requestFlush():can not find networkclient by instance[" + i + "]");
            return;
        }
        sendRequest("", clients.get(0));
    }

    public void requestForWear(int i, int i2, String str) {
        int[] allInstances = getAllInstances();
        // allInstances may be null here and is passed on unchanged.
        MiddlewareProxy.requestWearable(9001, i, i2, allInstances, str);
        Logger.debug("AM_WEAR", "WConnectionManager_requestForWear():instancelist=" + Arrays.toString(allInstances) + ", requestText=\n" + str);
    }

    public void sendRequest(String str, final NetworkClient networkClient) {
        // Checked in order: with no network, only a tip is sent and the request is dropped. If the
        // service is missing, a tip is sent, the request is queued and the service is started with
        // the watch flag. If connected, the request is sent now. Otherwise a tip is sent, the
        // request is queued and the service reconnects.
        if (!NetworkUtils.isNetworkAvailable()) {
            MiddlewareProxy.sendWearMessage(str, "/hx/msgtip", HexinApplication.getHxApplication().getString(R.string.check_mobile_connect));
        } else if (CommunicationService.getInstance() == null) {
            Logger.debug("AM_WEAR", "WConnectionManager_sendRequest():CommunicationService is null");
            MiddlewareProxy.sendWearMessage(str, "/hx/msgtip", HexinApplication.getHxApplication().getString(R.string.start_network_connecting));
            // The request waits for the next onAuthSuccess. Any callback already pending is
            // replaced.
            setAuthCallback(new AuthSuccessCallback() {
                @Override
                public void onAuthSuccess() {
                    Logger.debug("AM_WEAR", "WConnectionManager_sendRequest()_onAuthSuccess():send request");
                    networkClient.request();
                }
            });
            Context baseContext = HexinApplication.getHxApplication().getBaseContext();
            Intent intent = new Intent(baseContext, CommunicationService.class);
            intent.putExtra("hexin_connect_hangqing_watch_flag_key", "hexin_connect_hangqing_watch_flag");
            ServiceStarter.start(baseContext, intent);
        } else if (isConnected()) {
            Logger.debug("AM_WEAR", "WConnectionManager_sendRequest():connect to server, send request, nodeid=" + str);
            networkClient.request();
        } else {
            Logger.debug("AM_WEAR", "WConnectionManager_sendRequest():server is not connected");
            MiddlewareProxy.sendWearMessage(str, "/hx/msgtip", HexinApplication.getHxApplication().getString(R.string.connecting_server));
            setAuthCallback(new AuthSuccessCallback() {
                @Override
                public void onAuthSuccess() {
                    Logger.debug("AM_WEAR", "WConnectionManager_sendRequest()_onAuthSuccess():send request");
                    networkClient.request();
                }
            });
            reconnectServer();
        }
    }

    public final void setAuthCallback(AuthSuccessCallback authSuccessCallback) {
        this.authCallback = authSuccessCallback;
    }

    @Override
    public void onAuthSuccess(boolean z) {
        // The callback is cleared after it runs, so it fires at most once, and a callback set from
        // inside it is cleared as well. The flag z is not consulted.
        AuthSuccessCallback authSuccessCallback = this.authCallback;
        if (authSuccessCallback != null) {
            authSuccessCallback.onAuthSuccess();
            this.authCallback = null;
        }
    }

    public void setInstanceId(int i) {
        this.inst = i;
    }
}
