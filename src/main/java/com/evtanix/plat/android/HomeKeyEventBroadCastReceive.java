package com.evtanix.plat.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.ConnectionMonitor;

/** Notes the home key (system dialogs closed for reason "homekey"): the app goes to the background. */
public class HomeKeyEventBroadCastReceive extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Other reasons for closing system dialogs are ignored; only "homekey" marks the app as
        // backgrounded.
        if (intent != null && Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && "homekey".equals(intent.getStringExtra("reason"))) {
            ConnectionMonitor.getInstance().setForeground(false);
        }
    }
}
