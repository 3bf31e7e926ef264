package com.soltetra.anychat.video;

import com.soltetra.anychat.util.json.JSONObject;

/** Hears the video call's request, start, finish and errors. */
public interface AnyChatVideoCallEvent {
    void onReceiveVideoCallRequest(JSONObject data);

    void onReceiveVideoCallStart(JSONObject data);

    void onReceiveVideoCallFinish(JSONObject data);

    /**
     * Errors arrive as JSON on their own callback, not as exceptions.
     */
    void onReceiveVideoCallError(JSONObject data);
}
