/*
 * An Android service that owns the speech-synthesis connection. onCreate builds or inherits a
 * CommunicationManager and a CallbackHub and publishes the service through the static instance;
 * callers reach it through getInstance rather than by binding. The public methods delegate to the
 * manager or the hub, so onCreate must have run first. onStartCommand starts the connection when
 * its intent carries the synthesize flag.
 */
package com.zenvivo.customSynthesize.library.session;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import unnamed.CallbackHub;
import unnamed.CommunicationManager;
import unnamed.LogUtil;
import unnamed.ResultListener;
import unnamed.ServiceCallback;
import unnamed.StateListener;
import unnamed.SynthesizeListener;

public class CommunicationService extends Service {

    private static CommunicationService instance;

    /**
     * Null until the first onCreate. After that it stays set, since onDestroy does not clear it.
     */
    public static CommunicationService getInstance() {
        return instance;
    }

    private CommunicationManager manager;
    private CallbackHub callbackHub;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.debug("onCreate");
        // a new service instance takes over the previous instance's manager and callback hub
        if (instance != null) {
            manager = instance.manager;
            callbackHub = instance.callbackHub;
            LogUtil.warn("onCreate communicationService != null");
        }
        instance = this;
        LogUtil.warn("communicationManager == null -> " + (manager == null));
        // Only a manager created here gets a ServiceCallback tied to this service; an inherited
        // manager is not given a new one.
        if (manager == null) {
            manager = new CommunicationManager();
            ServiceCallback serviceCallback = new ServiceCallback(this);
            manager.setServiceCallback(serviceCallback);
        }
        if (callbackHub == null) {
            callbackHub =new CallbackHub();
        }
        // Attached on every create, so the manager always points at the hub this service hands
        // listeners to.
        manager.setCallbackHub(callbackHub);
    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {
        int mode = START_STICKY;
        // Apps targeting Android O or later get START_NOT_STICKY, so the system won't recreate the
        // service after killing it; older targets keep START_STICKY.
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
            mode = START_NOT_STICKY;
            LogUtil.debug("onStartCommand START_NOT_STICKY");
        }
        // A sticky restart delivers a null intent, hence the null check before the extra is read.
        if (intent != null && "connect_synthesize_flag".equals(intent.getStringExtra("connect_synthesize_key"))) {
            LogUtil.debug("onStartCommand synthesize");
            startSynthesize();
        }
        return mode;
    }

    public void startSynthesize() {
        LogUtil.debug("initConnect synthesize");
        manager.connect(0);
    }

    public void sendAudio(byte[] info, byte[] audio, int length) {
        manager.sendAudio(info, audio, length);
    }

    public void setMode(int mode) {
        manager.setMode(mode);
    }

    public void setSynthesizeListener(SynthesizeListener listener) {
        manager.setListener(0, listener);
    }

    public void addListener(ResultListener listener) {
        callbackHub.addListener(listener);
    }

    public void addListener(StateListener listener) {
        callbackHub.addListener(listener);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
