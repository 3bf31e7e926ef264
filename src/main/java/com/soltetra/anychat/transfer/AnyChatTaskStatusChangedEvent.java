package com.soltetra.anychat.transfer;

import com.soltetra.anychat.main.AnyChatResult;
import com.soltetra.anychat.util.json.JSONObject;

/** Hears how a download task goes and when it ends. */
public interface AnyChatTaskStatusChangedEvent {
    /**
     * Progress updates come here; onDownloadDone gives the final outcome.
     */
    void OnTaskStatusChanged(JSONObject status);

    void onDownloadDone(AnyChatResult result, JSONObject data);
}
