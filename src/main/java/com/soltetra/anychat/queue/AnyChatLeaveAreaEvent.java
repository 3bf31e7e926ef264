package com.soltetra.anychat.queue;

import com.soltetra.anychat.main.AnyChatResult;
import com.soltetra.anychat.util.json.JSONObject;

/** Hears when the area is left. */
public interface AnyChatLeaveAreaEvent {
    /**
     * Gets the outcome of leaving the area and its JSON payload.
     */
    void onLeaveAreaDone(AnyChatResult result, JSONObject data);
}
