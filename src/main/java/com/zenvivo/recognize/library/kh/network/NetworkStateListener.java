package com.zenvivo.recognize.library.kh.network;

/** Told when the network is connected or disconnected. */
public interface NetworkStateListener {
    void onConnected();

    void onDisconnected();
}
