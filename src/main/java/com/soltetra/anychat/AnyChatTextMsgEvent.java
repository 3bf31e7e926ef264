package com.soltetra.anychat;

/** Hears text messages sent in the room. */
public interface AnyChatTextMsgEvent {
    /**
     * AnyChatSDK passes every call unchanged to AnyChatRoom.
     */
    void OnAnyChatTextMessage(int fromUserId, int toUserId, boolean secret, String message);
}
