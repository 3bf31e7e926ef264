package com.torsazo.android.wearable;

import com.torsazo.android.common.api.PendingResult;
import com.torsazo.android.common.api.Result;
import com.torsazo.android.common.api.TorsazoApiClient;

/** Stand-in for the wearable API's messages: bytes sent on a path to one node. */
public interface MessageApi {
    interface SendMessageResult extends Result {
        int getRequestId();
    }

    PendingResult<SendMessageResult> sendMessage(TorsazoApiClient client, String nodeId, String path, byte[] data);
}
