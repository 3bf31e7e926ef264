/*
 * Acts only on the battery-low broadcast: it logs the event and asks the middleware to stop
 * real-time data. Intents with any other action are ignored.
 */
package com.evtanix.plat.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evtanix.middleware.MiddlewareProxy;

import unnamed.Logger2;

/** On low battery, stops the real-time quote pushes of the current page. */
public class BetteryLowReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && Intent.ACTION_BATTERY_LOW.equals(intent.getAction())) {
            Logger2.info("Hexin", "BetteryLowReceiver: battery low, stop real-time data");
            MiddlewareProxy.requestStopRealTimeData();
        }
    }
}
