/*
 * An Android started service that owns the synthesis session's CommunicationManager and
 * PackageDeliverer and publishes itself through a static instance. onCreate creates the pair, or
 * inherits it from an earlier instance, and links the deliverer to the manager. A start intent
 * with the synthesize connect extra opens a connection. Sending goes through the manager; package
 * listeners and incoming packages go through the deliverer.
 */
package com.zenvivo.synthesize.library.session;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import unnamed.PackageData;
import unnamed.PackageListener;
import unnamed.Logger;
import unnamed.CommunicationManager;
import unnamed.PackageDeliverer;
import unnamed.ServiceCommunicator;
import unnamed.SessionMessage;

/**
 * 数据发送服务
 */
public class CommunicationService extends Service {
    /**
     * Set in onCreate and not cleared by onDestroy, so getInstance is null only before the first
     * onCreate.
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
        // Inheriting the earlier manager and deliverer keeps package listeners already added, so a
        // recreated service keeps delivering to them.
        if (instance != null) {
            communicationManager = instance.communicationManager;
            packageDeliverer = instance.packageDeliverer;
            Logger.debug("onCreate communicationService != null");
        }
        // Assigned after the copy, because assigning first would make the reuse read this object's
        // own null fields.
        instance = this;

        Logger.debug("communicationManager == null -> " + (communicationManager == null));

        if (communicationManager == null) {
            communicationManager = new CommunicationManager();
            // The communicator holds this service, so a manager inherited by later instances still
            // refers to the service that built it.
            ServiceCommunicator communicator = new ServiceCommunicator(CommunicationService.this);
            communicationManager.setCommunicator(communicator);
        }
        if (packageDeliverer == null) {
            packageDeliverer = new PackageDeliverer();
        }
        communicationManager.setPackageDeliverer(packageDeliverer);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int START_MODE = Service.START_STICKY;

        // Example: targetSdkVersion 25 keeps START_STICKY; 26 or above switches to
        // START_NOT_STICKY, so the system will not restart the service after killing it.
        if (getApplicationInfo().targetSdkVersion >= 26) {
            START_MODE = Service.START_NOT_STICKY;
            Logger.info("onStartCommand START_NOT_STICKY");
        }

        if (intent == null) {
            return START_MODE;
        }

        String action = intent.getStringExtra("connect_synthesize_key");
        // A missing extra is null and fails equals, so no connection starts.
        if ("connect_synthesize_flag".equals(action)) {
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
     * Like every forwarding method here, it requires onCreate to have run, since both fields are
     * set only there.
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

    public void deliverPackage(PackageData pack) {
        this.packageDeliverer.deliver(pack);
    }

    public void addPackageListener(PackageListener packageListener) {
        this.packageDeliverer.addPackageListener(packageListener);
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
