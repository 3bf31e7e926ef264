package com.soltetra.anychat.room;

/** Hears who enters and leaves the room, how many are in it, and their messages. */
public interface AnyChatRoomEvent {
    void onRoomUserInAndOut(int userId, int inOut);

    /**
     * userCount comes as text; AnyChatConverterUtils.toInt turns unparsable text into 0.
     */
    void onRoomUserChanged(int roomId, String userCount);

    void onRoomUserMsgReceived(int fromUserId, String message);
}
