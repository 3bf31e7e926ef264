package com.torsazo.android.wearable;

import android.net.Uri;

import com.torsazo.android.common.api.PendingResult;
import com.torsazo.android.common.api.Result;
import com.torsazo.android.common.api.TorsazoApiClient;

/** Stand-in for the wearable API's data layer: items stored by uri and shared with the nodes. */
public interface DataApi {
    interface DataItemResult extends Result {
        DataItem getDataItem();
    }

    interface DeleteDataItemsResult extends Result {
        int getNumDeleted();
    }

    PendingResult<DataItemResult> putDataItem(TorsazoApiClient client, PutDataRequest request);

    PendingResult<DeleteDataItemsResult> deleteDataItems(TorsazoApiClient client, Uri uri);
}
