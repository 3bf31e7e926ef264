package com.soltetra.anychat.transfer;

import com.soltetra.anychat.util.json.JSONObject;

/** Receives the messages other users send through the buffer channel. */
public interface AnyChatReceiveBufferEvent {
    /**
     * Buffer text may arrive Base64-encoded; AnyChatBase64AndString.getFromBase64 decodes it.
     */
    void onReceiveBuffer(JSONObject message);
}
