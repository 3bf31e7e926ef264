/*
 * Started service that copies the "PcMessage" string from its start intent's extras into stored
 * preferences (file "_sp_pass_temp", key "pc_sychno") and then stops itself at once; onBind
 * returns null, so clients cannot bind to it.
 */
package com.evtanix.thslogin.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import unnamed.BundleExtras;
import unnamed.SharedPrefsHelper;

public class PcAutoLoginService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            SharedPrefsHelper.put(this, "_sp_pass_temp", "pc_sychno",
                BundleExtras.getString(bundle, "PcMessage"));
        }
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }
}
