package com.soltetra.anychat;

/** Hears the video engine's connection, login, room and link events. */
public interface AnyChatBaseEvent {
    void OnAnyChatConnectMessage(boolean connected);

    /**
     * errorCode 0 means success. Only then does AnyChatSDK take userId as its own id.
     */
    void OnAnyChatLoginMessage(int userId, int errorCode);

    void OnAnyChatEnterRoomMessage(int roomId, int errorCode);

    void OnAnyChatOnlineUserMessage(int userCount, int roomId);

    void OnAnyChatUserAtRoomMessage(int userId, boolean enter);

    void OnAnyChatLinkCloseMessage(int errorCode);
}
