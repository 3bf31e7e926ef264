/*
 * Parcelable creator that rebuilds GetCardInfoBySpayRequestParams by passing the Parcel to that
 * class's Parcel constructor, and makes empty typed arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.request.GetCardInfoBySpayRequestParams;

public final class GetCardInfoCreator implements Parcelable.Creator<GetCardInfoBySpayRequestParams> {

    @Override
    public final GetCardInfoBySpayRequestParams createFromParcel(Parcel in) {
        return new GetCardInfoBySpayRequestParams(in);
    }

    @Override
    public final GetCardInfoBySpayRequestParams[] newArray(int size) {
        return new GetCardInfoBySpayRequestParams[size];
    }
}
