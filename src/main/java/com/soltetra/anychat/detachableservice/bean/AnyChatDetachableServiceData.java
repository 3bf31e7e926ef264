/*
 * Holds the state kept for one detachable-service registration: the receive-event callback, a
 * detachable id, a server flag and a first-registration marker. Each value is a plain mutable
 * field behind a getter and a setter, and nothing here validates or synchronizes them.
 */
package com.soltetra.anychat.detachableservice.bean;

import com.soltetra.anychat.detachableservice.AnyChatDetachableService;

public class AnyChatDetachableServiceData {
    /**
     * Starts false, and only setFirstRegister changes it.
     */
    private boolean isFirstRegister = false;

    // the event interface
    private AnyChatDetachableService.AnyChatDetachableServiceReceiveEvent anyChatDetachableServiceReceiveEvent;

    private String detachableId;
    private long serverFlag;

    public AnyChatDetachableService.AnyChatDetachableServiceReceiveEvent getAnyChatDetachableServiceReceiveEvent() {
        return anyChatDetachableServiceReceiveEvent;
    }

    public String getDetachableId() {
        return detachableId;
    }

    public long getServerFlag() {
        return serverFlag;
    }

    public boolean isFirstRegister() {
        return isFirstRegister;
    }

    public void setAnyChatDetachableServiceReceiveEvent(AnyChatDetachableService.AnyChatDetachableServiceReceiveEvent anyChatDetachableServiceReceiveEvent) {
        this.anyChatDetachableServiceReceiveEvent = anyChatDetachableServiceReceiveEvent;
    }

    public void setDetachableId(String detachableId) {
        this.detachableId = detachableId;
    }

    public void setFirstRegister(boolean firstRegister) {
        isFirstRegister = firstRegister;
    }

    public void setServerFlag(long serverFlag) {
        this.serverFlag = serverFlag;
    }


}
