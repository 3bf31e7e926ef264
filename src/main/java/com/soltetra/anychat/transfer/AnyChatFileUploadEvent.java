package com.soltetra.anychat.transfer;

import com.soltetra.anychat.main.AnyChatResult;
import com.soltetra.anychat.util.json.JSONObject;

/** Hears how an upload task goes and when it ends. */
public interface AnyChatFileUploadEvent {
    /**
     * Progress arrives here; onFileUploadDone reports the final outcome.
     */
    void OnTaskStatusChanged(JSONObject status);

    void onFileUploadDone(AnyChatResult result, JSONObject data);
}
