/*
 * Receives connectivity broadcasts and passes each one to NetworkChangeMonitor and then to
 * NetworkMonitor. enableReceiver toggles both the component's enabled state through PackageManager
 * and one runtime-registered instance kept in a static field. Enabling twice therefore registers
 * only once, and disabling unregisters that instance and forgets it.
 */
package com.evtanix.plat.android;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import unnamed.NetworkChangeMonitor;
import unnamed.NetworkMonitor;
import unnamed.Logger3;

/**
 * 广播接收者，监听网络变化
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

    /**
     * The one runtime-registered receiver, or null when none is registered; it is read and written
     * only inside the synchronized enableReceiver.
     */
    private static volatile ConnectionChangeReceiver instance;

    @Override
    public void onReceive(Context context, Intent paramIntent) {
        Logger3.debug("ConnectionChangeReceiver", "ConnectionChangeReceiver_onReceive(" + this + "): "
                + android.os.Process.myPid() + ", context = " + context);
        NetworkChangeMonitor.handleConnectivityChange(context, paramIntent);
        NetworkMonitor.onReceive(context, paramIntent);
    }

    /**
     * 根据设置使能或者禁用网络广播
     *
     * @param context 上下文
     * @param enable  是否允许监听网络变化
     */
    public static synchronized void enableReceiver(Context context, boolean enable) {
        Logger3.debug("ConnectionChangeReceiver", "receiver_enableReceiver: "
                + android.os.Process.myPid());
        PackageManager pm = context.getPackageManager();
        ComponentName componentName = new ComponentName(context, ConnectionChangeReceiver.class);
        if (enable) {
            Logger3.debug("ConnectionChangeReceiver", "enable connection receiver");
            // DONT_KILL_APP keeps the running process alive across the state change; enabling
            // restores the default state rather than forcing the component enabled.
            pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                    PackageManager.DONT_KILL_APP);
            // Registered only once; repeated enable calls keep the existing instance.
            if (instance == null) {
                instance = registerConnectionReceiver(context);
            }
        } else {
            Logger3.debug("ConnectionChangeReceiver", "disable connection receiver");
            pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
            if (instance != null) {
                // A failing unregister, such as the IllegalArgumentException thrown for a receiver
                // not registered with this context, is only printed. The field is still cleared,
                // so the next enable registers afresh.
                try {
                    context.unregisterReceiver(instance);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                instance = null;
            }
        }

    }

    private static ConnectionChangeReceiver registerConnectionReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        // Only CONNECTIVITY_ACTION is listened for, on whatever context was passed in.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        ConnectionChangeReceiver connectReceiver = new ConnectionChangeReceiver();
        context.registerReceiver(connectReceiver, filter);
        return connectReceiver;
    }
}
