package com.evtanix.plat.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.StockJumpParam;

/**
 * Remembers the app that sent the user here (extras "packageName", "className"), so that back can
 * return to it.
 */
public class JumpFromOtherAppReceiver extends BroadcastReceiver {
    public static StockJumpParam stockJumpParam;
    public static StockJumpParam backupJumpParam;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String pkg = intent.getStringExtra("packageName");
        String cls = intent.getStringExtra("className");
        // Both extras are needed. Otherwise the remembered apps stay as they were.
        if (pkg != null && cls != null) {
            // The previous caller is kept one step back. canJumpBack defaults to true when the
            // extra is missing.
            backupJumpParam = stockJumpParam;
            stockJumpParam = new StockJumpParam(pkg, cls, intent.getBooleanExtra("canJumpBack", true));
        }
    }
}
