package com.evtanix.android.service.push;

import android.content.Intent;

import com.evtanix.plat.android.CommunicationService;

import unnamed.ServiceLifecycleCallback;

/**
 * Starts the push pipeline with the communication service: once the service's client is wired, the push
 * store is opened and the push connection set up from the saved server info. HexinApplication registers it.
 */
public class PushLifecycleCallback implements ServiceLifecycleCallback {

    @Override
    public void onBeforeCreate() {
    }

    @Override
    public void onAfterCreate() {
        // When the service is null, nothing is set up, and no other callback in this class tries
        // again.
        CommunicationService service = CommunicationService.getInstance();
        if (service != null) {
            PushService.getInstance().init(service);
            PushConnect.getInstance().setupPushConnect(service);
        }
    }

    @Override
    public void onStartCommand(Intent intent, int flags, int startId) {
    }

    @Override
    public void onDestroy() {
    }
}
