package com.soltetra.anychat.transfer;

import com.soltetra.anychat.main.AnyChatResult;

import com.soltetra.anychat.util.json.JSONObject;

/** Answer to a business request sent through the video server. */
public interface BusinessTransferCallBack {
    /**
     * Success gets the reply JSON; failure gets only the result, no data.
     */
    void onSuccess(JSONObject data);

    void onFailure(AnyChatResult result);
}
