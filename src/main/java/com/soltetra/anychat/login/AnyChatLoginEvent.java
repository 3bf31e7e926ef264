package com.soltetra.anychat.login;

import com.soltetra.anychat.main.AnyChatResult;

/** Hears the end of a login: the user id on success, the failure's result otherwise. */
public interface AnyChatLoginEvent {
    void onLogin(int userId);

    void onDisconnect(AnyChatResult result);
}
