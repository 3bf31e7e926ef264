package com.soltetra.anychat.main;

import com.soltetra.anychat.util.json.JSONObject;

/** Receives the result of a call, with the caller's user data. */
public interface AnyChatCallbackEvent {
    void onCallbackEvent(AnyChatResult result, JSONObject userData);
}
