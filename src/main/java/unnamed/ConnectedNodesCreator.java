/*
 * Rebuilds GetConnectedNodesResponse objects from a Parcel for Android's Parcelable machinery. The
 * untyped createFromParcel and newArray overrides hand off to typed helpers, which construct a
 * response from the parcel or allocate an array of the requested length.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.torsazo.android.wearable.internal.GetConnectedNodesResponse;

public final class ConnectedNodesCreator implements Parcelable.Creator {
    public GetConnectedNodesResponse createResponse(Parcel parcel) {
        return new GetConnectedNodesResponse(parcel);
    }

    public GetConnectedNodesResponse[] newResponseArray(int i) {
        return new GetConnectedNodesResponse[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createResponse(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newResponseArray(i);
    }
}
