/*
 * Rebuilds OpenChannelRequestParams objects from a Parcel and allocates typed arrays of them, so
 * Android's parceling can unmarshal that type.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.request.OpenChannelRequestParams;

public final class OpenChannelRequestParamsCreator implements Parcelable.Creator<OpenChannelRequestParams> {
    @Override
    public final OpenChannelRequestParams createFromParcel(Parcel parcel) {
        return new OpenChannelRequestParams(parcel);
    }

    @Override
    public final OpenChannelRequestParams[] newArray(int i) {
        // The array holds i null slots for the caller to fill.
        return new OpenChannelRequestParams[i];
    }
}
