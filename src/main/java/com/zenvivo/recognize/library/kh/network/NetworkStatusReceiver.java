/*
 * Singleton receiver that turns connectivity-change broadcasts into connected or disconnected
 * events for registered NetworkStateListener objects. register installs the shared instance for
 * the connectivity action. The first broadcast after that is dropped, and each later one re-checks
 * availability through NetworkUtil before notifying.
 */
package com.zenvivo.recognize.library.kh.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zenvivo.recognize.library.kh.util.NetLog;
import unnamed.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class NetworkStatusReceiver extends BroadcastReceiver {
    private static NetworkStatusReceiver instance;

    private List<NetworkStateListener> listeners = new ArrayList<>();
    /**
     * Flips to false on the first onReceive and is never set back to true, so only one broadcast
     * is ever skipped.
     */
    private boolean ignoreInitialEvent = true;

    private NetworkStatusReceiver() {
    }

    public static synchronized NetworkStatusReceiver getInstance() {
        if (instance == null)
            instance = new NetworkStatusReceiver();
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 注册时收到的第一次广播不处理
        if (ignoreInitialEvent) {
            ignoreInitialEvent = false;
            return;
        }
        if (NetworkUtil.isNetworkAvailable(context)) {
            NetLog.info("");
            notifyConnected();
        } else {
            NetLog.warn("");
            notifyDisconnected();
        }
    }

    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(getInstance(), filter);
    }

    public synchronized void addListener(NetworkStateListener listener) {
        // Duplicates, judged by equals, are skipped, so each listener is notified once per event.
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    private synchronized void notifyConnected() {
        // Callbacks run while the instance lock is held, so addListener on another thread waits
        // until every listener has been told.
        for (NetworkStateListener listener : listeners)
            listener.onConnected();
    }

    private synchronized void notifyDisconnected() {
        for (NetworkStateListener listener : listeners)
            listener.onDisconnected();
    }
}
