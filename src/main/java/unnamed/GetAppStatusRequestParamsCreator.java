/*
 * Recreates GetAppStatusRequestParams from a Parcel by passing the parcel to its constructor, and
 * allocates arrays of them for Parcelable.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.request.GetAppStatusRequestParams;

public final class GetAppStatusRequestParamsCreator
implements Parcelable.Creator<GetAppStatusRequestParams> {
    @Override
    public final GetAppStatusRequestParams createFromParcel(Parcel parcel) {
        return new GetAppStatusRequestParams(parcel);
    }

    @Override
    public final GetAppStatusRequestParams[] newArray(int size_) {
        // Elements of the new array are null until filled.
        return new GetAppStatusRequestParams[size_];
    }
}
