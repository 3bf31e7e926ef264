/*
 * Parcelable.Creator for GetCurrentWalletClientRequestParams. It rebuilds instances by handing the
 * Parcel to the class's Parcel constructor and creates typed arrays of the requested length.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.request.GetCurrentWalletClientRequestParams;

public final class GetCurrentWalletClientRequestParamsCreator implements Parcelable.Creator<GetCurrentWalletClientRequestParams> {
    public GetCurrentWalletClientRequestParamsCreator() {
    }

    @Override // android.os.Parcelable.Creator
    public final GetCurrentWalletClientRequestParams[] newArray(int i) {
        // Slots start as null and are filled by the caller.
        return new GetCurrentWalletClientRequestParams[i];
    }

    @Override // android.os.Parcelable.Creator
    public final GetCurrentWalletClientRequestParams createFromParcel(Parcel parcel) {
        // Read order is defined by the Parcel constructor and must mirror the writing order.
        return new GetCurrentWalletClientRequestParams(parcel);
    }
}
