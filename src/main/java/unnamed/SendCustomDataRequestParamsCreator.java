/*
 * Rebuilds SendCustomDataRequestParams from a Parcel through its Parcel constructor, and allocates
 * typed arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.request.SendCustomDataRequestParams;

public final class SendCustomDataRequestParamsCreator implements android.os.Parcelable.Creator<SendCustomDataRequestParams> {
    @Override
    public final SendCustomDataRequestParams createFromParcel(Parcel in) {
        return new SendCustomDataRequestParams(in);
    }

    @Override
    public final SendCustomDataRequestParams[] newArray(int size) {
        return new SendCustomDataRequestParams[size];
    }
}
