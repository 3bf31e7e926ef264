package com.soltetra.anychat.record;

import com.soltetra.anychat.main.AnyChatResult;
import com.soltetra.anychat.util.json.JSONObject;

/** Hears when a snapshot is done. */
public interface AnyChatSnapshotEvent {
    /**
     * Gets the outcome of the snapshot and its JSON payload.
     */
    void onSnapshotDone(AnyChatResult result, JSONObject data);
}
