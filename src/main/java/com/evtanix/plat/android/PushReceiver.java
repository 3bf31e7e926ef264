/*
 * Holds ScreenOnReceiver, which records screen state for push requests. On screen on it stores the
 * current time under sp_key_screen_on_time in _sp_request_time and calls heartBeat(true). On
 * screen off it stores 0 there, so the value is 0 while the screen is off.
 */
package com.evtanix.plat.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evtanix.android.service.push.PushConnect;

import unnamed.SharedPrefsHelper;
import unnamed.Logger2;

public class PushReceiver {
    public static class ScreenOnReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger2.d("AM_PUSH", "ScreenOnReceiver_onReceive:info=" + intent.getAction());
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                SharedPrefsHelper.putLong(context, "_sp_request_time", "sp_key_screen_on_time", System.currentTimeMillis());
                PushConnect.getInstance().heartBeat(true);
            }
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                SharedPrefsHelper.putLong(context, "_sp_request_time", "sp_key_screen_on_time", 0L);
            }
        }
    }
}
