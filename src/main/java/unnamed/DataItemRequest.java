/*
 * A wearable API request for one Uri. When a connection runs it, the connection is cast to
 * WearableAdapter and handed this request and the uri through adapter.c. The result for a given
 * Status is a DataItemBuffer that wraps only that status.
 */
package unnamed;

import android.net.Uri;
import android.os.RemoteException;

import com.torsazo.android.common.api.Api;
import com.torsazo.android.common.api.Result;
import com.torsazo.android.common.api.Status;
import com.torsazo.android.wearable.DataItemBuffer;
import com.torsazo.android.wearable.internal.WearableAdapter;

public class DataItemRequest extends com.torsazo.android.wearable.internal.ai {
    public final com.torsazo.android.wearable.a.a.b_2 dataItemCallback;
    public final Uri uri;

    public DataItemRequest(com.torsazo.android.wearable.a.a.b_2 callback, Uri uri) {
        this.dataItemCallback = callback;
        this.uri = uri;
    }

    @Override
    public Result a(Status status) {
        return createDataItemBuffer(status);
    }

    @Override
    public void a(Api.Connection connection) throws RemoteException {
        // The cast throws ClassCastException if any other connection type is passed.
        getDataItem((WearableAdapter) connection);
    }

    public void getDataItem(WearableAdapter adapter) throws RemoteException {
        adapter.c(this, this.uri);
    }

    public DataItemBuffer createDataItemBuffer(Status status) {
        return new DataItemBuffer(status);
    }
}
