/*
 * Broadcast receiver that switches the communication service's auto-reconnect flags when the
 * screen turns off or on. It acts only while the UI manager holds an activity with an application
 * context, and it passes the app's current foreground state with each change.
 */
package com.evtanix.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.util.HexinUtils;

import unnamed.UiManager;
import unnamed.Logger2;

public class QuitWeiTuoReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            UiManager manager = MiddlewareProxy.getUiManager();
            if (manager != null && action != null
                    && manager.getActivity() != null && manager.getActivity().getApplicationContext() != null) {
               // Screen off calls setAutoReconnect(true, false, …) and screen on calls
               // setAutoReconnect(false, true, …). Any other action is ignored.
               if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                    Logger2.debug("QuitWeiTuoReceiver", "QuitWeiTuoReceiver -> onReceive -> ACTION_SCREEN_OFF -> true ");
                    CommunicationService.setAutoReconnect(true, false, HexinUtils.isAppOnforeground());
                } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                    Logger2.debug("QuitWeiTuoReceiver", "QuitWeiTuoReceiver -> onReceive -> ACTION_SCREEN_ON -> false ");
                    CommunicationService.setAutoReconnect(false, true, HexinUtils.isAppOnforeground());
                }
            }
        }
    }

}
