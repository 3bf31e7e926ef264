package com.torsazo.android.wearable;

import com.torsazo.android.common.api.PendingResult;
import com.torsazo.android.common.api.Result;
import com.torsazo.android.common.api.TorsazoApiClient;

import java.util.List;

/** Stand-in for the wearable API's node list. */
public interface NodeApi {
    interface GetConnectedNodesResult extends Result {
        List<Node> getNodes();
    }

    PendingResult<GetConnectedNodesResult> getConnectedNodes(TorsazoApiClient client);
}
