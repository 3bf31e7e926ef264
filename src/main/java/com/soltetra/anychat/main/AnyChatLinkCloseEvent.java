package com.soltetra.anychat.main;

/** Hears that the link to the video server closed, with the error's code and text. */
public interface AnyChatLinkCloseEvent {
    void onLinkCloseStatus(int errorCode, String errorMsg);
}
