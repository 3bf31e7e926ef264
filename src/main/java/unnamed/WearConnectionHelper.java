/*
 * Sends messages and data items to connected wearable nodes through one API client. Broadcasts
 * first fetch the connected node list asynchronously, then route each node through sendMessage or
 * sendMessageToNode. There, argument checks and isConnectionAvailable decide whether
 * MessageApi.sendMessage is called. Bitmaps and string pairs go to the DataApi at a path instead,
 * without the connection check, and their outcomes are only logged. The connection callbacks share
 * the reconnected flag to limit automatic retries.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.torsazo.android.common.ConnectionResult;
import com.torsazo.android.common.api.TorsazoApiClient;
import com.torsazo.android.common.api.ResultCallback;
import com.torsazo.android.wearable.DataApi;
import com.torsazo.android.wearable.Node;
import com.torsazo.android.wearable.NodeApi;
import com.torsazo.android.wearable.PutDataMapRequest;
import com.torsazo.android.wearable.PutDataRequest;
import com.torsazo.android.wearable.Wearable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Wraps a TorsazoApiClient for the Wearable API; it connects in the constructor, and failed checks
 * are logged instead of sent.
 */
public class WearConnectionHelper {
    /**
     * Shared by every send and put call below; built once here with only the Wearable API added.
     */
    public TorsazoApiClient apiClient;
    /**
     * Set when onConnectionFailed issues a reconnect and cleared by onConnected, so each
     * successful connection re-arms one retry.
     */
    private boolean reconnected;

    public WearConnectionHelper(Context context) {
        this.apiClient = new TorsazoApiClient.Builder(context).addApi(Wearable.API).build();
        // Both listeners are registered before connect() is called at the end, so the first
        // connection outcome reaches them.
        this.apiClient.registerConnectionCallbacks(new TorsazoApiClient.ConnectionCallbacks() {

            @Override // com.torsazo.android.common.api.TorsazoApiClient.ConnectionCallbacks
            public void onConnected(Bundle bundle) {
                Logger.info("AM_WEAR", "HxWConnectionHelp_onConnected():arg0=" + bundle);
                WearConnectionHelper.this.reconnected = false;
            }

            @Override // com.torsazo.android.common.api.TorsazoApiClient.ConnectionCallbacks
            public void onConnectionSuspended(int i) {
                Logger.info("AM_WEAR", "HxWConnectionHelp_registerConnectionCallbacks()_onConnectionSuspended():arg0=" + i);
            }
        });
        this.apiClient.registerConnectionFailedListener(new TorsazoApiClient.OnConnectionFailedListener() {

            @Override // com.torsazo.android.common.api.TorsazoApiClient.OnConnectionFailedListener
            public void onConnectionFailed(ConnectionResult connectionResult) {
                Logger.error("AM_WEAR", "HxWConnectionHelp_registerConnectionFailedListener()_onConnectionFailed()");
                // Reconnects once after a failure; a further failure before the next connection is only logged.
                if (!WearConnectionHelper.this.reconnected) {
                    WearConnectionHelper.this.reconnected = true;
                    WearConnectionHelper.this.apiClient.reconnect();
                }
            }
        });
        this.apiClient.connect();
    }

    public void disconnect() {
        this.apiClient.disconnect();
    }

    public final boolean isConnectionAvailable() {
        // Only the message paths consult this; putBitmap, putData and the node lookups call the
        // client without it.
        if (this.apiClient.isConnected()) {
            return true;
        }
        Logger.error("AM_WEAR", "HxWConnectionHelp_isConnectionAvaliable():apiClient is not connected");
        return false;
    }

    public void sendMessage(String str, String str2, String str3) {
        // TextUtils.isEmpty treats null and "" alike, so neither is sent.
        if (TextUtils.isEmpty(str3)) {
            Logger.error("AM_WEAR", "HxWConnectionHelp_sendMessage():value is null");
        } else {
            // getBytes() uses the platform default charset, which is UTF-8 on Android.
            sendMessageToNode(str, str2, str3.toString().getBytes());
        }
    }

    public void sendMessageToNode(String str, String str2, byte[] bArr) {
        // An empty byte array passes this check; only a null one is rejected.
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2) || bArr == null) {
            Logger.error("AM_WEAR", "HxWConnectionHelp_sendMessage():param is wrong, nodeId=" + str + ", path=" + str2 + ", data=" + bArr);
        } else if (isConnectionAvailable()) {
            // The returned pending result is not observed, so no delivery outcome is reported
            // here.
            Wearable.MessageApi.sendMessage(this.apiClient, str, str2, bArr);
        }
    }

    public void sendMessageToAllNodes(final String str, final String str2) {
        // Returns before any message is sent; the loop runs later, in the result callback.
        Wearable.NodeApi.getConnectedNodes(this.apiClient).setResultCallback(new ResultCallback<NodeApi.GetConnectedNodesResult>() {

            @Override // com.torsazo.android.common.api.ResultCallback
            public void onResult(NodeApi.GetConnectedNodesResult getConnectedNodesResult) {
                List<Node> nodes = getConnectedNodesResult.getNodes();
                if (nodes == null || nodes.size() <= 0) {
                    Logger.error("AM_WEAR", "HxWConnectionHelp_sendMessageAll():nodes is empty");
                    return;
                }
                int size = nodes.size();
                // The info line is logged for each node even when sendMessage rejected the value;
                // for example, three nodes and an empty value log three errors and three info
                // lines.
                for (int i = 0; i < size; i++) {
                    Node node = nodes.get(i);
                    WearConnectionHelper.this.sendMessage(node.getId(), str, str2);
                    Logger.info("AM_WEAR", "HxWConnectionHelp_sendMessageAll():nodeid=" + node.getId() + ", path=" + str + ", value=" + str2);
                }
            }
        });
    }

    public void sendBytesToAllNodes(final String str, final byte[] bArr) {
        Wearable.NodeApi.getConnectedNodes(this.apiClient).setResultCallback(new ResultCallback<NodeApi.GetConnectedNodesResult>() {

            @Override // com.torsazo.android.common.api.ResultCallback
            public void onResult(NodeApi.GetConnectedNodesResult getConnectedNodesResult) {
                List<Node> nodes = getConnectedNodesResult.getNodes();
                if (nodes == null || nodes.size() <= 0) {
                    Logger.error("AM_WEAR", "HxWConnectionHelp_sendMessageAll():nodes is empty");
                    return;
                }
                int size = nodes.size();
                for (int i = 0; i < size; i++) {
                    Node node = nodes.get(i);
                    // Calls sendMessageToNode directly, so a null array is rejected once per node.
                    // The logged value is the array's default toString, not its bytes.
                    WearConnectionHelper.this.sendMessageToNode(node.getId(), str, bArr);
                    Logger.info("AM_WEAR", "HxWConnectionHelp_sendMessageAll():nodeid=" + node.getId() + ", path=" + str + ", value=" + bArr);
                }
            }
        });
    }

    public void putBitmap(String str, Bitmap bitmap) {
        if (TextUtils.isEmpty(str)) {
            Logger.error("AM_WEAR", "HxWConnectionHelp_putBitmap:param is wrong, path=" + str);
        } else if (bitmap == null || bitmap.isRecycled()) {
            Logger.error("AM_WEAR", "HxWConnectionHelp_putBitmap:bitmap is invalide");
        } else {
            // The item URI uses the wear scheme with the given path. A delete of items at that URI
            // is issued before the new put, and its result is not awaited.
            Uri build = new Uri.Builder().scheme("wear").path(str).build();
            DataApi dataApi = Wearable.DataApi;
            dataApi.deleteDataItems(this.apiClient, build);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            PutDataRequest create = PutDataRequest.create(str);
            // toByteArray copies the buffer, so closing the stream below does not affect the
            // request.
            create.setData(byteArrayOutputStream.toByteArray());
            dataApi.putDataItem(this.apiClient, create).setResultCallback(new ResultCallback<DataApi.DataItemResult>() {

                @Override // com.torsazo.android.common.api.ResultCallback
                public void onResult(DataApi.DataItemResult dataItemResult) {
                    // Logs the status message and the stored item's path, or null when no item
                    // came back.
                    Logger.info("AM_WEAR", "HxWConnectionHelp_syncBitmap()_onResult():status=" + dataItemResult.getStatus().getStatusMessage() + ", " + (dataItemResult.getDataItem() != null ? dataItemResult.getDataItem().getUri().getPath() : null));
                }
            });
            try {
                byteArrayOutputStream.close();
            } catch (IOException e) {
                Logger.logException(e);
            }
        }
    }

    public void putData(String str, String str2, String str3) {
        // Path, key and value must all be non-empty; otherwise the call only logs them.
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2) || TextUtils.isEmpty(str3)) {
            Logger.error("AM_WEAR", "HxWConnectionHelp_putData():path=" + str + ", key=" + str2 + ", value=" + str3);
            return;
        }
        // The request's data map holds just this one key and value.
        PutDataMapRequest create = PutDataMapRequest.create(str);
        create.getDataMap().putString(str2, str3);
        Wearable.DataApi.putDataItem(this.apiClient, create.asPutDataRequest()).setResultCallback(new ResultCallback<DataApi.DataItemResult>() {

            @Override // com.torsazo.android.common.api.ResultCallback
            public void onResult(DataApi.DataItemResult dataItemResult) {
                // Only the status message is logged; nothing is reported back to the caller.
                Logger.info("AM_WEAR", "HxWConnectionHelp_syncData()_onResult():status=" + dataItemResult.getStatus().getStatusMessage());
            }
        });
    }
}
