package com.soltetra.anychat;

/** Hears files and buffers sent through the video engine. */
public interface AnyChatTransDataEvent {
    void OnAnyChatTransFile(int userId, String fileName, String tempFilePath, int fileLength, int wParam, int lParam, int taskId);

    /**
     * AnyChatSDK sends both buffer calls to AnyChatTransBuffer, flagging the Ex ones. It ignores
     * files and filter data.
     */
    void OnAnyChatTransBuffer(int userId, byte[] buf, int len);

    void OnAnyChatTransBufferEx(int userId, byte[] buf, int len, int wParam, int lParam, int taskId);

    void OnAnyChatSDKFilterData(byte[] buf, int len);
}
