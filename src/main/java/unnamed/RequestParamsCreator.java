/*
 * Parcelable.Creator for RequestParams: createFromParcel builds an instance through its Parcel
 * constructor, and newArray returns an all-null array of the given size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.request.RequestParams;

public final class RequestParamsCreator implements Parcelable.Creator<RequestParams> {
    @Override
    public final RequestParams createFromParcel(Parcel paramParcel) {
        return new RequestParams(paramParcel);
    }

    @Override
    public final RequestParams[] newArray(int paramInt) {
        return new RequestParams[paramInt];
    }
}
