package unnamed;

import android.util.SparseArray;

/**
 * Stand-in for the speech-synthesis SDKs' session manager (used by both synthesize and
 * customSynthesize CommunicationService). It would keep the connection to the vendor's speech
 * server; that server and its protocol are not shown in this build, so connect() fails: the state
 * listeners hear STATE_DISCONNECTED, synthesis listeners get an error, and data, audio, controls
 * and messages are dropped while not connected. No server answer is made up.
 */
public class CommunicationManager {
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTED = 1;
    private static final String TAG = "CommunicationManager";

    private ServiceCommunicator communicator;
    private ServiceCallback serviceCallback;
    private PackageDeliverer packageDeliverer;
    private CallbackHub callbackHub;
    private final SparseArray<SynthesizeListener> listeners = new SparseArray<>();
    private boolean connected;
    private int mode;

    public void setCommunicator(ServiceCommunicator communicator) {
        this.communicator = communicator;
    }

    public void setServiceCallback(ServiceCallback serviceCallback) {
        this.serviceCallback = serviceCallback;
    }

    public void setPackageDeliverer(PackageDeliverer packageDeliverer) {
        this.packageDeliverer = packageDeliverer;
    }

    public void setCallbackHub(CallbackHub callbackHub) {
        this.callbackHub = callbackHub;
    }

    public void setListener(int requestCode, SynthesizeListener listener) {
        listeners.put(requestCode, listener);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void connect(int requestCode) {
        connected = (communicator != null && communicator.open()) || (serviceCallback != null && serviceCallback.open());
        LogUtil.debug(TAG, "connect " + requestCode + " mode " + mode + " connected " + connected);
        if (connected) {
            return;
        }
        if (callbackHub != null) {
            callbackHub.notifyState(STATE_DISCONNECTED);
        }
        SynthesizeListener listener = listeners.get(requestCode);
        if (listener != null) {
            listener.onError(-1, "speech server not available");
        }
    }

    public void sendData(byte[] data, byte[] extra, int length) {
        drop("data");
    }

    public void sendAudio(byte[] info, byte[] audio, int length) {
        drop("audio");
    }

    public void sendControl(int controlEvent) {
        drop("control " + controlEvent);
    }

    public void sendMessage(int requestCode, SessionMessage message) {
        drop("message " + requestCode);
    }

    private void drop(String what) {
        if (!connected) {
            LogUtil.debug(TAG, "not connected, dropped " + what);
        }
    }
}
