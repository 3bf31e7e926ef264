/*
 * Rebuilds EncryptDataRequestParams objects from a Parcel and allocates typed arrays of them, so
 * Android's parceling can unmarshal that type.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.request.EncryptDataRequestParams;

public final class EncryptDataRequestParamsCreator implements Parcelable.Creator<EncryptDataRequestParams> {
    @Override
    public final EncryptDataRequestParams createFromParcel(Parcel parcel) {
        return new EncryptDataRequestParams(parcel);
    }

    @Override
    public final EncryptDataRequestParams[] newArray(int i) {
        // The array holds i null slots for the caller to fill.
        return new EncryptDataRequestParams[i];
    }
}
