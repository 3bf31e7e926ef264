package com.soltetra.anychat;

/** Hears the engine's business-object events (queues, areas, agents). */
public interface AnyChatObjectEvent {
    /**
     * AnyChatSDK passes every call unchanged to AnyChatQueue.
     */
    void OnAnyChatObjectEvent(int objectType, int objectId, int eventType, int param1, int param2, int param3, int param4, String strParam);
}
