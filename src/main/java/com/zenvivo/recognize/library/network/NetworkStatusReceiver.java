/*
 * Keeps one shared receiver for the system connectivity broadcast. For each broadcast after the
 * first, it asks NetworkUtils whether the network is connected and calls onNetworkAvailable or
 * onNetworkUnavailable on every added NetworkListener. Listeners can be added but not removed
 * here, and additions and notifications lock the same instance.
 */
package com.zenvivo.recognize.library.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.zenvivo.recognize.library.util.Logger;
import unnamed.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态变化广播接收器
 */
public class NetworkStatusReceiver extends BroadcastReceiver {
    /**
     * Created lazily by getInstance under the class lock, so concurrent first calls still produce
     * a single receiver.
     */
    private static NetworkStatusReceiver instance;

    private List<NetworkListener> listeners = new ArrayList<>();

    // 用来跳过第一次接收到的广播
    private boolean skipFirstReceive = true;

    private NetworkStatusReceiver() {
    }

    public static synchronized NetworkStatusReceiver getInstance() {
        if (instance == null) {
            instance = new NetworkStatusReceiver();
        }
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 第一次接收到的广播不处理
        if (skipFirstReceive) {
            // The connectivity broadcast is sticky, so registering delivers the current state at
            // once; dropping that first delivery means listeners hear only changes made after
            // registration.
            skipFirstReceive = false;
            return;
        }

        // State comes from NetworkUtils at the time of delivery, not from the intent's extras.
        if (NetworkUtils.isNetworkConnected(context)) {
            Logger.warn("");
            notifyNetworkAvailable();
        } else {
            Logger.debug("");
            notifyNetworkUnavailable();
        }
    }

    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registers the singleton rather than this, so every registration feeds the same listener
        // list.
        context.registerReceiver(getInstance(), filter);
    }

    public synchronized void addListener(NetworkListener networkListener) {
        // Duplicates are skipped, so each listener is called at most once per change.
        if (!listeners.contains(networkListener)) {
            listeners.add(networkListener);
        }
    }

    private synchronized void notifyNetworkAvailable() {
        // Runs listeners in the order they were added while holding the lock, so an addListener
        // call on another thread waits for the loop to finish.
        for (NetworkListener listener : listeners) {
            listener.onNetworkAvailable();
        }
    }

    private synchronized void notifyNetworkUnavailable() {
        for (NetworkListener listener : listeners) {
            listener.onNetworkUnavailable();
        }
    }
}
