package com.soltetra.anychat;

/** Hears the engine's raw video-call events (request, reply, start, finish). */
public interface AnyChatVideoCallEvent {
    /**
     * AnyChatSDK passes every call unchanged to AnyChatVideo.
     */
    void OnAnyChatVideoCallEvent(int eventType, int userId, int errorCode, int flags, int param, String userStr);
}
