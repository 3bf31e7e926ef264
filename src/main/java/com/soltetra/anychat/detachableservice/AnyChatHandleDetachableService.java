package com.soltetra.anychat.detachableservice;

/** Receives the data that a detachable (plug-in) service sends, by data type. */
public interface AnyChatHandleDetachableService {
    /**
     * AnyChatSDK holds one handler, and setting another replaces it.
     */
    void handleDetachableServiceData(int dataType, String data);
}
