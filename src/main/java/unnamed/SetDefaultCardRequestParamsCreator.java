/*
 * Recreates SetDefaultCardRequestParams from a Parcel by passing the parcel to its constructor,
 * and allocates arrays of them for Parcelable.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.request.SetDefaultCardRequestParams;

public final class SetDefaultCardRequestParamsCreator
implements Parcelable.Creator<SetDefaultCardRequestParams> {
    @Override
    public final SetDefaultCardRequestParams createFromParcel(Parcel parcel) {
        return new SetDefaultCardRequestParams(parcel);
    }

    @Override
    public final SetDefaultCardRequestParams[] newArray(int size_) {
        // Elements of the new array are null until filled.
        return new SetDefaultCardRequestParams[size_];
    }
}
