/*
 * Rebuilds PayResultNotifyRequestParams objects from a Parcel by passing the Parcel to that
 * class's Parcel constructor, and makes empty typed arrays of the requested size, as
 * Parcelable.Creator requires.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.mi.request.PayResultNotifyRequestParams;

public final class PayResultNotifyRequestParamsCreator implements Parcelable.Creator<PayResultNotifyRequestParams> {
    @Override
    public final PayResultNotifyRequestParams createFromParcel(Parcel source) {
        return new PayResultNotifyRequestParams(source);
    }

    @Override
    public final PayResultNotifyRequestParams[] newArray(int size) {
        return new PayResultNotifyRequestParams[size];
    }
}
