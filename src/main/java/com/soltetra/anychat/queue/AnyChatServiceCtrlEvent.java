package com.soltetra.anychat.queue;

import com.soltetra.anychat.main.AnyChatResult;
import com.soltetra.anychat.util.json.JSONObject;

/** Hears when an agent service control is done. */
public interface AnyChatServiceCtrlEvent {
    /**
     * Gets the outcome of the service control and its JSON payload.
     */
    void onServiceCtrlDone(AnyChatResult result, JSONObject data);
}
