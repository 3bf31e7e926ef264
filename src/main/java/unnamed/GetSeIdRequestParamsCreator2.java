/*
 * Parcelable creator for GetSeIdRequestParams: createFromParcel passes the parcel to the params'
 * parcel constructor, and newArray returns an array of the requested size with every slot null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.request.GetSeIdRequestParams;

public final class GetSeIdRequestParamsCreator2 implements Parcelable.Creator<GetSeIdRequestParams> {
    @Override // android.os.Parcelable.Creator
    public final GetSeIdRequestParams createFromParcel(Parcel parcel) {
        return new GetSeIdRequestParams(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public final GetSeIdRequestParams[] newArray(int i) {
        return new GetSeIdRequestParams[i];
    }
}
