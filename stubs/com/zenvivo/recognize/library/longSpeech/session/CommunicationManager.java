package com.zenvivo.recognize.library.longSpeech.session;

import android.util.Log;

import com.zenvivo.recognize.library.longSpeech.session.communicator.ServiceCommunicator;
import com.zenvivo.recognize.library.longSpeech.session.communicator.SessionMessage;
import com.zenvivo.recognize.library.longSpeech.session.deliver.PackageDeliverer;

/**
 * Stand-in for the recognition SDK's session manager. It would keep the connection to the vendor's
 * speech server; that server and its protocol are not shown in this build, so connect() leaves the
 * session disconnected and data, controls and messages are dropped. No server answer is made up.
 */
public class CommunicationManager {
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTED = 1;
    private static final String TAG = "CommunicationManager";

    private ServiceCommunicator communicator;
    private PackageDeliverer packageDeliverer;
    private boolean connected;

    public void setCommunicator(ServiceCommunicator communicator) {
        this.communicator = communicator;
    }

    public void setPackageDeliverer(PackageDeliverer packageDeliverer) {
        this.packageDeliverer = packageDeliverer;
    }

    public void connect(int requestCode) {
        connected = communicator != null && communicator.open();
        Log.d(TAG, "connect " + requestCode + " connected " + connected);
    }

    /** The session state for the request: STATE_CONNECTED or STATE_DISCONNECTED. */
    public int queryState(int requestCode) {
        return connected ? STATE_CONNECTED : STATE_DISCONNECTED;
    }

    public void sendData(byte[] data, byte[] extra, int length) {
        drop("data");
    }

    public void sendControl(int controlEvent) {
        drop("control " + controlEvent);
    }

    public void sendMessage(int requestCode, SessionMessage message) {
        drop("message " + requestCode);
    }

    private void drop(String what) {
        if (!connected) {
            Log.d(TAG, "not connected, dropped " + what);
        }
    }
}
