package com.soltetra.anychat.queue;

import com.soltetra.anychat.main.AnyChatResult;
import com.soltetra.anychat.util.json.JSONObject;

/** Hears when the area is entered. */
public interface AnyChatEnterAreaEvent {
    /**
     * Gets the outcome of entering the area and its JSON payload.
     */
    void onEnterAreaDone(AnyChatResult result, JSONObject data);
}
