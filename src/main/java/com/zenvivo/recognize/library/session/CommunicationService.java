/*
 * An Android started service that owns the session's CommunicationManager and PackageDeliverer and
 * exposes itself through a static instance. onCreate builds the pair, or takes it over from an
 * earlier instance, and links the deliverer to the manager. A start intent carrying the connect
 * extra opens a connection every time, with no check for a session already running. Data, control
 * and message calls go to the manager; listeners and received packages go to the deliverer.
 */
package com.zenvivo.recognize.library.session;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.zenvivo.recognize.library.callback.PackageData;
import com.zenvivo.recognize.library.callback.ResultListener;
import com.zenvivo.recognize.library.util.Logger;
import com.zenvivo.recognize.library.session.deliver.PackageDeliverer;
import com.zenvivo.recognize.library.session.communicator.ServiceCommunicator;
import com.zenvivo.recognize.library.session.communicator.SessionMessage;

/**
 * 数据发送服务
 */
public class CommunicationService extends Service {
    /**
     * Set in onCreate and left in place by onDestroy, so getInstance returns null only until the
     * first onCreate.
     */
    private static CommunicationService instance;

    private CommunicationManager communicationManager;

    private PackageDeliverer packageDeliverer;

    public static CommunicationService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info("onCreate");
        // Taking over the earlier manager and deliverer keeps their connection state and added
        // listeners across a recreated service.
        if (instance != null) {
            communicationManager = instance.communicationManager;
            packageDeliverer = instance.packageDeliverer;
            Logger.debug("onCreate communicationService != null");
        }
        // Assigned only after the copy, otherwise the reuse would read this object's null fields.
        instance = this;

        Logger.debug("communicationManager == null -> " + (communicationManager == null));

        if (communicationManager == null) {
            communicationManager = new CommunicationManager();
            // The communicator keeps a reference to this service, so a manager reused by later
            // instances still refers to the one that built it.
            ServiceCommunicator communicator = new ServiceCommunicator(CommunicationService.this);
            communicationManager.setCommunicator(communicator);
            Logger.debug("onCreate communicationManager == null");
        }
        if (packageDeliverer == null) {
            packageDeliverer = new PackageDeliverer();
            Logger.debug("onCreate packageDeliverer == null");
        }
        // Runs on every onCreate, so the manager is linked to the deliverer whether each was new
        // or reused.
        communicationManager.setPackageDeliverer(packageDeliverer);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.info("onStartCommand");
        int START_MODE = Service.START_STICKY;

        // Example: targetSdkVersion 25 yields START_STICKY; at 26 or above the service returns
        // START_NOT_STICKY and is not restarted after being killed.
        if (getApplicationInfo().targetSdkVersion >= 26) {
            START_MODE = Service.START_NOT_STICKY;
            Logger.info("onStartCommand START_NOT_STICKY");
        }

        if (intent == null) {
            return START_MODE;
        }

        String action = intent.getStringExtra("connect_recognize_key");
        // A missing extra is null and fails equals, so only the exact flag value connects.
        if ("connect_recognize_flag".equals(action)) {
            Logger.info("onStartCommand synthesize");
            startSynthesize();
        }

        return START_MODE;
    }

    public void startSynthesize() {
        Logger.info("initConnect synthesize");
        communicationManager.connect(0);
    }

    /**
     * Requires onCreate to have run, since the manager field is set only there.
     */
    public void sendData(byte[] data, byte[] extra, int buffferLen) {
        communicationManager.sendData(data, extra, buffferLen);
    }

    public void sendControl(int controlEvent) {
        communicationManager.sendControl(controlEvent);
    }

    public void sendMessage(SessionMessage message) {
        communicationManager.sendMessage(0, message);
    }

    public void addResultListener(ResultListener resultListener) {
        packageDeliverer.addResultListener(resultListener);
    }

    public void deliverPackage(PackageData pack) {
        this.packageDeliverer.deliver(pack);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("onDestroy");
    }
}
