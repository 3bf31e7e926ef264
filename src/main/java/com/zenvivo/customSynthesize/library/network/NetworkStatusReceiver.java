/*
 * A single process-wide receiver for connectivity broadcasts that passes each change on to the
 * registered NetworkStateListeners. register attaches the singleton for CONNECTIVITY_ACTION.
 * onReceive ignores the first broadcast and then reports connected or disconnected according to
 * NetworkUtils.isConnected. addListener and both notify loops lock on the same instance.
 */
package com.zenvivo.customSynthesize.library.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.LogUtil;
import com.zenvivo.recognize.library.kh.network.NetworkStateListener;
import unnamed.NetworkUtils;

public class NetworkStatusReceiver extends BroadcastReceiver {

    private static NetworkStatusReceiver instance;

    private List<NetworkStateListener> listeners = new ArrayList<>();

    /**
     * CONNECTIVITY_ACTION is sticky, so registering delivers the current state at once. Dropping
     * that first broadcast lets listeners hear only later changes. The flag is never set back to
     * true.
     */
    private boolean skipFirst = true;

    private NetworkStatusReceiver() {

    }

    public synchronized static NetworkStatusReceiver getInstance() {
        if (instance == null) {
            instance = new NetworkStatusReceiver();
        }
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (skipFirst) {
            skipFirst = false;
        } else {
            if (NetworkUtils.isConnected(context)) {
                LogUtil.info("网络已连接");
                notifyConnected();
            } else {
                LogUtil.warn("网络已断开");
                notifyDisconnected();
            }
        }
    }

    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(getInstance(), filter);
    }

    public synchronized void addListener(NetworkStateListener listener) {
        // Duplicates, judged by equals, are ignored, so a listener is notified once per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    private synchronized void notifyConnected() {
        for (NetworkStateListener listener: listeners) {
            listener.onConnected();
        }
    }

    private synchronized void notifyDisconnected() {
        for (NetworkStateListener listener: listeners) {
            listener.onDisconnected();
        }
    }

}
