package com.soltetra.anychat.queue;

import com.soltetra.anychat.main.AnyChatResult;
import com.soltetra.anychat.util.json.JSONObject;

/** Hears when the queue is entered and how the queue moves. */
public interface AnyChatEnterQueueEvent {
    void onEnqueueDone(AnyChatResult result, JSONObject data);

    /**
     * Separate from onEnqueueDone: later queue progress arrives here as JSON.
     */
    void onProcessChanged(JSONObject process);
}
