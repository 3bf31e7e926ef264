package com.zenvivo.recognize.library.longSpeech.network;

/** Told when the network becomes available or unavailable. */
public interface NetworkListener {
    void onNetworkAvailable();

    void onNetworkUnavailable();
}
