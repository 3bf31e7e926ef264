/*
 * An Android started service that owns the session's CommunicationManager and PackageDeliverer and
 * exposes itself through a static instance. onCreate builds both objects, or takes over those of
 * an earlier instance, then links the deliverer to the manager. onStartCommand connects when the
 * intent carries the connect extra and LongRecognizer is not already recognizing. The send and
 * query methods forward to the manager, while listener and package calls go to the deliverer.
 */
package com.zenvivo.recognize.library.longSpeech.session;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.zenvivo.recognize.library.longSpeech.recognizer.LongRecognizer;
import com.zenvivo.recognize.library.longSpeech.callback.PackageData;
import com.zenvivo.recognize.library.longSpeech.callback.ResultListener;
import com.zenvivo.recognize.library.longSpeech.util.LogUtil;
import com.zenvivo.recognize.library.longSpeech.session.deliver.PackageDeliverer;
import com.zenvivo.recognize.library.longSpeech.session.communicator.ServiceCommunicator;
import com.zenvivo.recognize.library.longSpeech.session.communicator.SessionMessage;

/**
 * 数据发送服务
 */
public class CommunicationService extends Service {
    /**
     * Set in onCreate and not cleared by onDestroy, so getInstance returns null before the first
     * onCreate and the latest created service after that.
     */
    private static CommunicationService instance;

    private CommunicationManager communicationManager;

    private PackageDeliverer packageDeliverer;

    public static CommunicationService getInstance() {
        return instance;
    }

    /**
     * Public, so a caller can connect directly and bypass the isRecognizing check that
     * onStartCommand applies.
     */
    public void startRecognize() {
        LogUtil.info("initConnect synthesize");
        communicationManager.connect(0);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.info("onCreate");
        // Reusing the earlier deliverer keeps the result listeners already added to it, so a
        // recreated service does not lose them.
        if (instance != null) {
            communicationManager = instance.communicationManager;
            packageDeliverer = instance.packageDeliverer;
            LogUtil.debug("onCreate communicationService != null");
        }
        // Assigned only after the copy; assigning first would make the reuse read this object's
        // own null fields.
        instance = this;

        LogUtil.debug("communicationManager == null -> " + (communicationManager == null));

        if (communicationManager == null) {
            communicationManager = new CommunicationManager();
            // The communicator holds this service, so a manager reused by later instances stays
            // tied to the service that built it.
            ServiceCommunicator communicator = new ServiceCommunicator(CommunicationService.this);
            communicationManager.setCommunicator(communicator);
            LogUtil.debug("onCreate communicationManager == null");
        }
        if (packageDeliverer == null) {
            packageDeliverer = new PackageDeliverer();
            LogUtil.debug("onCreate packageDeliverer == null");
        }
        communicationManager.setPackageDeliverer(packageDeliverer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.debug("onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.info("onStartCommand");
        // Example: targetSdkVersion 25 returns START_STICKY; 26 or above returns START_NOT_STICKY,
        // so the system does not restart the service after killing it.
        int START_MODE = Service.START_STICKY;

        if (getApplicationInfo().targetSdkVersion >= 26) {
            START_MODE = Service.START_NOT_STICKY;
            LogUtil.info("onStartCommand START_NOT_STICKY");
        }


        if (intent == null) {
            LogUtil.info("onStartCommand return");
            return START_MODE;
        }

        // A missing extra gives null, and equals on the literal then returns false, so no
        // connection starts.
        String action = intent.getStringExtra("connect_recognize_key");
        if ("connect_recognize_flag".equals(action)) {
            if (!LongRecognizer.isRecognizing) {
                LogUtil.info("onStartCommand recognize");
                startRecognize();
            }
        }

        return START_MODE;
    }

    public int queryState(int requestCode) {
        return communicationManager.queryState(requestCode);
    }

    public void sendData(byte[] data, byte[] extra, int dataLen) {
        communicationManager.sendData(data, extra, dataLen);
    }

    public void sendControl(int eventFlag) {
        communicationManager.sendControl(eventFlag);
    }

    public void sendMessage(SessionMessage message) {
        communicationManager.sendMessage(0, message);
    }

    public void addResultListener(ResultListener resultListener) {
        packageDeliverer.addResultListener(resultListener);
    }

    public void deliverPackage(PackageData pack) {
        packageDeliverer.deliver(pack);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
