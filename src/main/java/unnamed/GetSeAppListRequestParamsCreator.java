/*
 * Parcelable creator for GetSeAppListRequestParams. createFromParcel hands the Parcel to the
 * type's Parcel constructor, and newArray allocates a typed array of the requested length.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.request.GetSeAppListRequestParams;

public final class GetSeAppListRequestParamsCreator implements Parcelable.Creator<GetSeAppListRequestParams> {
    @Override // android.os.Parcelable.Creator
    public final GetSeAppListRequestParams createFromParcel(Parcel parcel) {
        return new GetSeAppListRequestParams(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public final GetSeAppListRequestParams[] newArray(int i) {
        // Every slot of the new array starts as null.
        return new GetSeAppListRequestParams[i];
    }
}
