package com.soltetra.anychat.transfer;

import com.soltetra.anychat.util.json.JSONObject;

/** Receives the files other users send. */
public interface AnyChatFileReceivedEvent {
    /**
     * Gets a received file's details as one JSON object.
     */
    void onFileReceived(JSONObject file);
}
