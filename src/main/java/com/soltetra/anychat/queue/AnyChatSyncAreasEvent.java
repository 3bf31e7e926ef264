package com.soltetra.anychat.queue;

import com.soltetra.anychat.main.AnyChatResult;
import com.soltetra.anychat.util.json.JSONObject;

/** Hears when the areas are synchronised. */
public interface AnyChatSyncAreasEvent {
    /**
     * Gets the outcome of the area sync and its JSON payload.
     */
    void onSyncAreasDone(AnyChatResult result, JSONObject data);
}
