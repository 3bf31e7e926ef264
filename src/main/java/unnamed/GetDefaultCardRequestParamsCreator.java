/*
 * Lets Android recreate GetDefaultCardRequestParams from a Parcel by calling its Parcel
 * constructor. It also supplies correctly typed empty arrays of the requested length.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.request.GetDefaultCardRequestParams;

public final class GetDefaultCardRequestParamsCreator implements Parcelable.Creator<GetDefaultCardRequestParams> {
    @Override
    public final GetDefaultCardRequestParams createFromParcel(Parcel parcel) {
        return new GetDefaultCardRequestParams(parcel);
    }

    @Override
    public final GetDefaultCardRequestParams[] newArray(int i) {
        return new GetDefaultCardRequestParams[i];
    }
}
