package com.soltetra.anychat.queue;

import com.soltetra.anychat.util.json.JSONObject;

/** Hears changes of the area, the agents and the service. */
public interface AnyChatQueueChangeEvent {
    /**
     * Each of the four methods takes its change's details as one JSON object.
     */
    void onAreaChanged(JSONObject area);

    void onAgentStatusChanged(JSONObject status);

    void onAgentServiceInfoNotify(JSONObject info);

    void onServiceNotify(JSONObject notice);
}
