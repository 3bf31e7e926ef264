package com.soltetra.anychat.transfer;

import com.soltetra.anychat.main.AnyChatResult;
import com.soltetra.anychat.util.json.JSONObject;

/** Hears how a file transfer task goes and when it ends. */
public interface AnyChatFileTransferEvent {
    /**
     * The capital O is part of the name; every implementer must match it exactly.
     */
    void OnTaskStatusChanged(JSONObject status);

    void onFileTransferDone(AnyChatResult result, JSONObject data);
}
